/*
 * Holds one gallery item's path, a pick flag and a pick count. Each flag and count is reachable
 * under two method names that read or write the same field, so both galleries share one state.
 */
package app.media.model;

/**
 * One image or video of a gallery folder. The image gallery calls the pick flag "selected" and the
 * pick count "selectionCount"; the video gallery calls them "checked" and "selected".
 */
public class GalleryImage {

    private String path;
    private boolean checked;
    private int selectionCount;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public void setSelected(boolean selected) { this.checked = selected; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public void setSelectionCount(int count) { this.selectionCount = count; }

    public void setSelected(int count) { this.selectionCount = count; }

    public int getSelectionCount() { return selectionCount; }

    public int getSelected() { return selectionCount; }

    /**
     * No upper bound is checked when a pick is added.
     */
    public void addSelection() { selectionCount++; }

    public void removeSelection() {
        // Stops at zero, so an extra removal leaves the count at 0 instead of going negative.
        if (selectionCount > 0) selectionCount--;
    }
}
