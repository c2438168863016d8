// Stand-in for the listener of the ffmpeg wrapper library the app was built with (not to be had).
// Told of an ffmpeg run by ffmpeg.CommandRunner: progress as a fraction of the expected duration,
// then success or failure. Called on the runner's own thread.
package ffmpeg;

public interface CommandListener {
    void onProgress(float fraction);

    void onSuccess();

    void onFailure();
}
