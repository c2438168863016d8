/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers update.php, user.php, sound.php, eff.php and effDownload.php as the app reads them, in
 * the encoding BitmapUtils.encodeParam/decodeResponse share with it (Base64 of UTF-8 text). Its answers are
 * computed from its data folder (settings.properties, sounds/, effects/) and its state folder
 * (users.properties keeps one unique id per device id, downloads.txt records effect downloads).
 * It also serves the files it points to: the sounds, the effect thumbnails and each effect as a zip.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {
    public static final String PATH = "/mv-maker-photo-video/V1/";

    private final File data;
    private final File state;
    private HttpServer http;

    public AppServer(File data, File state) {
        this.data = data;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks one) and returns the base URL of the five scripts. */
    public String start(int port) throws IOException {
        state.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::handle);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        try {
            if (name.startsWith("files/")) {
                serveFile(ex, name.substring("files/".length()));
                return;
            }
            Map<String, String> params = params(ex);
            JSONObject res;
            switch (name) {
                case "update.php": res = update(); break;
                case "user.php": res = user(params); break;
                case "sound.php": res = sounds(); break;
                case "eff.php": res = effects(); break;
                case "effDownload.php": res = download(params); break;
                default: send(ex, 404, new byte[0]); return;
            }
            send(ex, 200, encode(res.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject update() throws Exception {
        Properties p = load(new File(data, "settings.properties"));
        JSONObject res = new JSONObject().put("success", true).put("adsFlag", p.getProperty("adsFlag", "F"))
                .put("admobId", false).put("fbId", false).put("version", Integer.parseInt(p.getProperty("version", "2")));
        for (String key : new String[]{"flag", "title", "description", "link", "buttonName", "buttonSkip"}) {
            res.put(key, p.getProperty(key, ""));
        }
        return res;
    }

    private synchronized JSONObject user(Map<String, String> params) throws Exception {
        String device = decode(params.getOrDefault("uni_id", ""));
        if (device.isEmpty()) {
            return new JSONObject().put("success", false);
        }
        File file = new File(state, "users.properties");
        Properties users = load(file);
        String id = users.getProperty(device);
        if (id == null) {
            id = "U" + (users.size() + 1);
            users.setProperty(device, id);
            try (OutputStream out = new FileOutputStream(file)) {
                users.store(out, "device id = unique id");
            }
        }
        return new JSONObject().put("success", true).put("uni_id", id);
    }

    private JSONObject sounds() throws Exception {
        JSONArray list = new JSONArray();
        File[] files = sorted(new File(data, "sounds"));
        for (int i = 0; i < files.length; i++) {
            long seconds = Math.round(durationSeconds(files[i]));
            String name = files[i].getName();
            // the app stores a download as file_name + ".mp3", so the name goes without its extension
            String base = name.replaceFirst("\\.[^.]*$", "");
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("audio_name", base)
                    .put("file_name", base).put("audio_url", baseUrl() + "files/sounds/" + name)
                    .put("audio_duration", String.format("%02d:%02d", seconds / 60, seconds % 60)));
        }
        return new JSONObject().put("success", true).put("sound", list);
    }

    private JSONObject effects() throws Exception {
        JSONArray list = new JSONArray();
        File[] folders = Arrays.stream(sorted(new File(data, "effects"))).filter(File::isDirectory).toArray(File[]::new);
        for (int i = 0; i < folders.length; i++) {
            String folder = folders[i].getName();
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", folder).put("folder_name", folder)
                    .put("thumb", baseUrl() + "files/effects/" + folder + "/thumb.png")
                    .put("zip", baseUrl() + "files/effects/" + folder + ".zip"));
        }
        return new JSONObject().put("success", true).put("eff", list);
    }

    private synchronized JSONObject download(Map<String, String> params) throws Exception {
        String line = decode(params.getOrDefault("uni_id", "")) + " " + decode(params.getOrDefault("effect_id", "")) + "\n";
        Files.write(new File(state, "downloads.txt").toPath(), line.getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        return new JSONObject().put("success", true);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File file = new File(data, path).getCanonicalFile();
        if (!file.getPath().startsWith(data.getCanonicalPath() + File.separator)) {
            send(ex, 404, new byte[0]);
        } else if (path.endsWith(".zip") && !file.exists()) {
            send(ex, 200, zip(new File(file.getPath().replaceFirst("\\.zip$", ""))));
        } else if (file.isFile()) {
            send(ex, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    /** The effect folder as a zip whose entries start with the folder's name. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, folder.getName() + "/");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        for (File f : sorted(dir)) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static double durationSeconds(File audio) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                audio.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor(30, TimeUnit.SECONDS);
        return Double.parseDouble(out);
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles(f -> !f.getName().startsWith("."));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static Properties load(File file) throws IOException {
        Properties p = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            }
        }
        return p;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String text) {
        return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }
}
