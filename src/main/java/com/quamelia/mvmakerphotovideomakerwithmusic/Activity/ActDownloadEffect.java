/*
 * Lists downloadable overlay effects fetched from the server, and downloads and installs the one
 * the user picks once they watch an ad. A POST to eff.php fills a three-column grid with effects
 * whose folder is not yet on disk. A tap stores the effect id and zip URL in static fields and
 * opens the premium dialog, whose watch button shows a rewarded ad, or an interstitial if that ad
 * is not ready in time. The zip is then downloaded on a background task, its entries are checked,
 * and it is unzipped into the overlay folder. Finally effDownload.php is called, which deletes the
 * zip and closes the screen.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.adapter.EffectAdapter;
import app.media.model.EffectModel;
import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.FileUtils;

import archive.util.ZipUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActDownloadEffect extends AppCompatActivity {


    @BindView(R.id.RV_moreffect)
    public RecyclerView RV_moreffect;
    /**
     * Holds only effects whose folder does not exist yet; grid positions from the adapter index
     * straight into this list.
     */
    public ArrayList<EffectModel> effects=new ArrayList<>();
    public EffectAdapter adapter;
    /**
     * Static, so it holds the last tapped effect across instances; requestEffectUnlock sends it as
     * effect_id.
     */
    public static String effectId;
    /**
     * Becomes true once any not-yet-installed effect is parsed, which decides whether installed
     * entries show the grid or the empty text.
     */
    public static Boolean hasEffects =false;
    @BindView(R.id.TV_NoEffect)
    public AppCompatTextView TV_NoEffect;
    @BindView(R.id.Progress_Effect)
    public ProgressBar Progress_Effect;
    /**
     * Zip URL of the last tapped effect, read by both download paths (reward closed, or
     * interstitial fallback).
     */
    public static String pendingZipUrl;
    /**
     * Set by onRewarded and consumed by onRewardedVideoAdClosed, so a download starts only if the
     * reward was granted before the ad closed.
     */
    public boolean rewardEarned = false;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Polling budget for an unloaded rewarded ad: one check every 500 ms until 4000 ms is used up,
     * so 8 checks over about 4 seconds; adWaitRemaining is reset to 4000 after each wait ends.
     */
    public long adWaitTotal = 4000, adRetryDelay = 500, adWaitRemaining = adWaitTotal;
    public Handler handler = new Handler();
    /**
     * Kept as a field so waitForRewardAd can repost the same runnable on each retry.
     */
    public Runnable retryRunnable;

    public Dialog downloadDialog, watchDialog;
    /**
     * Set in onPostExecute and deleted by both callbacks of requestEffectUnlock, so it must be
     * assigned before that request runs.
     */
    public File downloadedFile;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_download_effect);
        ButterKnife.bind(this);

        // The flag is static and survives from an earlier visit, so it is cleared before the new
        // list is parsed.
        hasEffects =false;
        RV_moreffect.setLayoutManager(new GridLayoutManager(ActDownloadEffect.this, 3));
        Progress_Effect.setVisibility(View.VISIBLE);
        AdHelper.loadBannerAd(ActDownloadEffect.this, (RelativeLayout) findViewById(R.id.bannerAds));
        // The spinner stays visible until parseEffectList or showLoadError hides it.
        requestEffectList();
        initRewardedAd();
    }

    @OnClick(R.id.Img_DownloadBack)
    public void Clk_Img_DownloadBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    //region Other Functions...
    public final void initRewardedAd() {
        // Gets the rewarded ad instance, starts its first load, and registers a listener whose
        // close callback drives the download.
        Log.w("Admob_ADS", "AdmobRewardInit() Call.....");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();
        rewardedVideoAd.setRewardedVideoAdListener(
                new RewardedVideoAdListener() {
                    public void onRewarded(RewardItem rewarditem) {
                        Log.w("Admob_ADS", "onRewarded()");
                        // Only records the reward; the download waits until the ad is closed.
                        setRewardEarned(true);
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Log.w("Admob_ADS", "onRewardedVideoStarted()");
                    }


                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.w("Admob_ADS", "onRewardedVideoAdLoaded()");
                    }


                    @Override
                    public void onRewardedVideoAdOpened() {
                        Log.w("Admob_ADS", "onRewardedVideoAdOpened()");
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Log.w("Admob_ADS", "onRewardedVideoCompleted()");
                    }


                    @Override
                    public void onRewardedVideoAdClosed() {
                        Log.w("Admob_ADS", "onRewardedVideoAdClosed()");
                        // Starts loading the next ad right away, so a later tap is more likely to
                        // find one ready.
                        loadRewardedAd();
                        if (isRewardEarned()) {
                            // The flag is cleared first, so a later close without a reward does
                            // not download again.
                            setRewardEarned(false);
                            // Directly download the zip using the stored pending URL
                            new DownloadEffectTask().execute(getPendingZipUrl());
                        }
                    }


                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Log.w("Admob_ADS", "onRewardedVideoAdLeftApplication()");
                    }


                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        // Load failures are only logged; showRewardAd's polling and interstitial
                        // fallback handle an ad that never loads.
                        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                            Log.w("Admob_ADS", "REWARD_ERROR_CODE_NO_FILL");
                        } else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Log.w("Admob_ADS", "REWARD_ERROR_CODE_INTERNAL_ERROR");
                        } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                            Log.w("Admob_ADS", "REWARD_ERROR_CODE_INVALID_REQUEST");
                        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                            Log.w("Admob_ADS", "REWARD_ERROR_CODE_NETWORK_ERROR");
                        } else {
                            Log.w("Admob_ADS", "onAdFailedToLoad:" + errorCode);
                        }
                    }
                });
    }

    public boolean isRewardEarned() {
        return rewardEarned;
    }

    public void setRewardEarned(boolean rewardEarned) {
        this.rewardEarned = rewardEarned;
    }


    public static String getEffectId() {
        return effectId;
    }

    public static String setEffectId(String effectId) {
        ActDownloadEffect.effectId = effectId;
        return effectId;
    }

    public static String setPendingZipUrl(String url) {
        pendingZipUrl = url;
        return pendingZipUrl;
    }

    public static String getPendingZipUrl() {
        return pendingZipUrl;
    }

    /**
     * Static wrapper that shows the rewarded ad on the given activity.
     */
    public static void showRewardAdFor(ActDownloadEffect act) {
        act.showRewardAd();
    }

    public final void requestEffectUnlock() {
        // Reports the download to effDownload.php; both outcomes delete the downloaded zip and
        // hide the download dialog, which stays open until this request finishes.
        Request<String> stringRequest = new StringRequest(Request.Method.POST, Application.serverUrl + "effDownload.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response body is not read; any reply counts as success, sets the shared
                    // downloaded flag and closes this screen.
                    if (downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    Application.effectDownloaded = true;
                    FileUtils.hideDialog(downloadDialog);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                downloadedFile.delete();
                FileUtils.hideDialog(downloadDialog);
                // Only timeouts and lost connections get a toast; other errors just close the
                // dialog silently.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ActDownloadEffect.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Both values go through BitmapUtils.encodeParam; effect_id is the static id
                // stored on the last tap.
                params.put("uni_id", BitmapUtils.encodeParam(ActSplash.uniqueId));
                params.put("effect_id", BitmapUtils.encodeParam(getEffectId()));
                return params;
            }
        };

        // 20 second timeout with one retry and a backoff multiplier of 1.0, so the second try also
        // waits 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        Application.getInstance().addToRequestQueue(stringRequest, "string_req");
    }
    //endregion

    //region Code to Get Effect...
    public final void requestEffectList() {

        // Posts the device's unique id; success is parsed in parseEffectList, failure goes to
        // showLoadError.
        Request<String> strReq = new StringRequest(Request.Method.POST, Application.serverUrl + "eff.php", response -> parseEffectList(response), error -> showLoadError(error)) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uni_id", BitmapUtils.encodeParam(ActSplash.uniqueId));
                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        Application.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void parseEffectList(String response) {
        try {
            // the response body is encoded and has to be decoded before parsing
            String decoded = BitmapUtils.decodeResponse(response);
            JSONObject json = new JSONObject(decoded);
            // A response with success false shows the empty text, as a network failure would.
            if (json.getBoolean("success")) {
                effects.clear();
                JSONArray effArray = json.getJSONArray("eff");
                if (effArray.length() > 0) {
                    for (int i = 0; i < effArray.length(); i++) {
                        JSONObject effectJson = effArray.getJSONObject(i);
                        // An effect whose folder already exists in the overlay folder counts as
                        // installed and is left out of the list.
                        File effectFolder = new File(FileUtils.overlayFolder, effectJson.getString("folder_name"));
                        if (!effectFolder.exists()) {
                            EffectModel effect = new EffectModel();
                            effect.setId(effectJson.getString("id"));
                            effect.setName(effectJson.getString("name"));
                            effect.setThumb(effectJson.getString("thumb"));
                            effect.setZip(effectJson.getString("zip"));
                            effect.setFolderName(effectJson.getString("folder_name"));
                            effects.add(effect);
                            RV_moreffect.setVisibility(View.VISIBLE);
                            TV_NoEffect.setVisibility(View.GONE);
                            hasEffects = true;
                        } else {
                            // For an installed entry the views depend on whether a downloadable
                            // effect was already seen, e.g. [new, installed] keeps the grid
                            // visible.
                            if (!hasEffects) {
                                TV_NoEffect.setVisibility(View.VISIBLE);
                                RV_moreffect.setVisibility(View.GONE);
                            } else {
                                RV_moreffect.setVisibility(View.VISIBLE);
                                TV_NoEffect.setVisibility(View.GONE);
                            }
                        }

                    }
                    // The adapter is created after the loop even when every entry was skipped, in
                    // which case it gets an empty list.
                    adapter = new EffectAdapter(effects, this);
                    RV_moreffect.setAdapter(adapter);
                    adapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Id and zip URL are stored before the dialog opens, because the
                            // reward callbacks read them later without the position.
                            setEffectId(effects.get(pos).getId());
                            setPendingZipUrl(effects.get(pos).getZip());

                            watchDialog = FileUtils.showPremiumDialog(ActDownloadEffect.this);
                            AppCompatButton watchButton = watchDialog.findViewById(R.id.BTN_PrimiumWatch);
                            watchButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FileUtils.hideDialog(watchDialog);
                                    // The premium dialog is hidden before the ad is shown.
                                    showRewardAdFor(ActDownloadEffect.this);
                                }
                            });
                        }
                    });

                } else {
                    RV_moreffect.setVisibility(View.GONE);
                    TV_NoEffect.setVisibility(View.VISIBLE);
                }
                Progress_Effect.setVisibility(View.GONE);
            } else {
                RV_moreffect.setVisibility(View.GONE);
                TV_NoEffect.setVisibility(View.VISIBLE);
                Progress_Effect.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any decoding or JSON error, such as a missing key in one entry, drops the whole list
            // and shows the empty text.
            e.printStackTrace();
            RV_moreffect.setVisibility(View.GONE);
            TV_NoEffect.setVisibility(View.VISIBLE);
            Progress_Effect.setVisibility(View.GONE);
        }
    }

    private void showLoadError(VolleyError error) {
        Log.e("Error: ", "Error: " + error.getMessage());
        RV_moreffect.setVisibility(View.GONE);
        TV_NoEffect.setVisibility(View.VISIBLE);
        Progress_Effect.setVisibility(View.GONE);
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(ActDownloadEffect.this, "Time Out", Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    // region Download Effect...
    public class DownloadEffectTask extends AsyncTask<String, String, String> {
        /**
         * Views from the download dialog, looked up in onPreExecute and updated in
         * onProgressUpdate.
         */
        public TextView progressText, messageText;
        public String saveDirPath, fileName;

        public DownloadEffectTask() {
        }

        @Override
        public String doInBackground(String... urls) {
            int count;
            try {
                // Downloads urls[0] into the overlay folder, creating it if needed.
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Is -1 when the server sends no length; no progress is then published, but the
                // download still runs.
                int fileLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The file name is the text after the last slash, e.g. a URL ending in
                // "/fx/rain.zip" is saved as "rain.zip".
                fileName=urls[0].substring(urls[0].lastIndexOf('/') + 1, urls[0].length());
                saveDirPath= FileUtils.overlayFolder.getAbsolutePath()+ File.separator;
                File directory = new File(saveDirPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                OutputStream output = new FileOutputStream(saveDirPath + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent is total * 100 / fileLength in long arithmetic, e.g. 512 of 2048
                    // bytes publishes "25".
                    if (fileLength > 0) {
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // On failure a message string is returned instead of a path; onPostExecute passes
                // it to new File and relies on the exists check.
                return "Something went wrong";
            }
            return saveDirPath + fileName;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download, so progressText exists before any
            // progress update arrives.
            downloadDialog = FileUtils.showSaveVideoDialog(ActDownloadEffect.this);
            progressText = downloadDialog.findViewById(R.id.TV_diloagValue);
            messageText = downloadDialog.findViewById(R.id.TV_DialogMsg);
            progressText.setVisibility(View.VISIBLE);
            messageText.setText("Downloading...");
        }

        public void onProgressUpdate(String... progress) {
            // The value is always the integer string built in doInBackground.
            progressText.setText(Integer.parseInt(progress[0]) + " %");
        }

        @Override
        public void onPostExecute(String filePath) {
            // Unzips next to the zip only after every entry passes entriesStayInside; a rejected
            // zip is deleted and a failure toast shown.
            downloadedFile = new File(filePath);
            if (downloadedFile.exists()) {
                File parentDir = Objects.requireNonNull(downloadedFile.getParentFile());
                String parentPath = parentDir.getPath();
                if (entriesStayInside(downloadedFile, parentDir)) {
                    ZipUtil.unzip(filePath, parentPath, "");
                    // report the downloaded effect to the server
                    unlockAfterDownload(ActDownloadEffect.this);
                } else {
                    downloadedFile.delete();
                    FileUtils.hideDialog(downloadDialog);
                    Toast.makeText(ActDownloadEffect.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
                }
            } else {
                FileUtils.hideDialog(downloadDialog);
                Toast.makeText(ActDownloadEffect.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
            }
        }
    }
    //endregion

    //region Show Reward Ads
    public final void showRewardAd() {
        Log.w("Admob_ADS", "ShowAdmobRewardAds() Call.....");
        // Shows the ad at once if loaded; otherwise a dialog that cannot be dismissed blocks the
        // screen while waitForRewardAd polls.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            ProgressDialog progressDialog = new ProgressDialog(ActDownloadEffect.this);
            progressDialog.setMessage("Loading Ads...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            retryRunnable = () -> waitForRewardAd(progressDialog);
            handler.postDelayed(retryRunnable, adRetryDelay);
        }
    }

    private void waitForRewardAd(ProgressDialog progressDialog) {
        // A successful show resets the budget so the next wait starts again from 4000 ms.
        if (rewardedVideoAd.isLoaded()) {
            progressDialog.dismiss();
            rewardedVideoAd.show();
            adWaitRemaining = adWaitTotal;
        } else {
            // E.g. the checks at 500, 1000 ... 3500 ms leave 3500 down to 500 and repost; at 4000
            // ms the remaining time reaches 0 and the fallback runs.
            adWaitRemaining -= adRetryDelay;
            if (adWaitRemaining > 0) {
                handler.postDelayed(retryRunnable, adRetryDelay);
            } else {
                // Rewarded ad not loaded in time: hand over to AdHelper with the download as callback
                progressDialog.dismiss();
                adWaitRemaining = adWaitTotal;
                // The download is handed to AdHelper as a callback; unlike the rewarded path, no
                // reward is needed.
                AdHelper.pendingAction = this::downloadPendingEffect;
                AdHelper.showInterstitialAd(this);
            }
        }
    }

    /**
     * Starts a new task with the stored zip URL; an AsyncTask instance can run only once, so each
     * download needs a new one.
     */
    private void downloadPendingEffect() {
        new DownloadEffectTask().execute(getPendingZipUrl());
    }

    public final void loadRewardedAd() {
        Log.w("Admob_ADS", "loadAdmobRewardedVideoAd() Call.....");
        // Uses the ad unit id held by ActSplash.
        rewardedVideoAd.loadAd(ActSplash.admobRewardedId, new AdRequest.Builder().build());
    }

    /**
     * Static wrapper that starts the unlock request on the given activity.
     */
    public static void unlockAfterDownload(ActDownloadEffect activity) {
        activity.requestEffectUnlock();
    }

    private static boolean entriesStayInside(File zip, File dir) {
        // Returns true only if every entry, resolved against dir and made canonical, is dir itself
        // or lies below it; e.g. an entry "../x.png" resolves outside dir and rejects the whole
        // zip.
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            String basePath = dir.getCanonicalPath();
            // The separator is added so a sibling folder whose name starts with the same text,
            // like "overlay2" next to "overlay", does not pass.
            String base = basePath + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(dir, entries.nextElement().getName()).getCanonicalPath();
                if (!path.startsWith(base) && !path.equals(basePath)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A zip that cannot be opened or read counts as invalid.
            return false;
        } finally {
            // The zip is closed on every path, including an early false return.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //endregion

}
