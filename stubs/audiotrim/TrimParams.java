// Stand-in for the trim settings of the audio trimming library the app was built with (not to be
// had). Holds the input file and the range to keep, in whole seconds.
package audiotrim;

public class TrimParams {

    final String path;
    int startSec;
    int lengthSec;

    public TrimParams(String path) {
        this.path = path;
    }

    /**
     * Keeps lengthSec seconds from startSec on; a length of 0 or less keeps the rest of the file.
     */
    public void setRange(int startSec, int lengthSec) {
        this.startSec = startSec;
        this.lengthSec = lengthSec;
    }
}
