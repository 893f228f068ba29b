/*
 * Holds a section header's name and whether its items are shown. New sections start open.
 */
package app.section;

public class ExpandableSection {

    private final String name;

    public boolean open;

    public ExpandableSection(String name) {
        this.name = name;
        open = true;
    }

    public String getName() {
        return name;
    }

}
