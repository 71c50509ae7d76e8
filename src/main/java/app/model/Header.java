/*
 * Mutable entry record holding a code, title, path, enabled flag, kind and source, plus a label
 * joined from two strings.
 */
package app.model;

public class Header {
    public int code;
    public String title;
    public String label;
    public String path;
    public boolean enabled;
    public String kind;
    public String source;

    public Header(int code, String title, String prefix, String path, boolean enabled, String suffix, String kind, String source) {
        this.code = code;
        this.title = title;
        // Label is prefix then suffix, so "ab" and "c" give "abc"; a null part becomes the text
        // "null".
        this.label = prefix+suffix;
        this.path = path;
        this.enabled = enabled;
        this.kind = kind;
        this.source = source;
    }

}
