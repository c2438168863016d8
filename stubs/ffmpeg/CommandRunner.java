// Stand-in for the ffmpeg wrapper library the app was built with (a native ffmpeg, not to be had).
// Runs Debian's /usr/bin/ffmpeg as a process on its own thread with the caller's arguments, reads
// "time=HH:MM:SS.xx" from its stderr to report progress, then reports success (exit 0) or failure.
package ffmpeg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandRunner {

    static final String FFMPEG = "/usr/bin/ffmpeg";

    private static final Pattern TIME = Pattern.compile("time=(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * The string form is split on single spaces, as the wrapper did ("ffmpeg " + cmd, split(" ")),
     * so paths holding spaces do not survive. Empty pieces are dropped.
     */
    public static void execute(String cmd, long durationMicros, CommandListener listener) {
        List<String> args = new ArrayList<>();
        for (String s : cmd.split(" ")) {
            if (!s.isEmpty()) {
                args.add(s);
            }
        }
        execute(args.toArray(new String[0]), durationMicros, listener);
    }

    public static void execute(String[] cmd, long durationMicros, final CommandListener listener) {
        final List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        // never wait on the terminal: no stdin, overwrite outputs
        args.add("-nostdin");
        args.add("-y");
        for (int i = 0; i < cmd.length; i++) {
            if (i == 0 && (cmd[i].equals("ffmpeg") || cmd[i].endsWith("/ffmpeg"))) {
                continue;
            }
            args.add(cmd[i]);
        }
        final double seconds = durationMicros / 1000000.0;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    ProcessBuilder pb = new ProcessBuilder(args);
                    pb.redirectInput(new File("/dev/null"));
                    pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
                    Process p = pb.start();
                    readProgress(new BufferedInputStream(p.getErrorStream()), seconds, listener);
                    code = p.waitFor();
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    code = -1;
                }
                if (code == 0) {
                    listener.onProgress(1f);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }, "ffmpeg");
        t.start();
    }

    /**
     * ffmpeg ends its status lines with '\r', so the stream is cut on '\r' and '\n' both.
     */
    static void readProgress(InputStream in, double seconds, CommandListener listener) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\r' || c == '\n') {
                Matcher m = TIME.matcher(line);
                if (m.find() && m.group(1).isEmpty() && seconds > 0) {
                    double t = Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60
                            + Double.parseDouble(m.group(4));
                    listener.onProgress((float) Math.min(1.0, t / seconds));
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
    }
}
