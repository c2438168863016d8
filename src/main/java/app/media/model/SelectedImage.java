/*
 * Records one picked image as an immutable triple: folder index, index within that folder, and
 * file path, all fixed in the constructor.
 */
package app.media.model;

/** A picked image: where it sits in the gallery folders, and its file path. */
public class SelectedImage {

    private final int folderIndex;
    private final int imageIndex;
    private final String path;

    public SelectedImage(int folderIndex, int imageIndex, String path) {
        this.folderIndex = folderIndex;
        this.imageIndex = imageIndex;
        this.path = path;
    }

    public int getFolderIndex() { return folderIndex; }

    public int getImageIndex() { return imageIndex; }

    public String getPath() { return path; }
}
