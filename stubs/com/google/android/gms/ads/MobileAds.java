// Stand-in for the Google Mobile Ads SDK (not to be had), which never loads an ad: it hands out a
// rewarded video ad that is never loaded and never rewards.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
