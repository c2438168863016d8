// Stand-in for the media probe of the ffmpeg wrapper library the app was built with (not to be had).
// Asks Debian's /usr/bin/ffprobe for a file's duration.
package probe;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class MediaInfo {

    /**
     * The container duration in microseconds, 0 when the file cannot be probed.
     */
    public static long getDuration(String path) {
        try {
            ProcessBuilder pb = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                    "format=duration", "-of", "csv=p=0", path);
            pb.redirectInput(new File("/dev/null"));
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            Process p = pb.start();
            String line;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                line = r.readLine();
            }
            if (p.waitFor() != 0 || line == null) {
                return 0;
            }
            return (long) (Double.parseDouble(line.trim()) * 1000000.0);
        } catch (Exception e) {
            return 0;
        }
    }
}
