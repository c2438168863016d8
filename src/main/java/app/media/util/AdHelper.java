/*
 * Gives the screens one place to request interstitial, banner and native ads. The interstitial
 * call hands control back through the static pendingAction: a screen stores what should happen
 * next, then calls showInterstitialAd. The banner and native calls only hide the containers they
 * are given.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;

/**
 * The ads of the screens. No ad SDK is linked (only stand-ins that never load an ad), so an
 * interstitial request runs the pending action at once, and banner and native containers are
 * hidden and stay empty.
 */
public class AdHelper {

    /**
     * What runs when the interstitial is over.
     */
    public static Runnable pendingAction;

    public static void initAdmob(Context context) {
        // Only logs a warning; nothing is initialised.
        Log.w("AdHelper", "initAdmob: no ad SDK, no ad is loaded");
    }

    public static void initFacebookAds(Context context) {
        Log.w("AdHelper", "initFacebookAds: no ad SDK, no ad is loaded");
    }

    /**
     * No interstitial is ever loaded, so the pending action runs at once, on the caller's thread.
     */
    public static void showInterstitialAd(Activity activity) {
        // The static field is shared by all screens, so it is copied to a local before it is
        // cleared.
        Runnable action = pendingAction;
        // Cleared before the run, so an action may set the next one.
        pendingAction = null;
        if (action != null) {
            // Runs synchronously, so any code after the showInterstitialAd call runs only once the
            // action has returned.
            action.run();
        }
    }

    /**
     * No banner is ever loaded, so the container is hidden.
     */
    public static void loadBannerAd(Activity activity, RelativeLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * No native ad is ever loaded, so both containers (AdMob and Facebook) are hidden.
     */
    public static void showNativeAd(Activity activity, FrameLayout container, NativeAdLayout fbContainer) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (fbContainer != null) {
            fbContainer.setVisibility(View.GONE);
        }
    }
}
