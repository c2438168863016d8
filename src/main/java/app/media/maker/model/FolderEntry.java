/*
 * Holds one folder-browser entry as a mutable path with a plain getter and setter.
 */
package app.media.maker.model;

/** A folder or audio file shown by the music screen's folder browser. */
public class FolderEntry {

    private String path;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }
}
