/*
 * Describes one downloadable effect as plain mutable strings: an id, a display name, a thumbnail
 * reference and a zip reference. A folder name is set separately through its own setter.
 */
package app.media.model;

/** A downloadable effect as listed by eff.php. */
public class EffectModel {

    private String id;
    private String name;
    private String thumb;
    private String zip;
    private String folderName;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getThumb() { return thumb; }

    public void setThumb(String thumb) { this.thumb = thumb; }

    public String getZip() { return zip; }

    public void setZip(String zip) { this.zip = zip; }

    public void setFolderName(String folderName) { this.folderName = folderName; }
}
