/*
 * Launches the splash screen under Robolectric against a stub server that each test starts with a
 * mode flag and a version number. Each test then checks which cards are visible, whether the start
 * screen opens and what static uniqueId the registration leaves. The server field links the launch
 * helper to the after hook, which stops whatever server is still set.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSplash;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Job 1: the launch screen asks the server for its settings and registers the device. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A test that stops its server itself sets this to null, so the after hook does not stop it a
     * second time.
     */
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The server comes up before the activity is built; setup then creates, starts and resumes the
     * splash.
     */
    private ActSplash launch(String flag, int version) throws Exception {
        server = AppRun.startServer(flag, version);
        // uniqueId is static and outlives a test, so it is cleared here; otherwise an id from an
        // earlier test could pass the assertions that follow.
        ActSplash.uniqueId = null;
        return Robolectric.buildActivity(ActSplash.class).setup().get();
    }

    @Test
    public void splashShowsItsLayout() throws Exception {
        ActSplash splash = launch("NORMAL", 2);
        assertEquals(View.VISIBLE, splash.RL_fstSplash.getVisibility());
        assertEquals(View.GONE, splash.RL_secSplash.getVisibility());
    }

    /** The README's start command: each screen reached is printed and written to target/screens. */
    @Test
    public void normalRegistersAndOpensStart() throws Exception {
        ActSplash splash = launch("NORMAL", 2);
        AppRun.show(splash);
        AppRun.show(AppRun.next(splash, ActStart.class));
        assertEquals("U1", ActSplash.uniqueId);
    }

    @Test
    public void moveKeepsTheUpdateCard() throws Exception {
        ActSplash splash = launch("MOVE", 2);
        // In MOVE mode the splash shows the update card and must stay on it.
        AppRun.waitFor("update card", () -> splash.RL_secSplash.getVisibility() == View.VISIBLE);
        // An anonymous class rather than a lambda, because it needs a field: the deadline is fixed
        // once, when the supplier is made. The wait therefore lasts about a second of wall time,
        // during which no screen may start.
        AppRun.waitFor("a while", new java.util.function.BooleanSupplier() {
            final long until = System.currentTimeMillis() + 1000;
            public boolean getAsBoolean() { return System.currentTimeMillis() > until; }
        });
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.GONE, splash.Crd_Skip.getVisibility());
    }

    @Test
    public void skipAboveVersionTwoOffersSkipWhichRegisters() throws Exception {
        // In SKIP mode at version 3 the splash shows the skip button, and tapping it still
        // registers the device.
        ActSplash splash = launch("SKIP", 3);
        AppRun.waitFor("skip button", () -> splash.Crd_Skip.getVisibility() == View.VISIBLE);
        AppRun.click(splash.Crd_Skip);
        AppRun.next(splash, ActStart.class);
        assertTrue(ActSplash.uniqueId.startsWith("U"));
    }

    @Test
    public void forceAtVersionTwoRegistersWithoutTheCard() throws Exception {
        ActSplash splash = launch("FORCE", 2);
        AppRun.next(splash, ActStart.class);
        assertEquals(View.GONE, splash.RL_secSplash.getVisibility());
    }

    @Test
    public void withoutNetworkOpensStart() throws Exception {
        // The splash is built without the launch helper, so uniqueId is not cleared here. Removing
        // the active network makes the splash see no connection.
        server = AppRun.startServer("NORMAL", 2);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.next(Robolectric.buildActivity(ActSplash.class).setup().get(), ActStart.class);
    }

    /** The server does not answer: the update check and the registration fail, and start still opens. */
    @Test
    public void unreachableServerOpensStart() throws Exception {
        ActSplash splash = launch("NORMAL", 2);
        // The server is stopped after setup, so the later update check and registration find no
        // server.
        server.stop();
        server = null;
        AppRun.next(splash, ActStart.class);
        // Null because launch cleared it and the failed registration set nothing.
        assertNull(ActSplash.uniqueId);
    }
}
