/*
 * Helpers that drive the app under Robolectric the way a user would. startServer prepares a
 * temporary data folder, resets the app's static state and points Application.serverUrl at an
 * AppServer; the Server rule wraps that around each test. A test reaches a screen by clicking a
 * view, after which next polls the shadow for the Intent the app fired and builds the activity
 * that Intent names. waitFor advances the main looper so posted and delayed work can run between
 * polls.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.provider.Settings;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSplash;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActStart;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Runs the app as a user would under Robolectric: the server stand-in, screens, waiting. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the server stand-in on a copy of its data with the given update settings and points the app at it. */
    public static AppServer startServer(String flag, int version) throws IOException {
        // A new temporary folder on each run, so a test's writes to the data never reach the next
        // test or the checked-in files.
        File data = Files.createTempDirectory("server-data").toFile();
        for (String dir : new String[]{"sounds", "effects"}) {
            File from = new File("stubs/server/data", dir);
            // A folder missing from stubs/server/data is skipped, and the server then has no copy
            // of it.
            if (from.isDirectory()) {
                org.apache.commons.io.FileUtils.copyDirectory(from, new File(data, dir));
            }
        }
        try (FileWriter w = new FileWriter(new File(data, "settings.properties"))) {
            // Only flag and version vary between calls; the other keys are fixed.
            w.write("flag=" + flag + "\nversion=" + version + "\ntitle=Update\ndescription=New version\nlink=http://127.0.0.1/\n");
        }
        // Robolectric's native graphics look up java.nio's classes on first use; first used on a
        // worker thread (Glide's), the look-up fails and aborts the JVM, so it is made here.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // A new app process starts with its statics fresh; Robolectric keeps them from test to test.
        Application.selectedBitmaps.clear();
        Application.effectDownloaded = false;
        Application.firstLoad = true;
        // The server keeps its state in a subfolder of the same temporary data. start's result
        // becomes the app's base URL, so every request the app makes goes to this server.
        AppServer server = new AppServer(data, new File(data, "state"));
        Application.serverUrl = server.start(0);
        // The host has no device id of its own; a device always has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        return server;
    }

    /** Starts the server stand-in (flag NORMAL, version 2) before each test and stops it after. */
    public static class Server extends ExternalResource {
        public AppServer server;

        @Override
        protected void before() throws Throwable {
            server = startServer("NORMAL", 2);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, at most 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 30 s of real time, not looper time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round moves the looper's clock 100 ms forward, running tasks due by then, and
            // sleeps 20 ms so background threads such as network or image loading can post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view and lets the main looper run (Butter Knife ignores a second tap until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app from its launch to the start screen, storage access granted. */
    public static ActStart start() {
        // Granted up front so the app's permission checks succeed without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // setup runs the splash through create, start, resume and becoming visible; next then
        // waits for whatever screen the splash starts.
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        return next(splash, ActStart.class);
    }

    /** Runs the app from its start to home (Start on the start screen). */
    public static ActHome home() {
        ActStart start = start();
        click(start.findViewById(R.id.Img_start));
        return next(start, ActHome.class);
    }

    /** Prints the screen's name and writes what it shows to target/screens/<name>.png. */
    public static void show(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        // max(1, ...) is needed because createBitmap rejects a zero width or height, which a
        // screen that is not laid out yet has.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity class, so showing the same screen twice overwrites
        // the first picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
    }

    /** Waits for the screen that the activity starts, and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // The lambda stores the Intent in a one-element array because lambdas can only use
        // effectively final locals. getNextStartedActivity also takes the Intent off the shadow's
        // queue, so each started Intent is seen only once.
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Comparing by class name means any other screen started first fails the test instead of
        // being skipped.
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + started[0].getComponent().getClassName() + " started");
        }
        // The new activity receives exactly the Intent the app sent, extras included.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
