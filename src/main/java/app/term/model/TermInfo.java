/*
 * Mutable holder for a term entry with a numeric type and label, code and title strings. The
 * two-argument constructor fills only type and title, so label and code stay null until they are
 * set, and callers that read them must handle null.
 */
package app.term.model;

public class TermInfo {

    public int type;

    public String label;

    public String code;

    public String title;

    public TermInfo() {
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TermInfo(int type, String title) {
        this.type = type;
        this.title = title;

    }
}
