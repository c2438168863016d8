/*
 * Pairs a gallery folder's name with its images. The list starts empty rather than null, so a
 * caller can add to it at once.
 */
package app.media.model;

import java.util.ArrayList;

/** A gallery folder (MediaStore bucket) and its images; folderName and name are one value. */
public class ImageFolder {

    private String folderName;
    private ArrayList<GalleryImage> images = new ArrayList<>();

    public String getFolderName() { return folderName; }

    public void setFolderName(String folderName) { this.folderName = folderName; }

    public String getName() { return folderName; }

    public void setName(String name) { this.folderName = name; }

    public ArrayList<GalleryImage> getImages() { return images; }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getImages.
     */
    public void setImages(ArrayList<GalleryImage> images) { this.images = images; }
}
