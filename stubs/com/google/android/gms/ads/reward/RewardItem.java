// Stand-in for the Google Mobile Ads SDK (not to be had), which never loads an ad: the reward
// type, never handed out.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount, unlike the SDK.
 */
public interface RewardItem {
}
