/*
 * Mutable string key-value pair whose public fields remain writable after construction.
 */
package app.model;

public class Pair {
    public String key;
    public String value;
    public Pair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
