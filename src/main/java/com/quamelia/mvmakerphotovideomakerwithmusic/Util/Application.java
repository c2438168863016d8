/*
 * Holds process-wide state for the screens: a static reference to the single Application, set in
 * onCreate, a Volley queue built on first use, and static fields through which screens pass the
 * slideshow pictures and the output format. Statics live as long as the process, so whatever one
 * screen sets, the next screen sees.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Util;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The application object: one instance for the process, one Volley queue for the server calls,
 * and the state the screens hand to each other.
 */
public class Application extends android.app.Application {

    /**
     * Null until onCreate runs; getInstance and getAppContext depend on the framework having
     * created the application first.
     */
    private static Application instance;

    /**
     * Base URL of the server's five scripts (update, user, sound, eff, effDownload). The system
     * property app.server points it at another server, such as the stand-in on this machine.
     */
    public static String serverUrl = System.getProperty("app.server", "http://203.0.113.10/mv-maker-photo-video/V1/");

    private RequestQueue requestQueue;

    /**
     * The pictures of the slideshow, in order. They are at the output size (videoWidth x
     * videoHeight), because the transitions draw them unscaled.
     */
    public static ArrayList<Bitmap> selectedBitmaps = new ArrayList<>();

    /**
     * true for the square format (800x800), false for portrait (720x1280).
     */
    public static boolean isSquareFormat = true;

    /**
     * Output size in pixels, set with the format.
     */
    public static int videoWidth = 800;
    /**
     * Whoever changes the format has to update these together with isSquareFormat and formatType,
     * because nothing here keeps them in step.
     */
    public static int videoHeight = 800;

    /**
     * 1 square, 2 portrait; theme assets are read from <name>/<name>1 or <name>/<name>2.
     */
    public static int formatType = 1;

    /**
     * Set when an effect was downloaded; the editor then selects effect 0 once and clears it.
     */
    public static boolean effectDownloaded = false;

    /**
     * true until the single-image editor started its first slideshow.
     */
    public static boolean firstLoad = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before any activity is created, which is what lets screens use the static
        // getters.
        instance = this;
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // This throws NullPointerException if it is called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    /**
     * The queue is made on the first request.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            // The queue is built with the application context, so it holds no activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The tag lets a group of requests be cancelled together through the queue's cancelAll.
        request.setTag(tag);
        requestQueue.add(request);
    }
}
