// Stand-in for the Google Mobile Ads SDK (not to be had), which never loads an ad: a rewarded
// video ad that is never loaded, so show() does nothing and the listener is never rewarded; a
// load reports ERROR_CODE_NO_FILL to the listener set at that time.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener != null) {
            // Called at once on the caller's thread, where the SDK reports later.
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
