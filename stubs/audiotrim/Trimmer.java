// Stand-in for the audio trimming library the app was built with (not to be had). Cuts the range
// of TrimParams out of its input into the Source's output file with Debian's ffmpeg (through
// ffmpeg.CommandRunner); the output format follows the output file's extension.
package audiotrim;

import ffmpeg.CommandRunner;

import java.util.ArrayList;
import java.util.List;

public class Trimmer {

    /**
     * Where the trimmed audio goes.
     */
    public static class Source {
        final String path;

        public Source(String path) {
            this.path = path;
        }
    }

    public static void trim(TrimParams params, Source out, TrimListener listener) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-ss");
        cmd.add(String.valueOf(Math.max(0, params.startSec)));
        if (params.lengthSec > 0) {
            cmd.add("-t");
            cmd.add(String.valueOf(params.lengthSec));
        }
        cmd.add("-i");
        cmd.add(params.path);
        cmd.add("-vn");
        cmd.add(out.path);
        long micros = params.lengthSec > 0 ? params.lengthSec * 1000000L
                : Math.max(0, probe.MediaInfo.getDuration(params.path) - params.startSec * 1000000L);
        CommandRunner.execute(cmd.toArray(new String[0]), micros, listener);
    }
}
