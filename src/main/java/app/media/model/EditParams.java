/*
 * Serializable, so a screen can put the whole object into an Intent extra and the next screen
 * reads it back field by field. editMode and fromHome each have two setters that write the same
 * field. A later call therefore overwrites the earlier meaning: setTextMode(2) followed by
 * setDuration(30) leaves both getEditMode and getCutLimit at 30. The reading screen must use the
 * getter that matches the meaning its sender wrote.
 */
package app.media.model;

import java.io.Serializable;

/**
 * The data one screen hands the next under the "mIntentData" extra. A field that means two things
 * has a setter and a getter for each meaning.
 */
public class EditParams implements Serializable {

    // The picked video or the finished video.
    private String videoPath;
    // Gallery mode: true picks one image, false picks several.
    private boolean singleSelection;
    // Gallery to image editor: true when the edited image comes from the single-image flow.
    private boolean singleImage;
    /**
     * Index of the image the editor opens. Only setPosition writes it.
     */
    private int imageIndex;
    // Which editor gets a text sticker (0 single, 1 multi, 2 video, 3 image editor); before the
    // music screen it is the slideshow length in seconds, the cut limit.
    private int editMode;
    // Set when the video is created (saved or exported): the share screen then goes home. Before
    // the music screen it is set for a single image: the music screen then sets no cut limit.
    private boolean fromHome;

    public void setVideoPath(String path) { this.videoPath = path; }

    public String getVideoPath() { return videoPath; }

    public void setSingleMode(boolean single) { this.singleSelection = single; }

    public boolean isSingleSelection() { return singleSelection; }

    public void setSingleImage(boolean single) { this.singleImage = single; }

    public boolean isSingleImage() { return singleImage; }

    public void setPosition(int position) { this.imageIndex = position; }

    public int getImageIndex() { return imageIndex; }

    public void setTextMode(int mode) { this.editMode = mode; }

    /**
     * Writes the same field as setTextMode, so only the value of the last of these two calls
     * survives.
     */
    public void setDuration(int seconds) { this.editMode = seconds; }

    public int getEditMode() { return editMode; }

    public int getCutLimit() { return editMode; }

    public void setVideoCreated(boolean created) { this.fromHome = created; }

    public void setFromSingleImage(boolean single) { this.fromHome = single; }

    public boolean isFromHome() { return fromHome; }

    public boolean isNoCutLimit() { return fromHome; }
}
