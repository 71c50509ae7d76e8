/*
 * Holds two private strings exposed through getters; this class itself never assigns them.
 */
package app.model;

public class Names {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
