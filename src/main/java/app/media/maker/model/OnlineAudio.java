/*
 * Carries one online track as mutable strings filled field by field through setters: an id, a
 * display name, a file name, a download URL and a duration.
 */
package app.media.maker.model;

/** A track of the online list (sound.php). */
public class OnlineAudio {

    private String id;
    private String audioName;
    private String fileName;
    private String audioUrl;
    /**
     * The duration stays text; nothing here parses it into a number.
     */
    private String audioDuration;

    public void setId(String id) { this.id = id; }

    public String getAudioName() { return audioName; }

    public void setAudioName(String audioName) { this.audioName = audioName; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getAudioUrl() { return audioUrl; }

    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }

    public String getAudioDuration() { return audioDuration; }

    public void setAudioDuration(String audioDuration) { this.audioDuration = audioDuration; }
}
