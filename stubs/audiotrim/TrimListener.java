// Stand-in for the listener of the audio trimming library the app was built with (not to be had).
// Told of a trim run by audiotrim.Trimmer, on the runner's own thread.
package audiotrim;

public interface TrimListener {
    void onProgress(float fraction);

    void onFailure();

    void onSuccess();
}
