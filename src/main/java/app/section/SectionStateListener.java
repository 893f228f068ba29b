/*
 * Callback the grid adapter fires with a section and its new open state.
 */
package app.section;

public interface SectionStateListener {
    void onSectionStateChanged(ExpandableSection section, boolean open);
}
