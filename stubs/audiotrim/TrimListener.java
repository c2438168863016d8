// Stand-in for the listener of the audio trimming library the app was built with (not to be had).
// Told of a trim run by audiotrim.Trimmer, on the runner's own thread: a trim is an ffmpeg run, so
// it is told as ffmpeg.CommandRunner tells its listener (progress fraction, failure, success).
package audiotrim;

import ffmpeg.CommandListener;

public interface TrimListener extends CommandListener {
}
