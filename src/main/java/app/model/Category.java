/*
 * Holds one category in public, mutable fields; CategoryAdapter shows its title and passes its
 * code and title on when its row is tapped.
 */
package app.model;

public class Category {
    public int code;
    public String title;
    public String label;
    public String path;

    public Category(int code, String title, String label, String path) {
        this.code = code;
        this.title = title;
        this.label = label;
        this.path = path;
    }

}
