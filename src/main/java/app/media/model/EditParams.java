package app.media.model;

import java.io.Serializable;

/**
 * The data one screen hands the next under the "mIntentData" extra. Several method names set or
 * read the same value; each value is one field here.
 */
public class EditParams implements Serializable {

    // The picked video or the finished video.
    private String videoPath;
    // Gallery mode: true picks one image, false picks several.
    private boolean singleSelection;
    // Gallery to image editor: true when the edited image comes from the single-image flow.
    private boolean singleImage;
    private int imageIndex;
    // Which editor gets a text sticker (0 single, 1 multi, 2 video, 3 image editor); before the
    // music screen it is the slideshow length in seconds, the cut limit.
    private int editMode;
    // Set when the video is saved or made from a single image: the share screen then goes home
    // and the music screen sets no cut limit.
    private boolean fromHome;

    public void setPath(String path) { this.videoPath = path; }

    public void setVideoPath(String path) { this.videoPath = path; }

    public String getVideoPath() { return videoPath; }

    public void setSingleMode(boolean single) { this.singleSelection = single; }

    public boolean isSingleSelection() { return singleSelection; }

    public void setEditMode(boolean single) { this.singleImage = single; }

    public boolean isSingleImage() { return singleImage; }

    public void setPosition(int position) { this.imageIndex = position; }

    public int getImageIndex() { return imageIndex; }

    public void setTextMode(int mode) { this.editMode = mode; }

    public void setDuration(int seconds) { this.editMode = seconds; }

    public void setType(int type) { this.editMode = type; }

    public void setMode(int mode) { this.editMode = mode; }

    public int getEditMode() { return editMode; }

    public int getCutLimit() { return editMode; }

    public void setSaved(boolean saved) { this.fromHome = saved; }

    public void setVideoCreated(boolean created) { this.fromHome = created; }

    public void setFromSingleImage(boolean single) { this.fromHome = single; }

    public boolean isFromHome() { return fromHome; }

    public boolean isNoCutLimit() { return fromHome; }
}
