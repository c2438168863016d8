/*
 * Holds one device audio file's path and its duration, kept as a string and never parsed here,
 * each filled through its own setter.
 */
package app.media.maker.model;

/** An audio file of the device (MediaStore), with its duration as MediaStore gives it. */
public class LocalAudio {

    private String path;
    private String duration;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public void setDuration(String duration) { this.duration = duration; }
}
