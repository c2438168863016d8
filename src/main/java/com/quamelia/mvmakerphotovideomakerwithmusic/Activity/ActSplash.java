/*
 * Launch screen that waits 1.5 seconds and then, if the device is online, asks the server for
 * settings: ad unit ids and an optional update notice. It then registers the device with the
 * server and finally opens ActStart. At the same time it reads the Play install referrer
 * asynchronously; registration sends whatever installReferrer holds when the request is sent,
 * which is "NA" if the referrer has not arrived yet. Server results go into public static fields,
 * so they outlive this activity. The MOVE flag, and FORCE or SKIP with a newer version, leave the
 * update panel showing and wait for a tap; unreadable answers, a false success, or request errors
 * fall through to registration.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.util.AdHelper;
import app.media.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActSplash extends AppCompatActivity {

    /**
     * Stays null until user.php answers with success true. An offline start never sets it.
     */
    public static String uniqueId = null;
    /**
     * Each ad id is filled from update.php only when its network's flag in the answer is true;
     * otherwise it keeps "".
     */
    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";
    public static String admobRewardedId = "";
    public static String fbBannerId = "";
    public static String fbInterstitialId = "";
    public static String fbNativeId = "";

    /**
     * These mirror the booleans under the "admobId" and "fbId" keys, not id strings.
     */
    public static boolean admobEnabled = false;
    public static boolean fbEnabled = false;

    /**
     * Keeps "F" unless an update.php answer with success true supplies "adsFlag".
     */
    public static String adsFlag = "F";


    /**
     * Built in onCreate. The connection is ended after the first setup result, whatever that
     * result was.
     */
    public InstallReferrerClient referrerClient;
    /**
     * Changes only on an OK referrer response; every other outcome keeps "NA".
     */
    public String installReferrer = "NA";

    /**
     * fst is the normal splash panel and sec is the update notice. Each branch below shows one of
     * them and hides the other.
     */
    @BindView(R.id.RL_fstSplash) public RelativeLayout RL_fstSplash;
    @BindView(R.id.RL_secSplash) public RelativeLayout RL_secSplash;

    @BindView(R.id.TV_title) public AppCompatTextView TV_title;
    @BindView(R.id.TV_Desc) public AppCompatTextView TV_Desc;
    @BindView(R.id.TV_update) public AppCompatTextView TV_update;
    @BindView(R.id.TV_skip) public AppCompatTextView TV_skip;

    /**
     * This code makes Crd_Skip visible only for the SKIP flag; FORCE leaves it as the layout set
     * it.
     */
    @BindView(R.id.Crd_Skip) public CardView Crd_Skip;
    @BindView(R.id.Crd_Update) public CardView Crd_Update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate and setContentView so the layout is
        // laid out without screen limits and with a translucent navigation bar.
        // FLAG_TRANSLUCENT_NAVIGATION exists from API 19 on, hence the KITKAT check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        // Binding must follow setContentView because it looks views up in the inflated layout. The
        // request callbacks below depend on these fields being set.
        ButterKnife.bind(this);

        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The callback arrives at an unknown time, so it may land before or after registerUser
        // sends installReferrer.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // A RemoteException here is logged, and installReferrer keeps "NA".
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            installReferrer = response.getInstallReferrer();
                            Log.i("SplashReferral", "Install referrer:" + response.getInstallReferrer());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Log.i("SplashReferral", "Install referrer: FEATURE_NOT_SUPPORTED");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Log.i("SplashReferral", "Install referrer: SERVICE_UNAVAILABLE");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                        Log.i("SplashReferral", "Install referrer: DEVELOPER_ERROR");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                        Log.i("SplashReferral", "Install referrer: SERVICE_DISCONNECTED");
                        break;
                }
                // The referrer is read once; the service is not needed after that.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.i("SplashReferral", "Install referrer: onInstallReferrerServiceDisconnected()");
            }
        });
        // A Handler created without a Looper uses the main thread's looper, so startUpdateCheck
        // runs on the UI thread 1500 ms after onCreate.
        new Handler().postDelayed(() -> {
            startUpdateCheck();
        }, 1500);
    }

    /**
     * When offline, both requests are skipped and the app goes straight to ActStart, leaving
     * uniqueId null and the ad ids empty.
     */
    private void startUpdateCheck() {
        if (BitmapUtils.isOnline(this)) {
            checkUpdate();
        } else {
            openStart();
        }
    }

    /**
     * Without the server's answers the app still opens, as it does without the install referrer;
     * uniqueId then stays null and later requests send it empty.
     */
    private void openStart() {
        startActivity(new Intent(ActSplash.this, ActStart.class));
        finish();
    }

    /**
     * Sends a POST to update.php with no parameters. Volley delivers both callbacks on the main
     * thread, which is why they can change views directly.
     */
    public final void checkUpdate() {
        StringRequest request = new StringRequest(Request.Method.POST, Application.serverUrl + "update.php", response -> {
            // The raw body is passed through BitmapUtils.decodeResponse before it is parsed as
            // JSON.
            String decoded = BitmapUtils.decodeResponse(response);

            Log.e("Response","_Response"+decoded);

            try {
                JSONObject res= new JSONObject(decoded);

                // Any missing key makes a get* call throw JSONException, which the catch below
                // turns into a plain registerUser call. For example, an answer with "success" true
                // but no "flag" still stores the ad ids and runs ad init, but changes no panel.
                boolean status = res.getBoolean("success");
                if (status) {
                    adsFlag = res.getString("adsFlag");

                    admobEnabled = res.getBoolean("admobId");
                    if (admobEnabled) {
                        admobBannerId = res.getString("admobBanner");
                        admobInterstitialId = res.getString("admobInters");
                        admobNativeId = res.getString("admobNative");
                        admobRewardedId = res.getString("admobRewarded");

                        AdHelper.initAdmob(Application.getInstance());
                    }
                    fbEnabled = res.getBoolean("fbId");

                    if (fbEnabled) {
                        fbBannerId = res.getString("fbBanner");
                        fbInterstitialId = res.getString("fbInters");
                        fbNativeId = res.getString("fbNative");

                        AdHelper.initFacebookAds(Application.getInstance());
                    }

                    // All seven update fields are read before any view changes, so a missing key
                    // stops the flow before the panels are touched.
                    String flag = res.getString("flag");
                    String title = res.getString("title");
                    String description = res.getString("description");
                    String link = res.getString("link");
                    String button_name = res.getString("buttonName");
                    String button_skip = res.getString("buttonSkip");
                    final int version = res.getInt("version");

                    // An empty title or description leaves that text view at its layout
                    // visibility. Empty button names keep the layout's labels.
                    if (!title.equals("")) {
                        TV_title.setVisibility(View.VISIBLE);
                        TV_title.setText(title);
                    }

                    if (!description.equals("")) {
                        TV_Desc.setVisibility(View.VISIBLE);
                        TV_Desc.setText(description);
                    }

                    if (!button_name.equals("")) {
                        TV_update.setText(button_name);
                    }

                    if (!button_skip.equals("")) {
                        TV_skip.setText(button_skip);
                    }

                    // The flag is compared without regard to case. A flag other than these four
                    // changes no panel and never calls registerUser here, so the flow continues
                    // only through a tap on Crd_Update or Crd_Skip.
                    if (flag.equalsIgnoreCase("NORMAL")) {
                        RL_secSplash.setVisibility(View.GONE);
                        RL_fstSplash.setVisibility(View.VISIBLE);

                        registerUser();

                    } else if (flag.equalsIgnoreCase("MOVE")) {
                        RL_fstSplash.setVisibility(View.GONE);
                        RL_secSplash.setVisibility(View.VISIBLE);

                    } else if (flag.equalsIgnoreCase("SKIP") || flag.equalsIgnoreCase("FORCE")) {

                        // Show the update screen only when the server reports a newer version
                        if (2 < version) {
                            // With version 3 this branch shows the update panel; with version 2 or
                            // less, the else branch takes the normal path and registers.
                            RL_fstSplash.setVisibility(View.GONE);
                            RL_secSplash.setVisibility(View.VISIBLE);

                            if (flag.equalsIgnoreCase("SKIP")) {
                                Crd_Skip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            RL_secSplash.setVisibility(View.GONE);
                            RL_fstSplash.setVisibility(View.VISIBLE);

                            registerUser();
                        }
                    }

                    // Both card listeners are set on every successful answer, including NORMAL,
                    // where the update panel is hidden. The link is captured when the listener is
                    // created.
                    Crd_Update.setOnClickListener(view -> openUrl(link, view));
                    // Skipping returns to the normal panel and continues with registration, just
                    // as the NORMAL flag does.
                    Crd_Skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RL_secSplash.setVisibility(View.GONE);
                            RL_fstSplash.setVisibility(View.VISIBLE);

                            registerUser();
                        }
                    });
                } else {
                    // With success false, the ad ids keep their old values and registration starts
                    // at once.
                    registerUser();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An unreadable answer shows no update card, as the NORMAL flag does.
                registerUser();
            }

        }, error -> {
            Log.e("Error: ", "Error: " + error.getMessage());
            // Only timeouts and missing connections show a toast; every error still moves on to
            // registration.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(ActSplash.this, "Time Out", Toast.LENGTH_SHORT).show();
            }
            registerUser();
        });

        // The first attempt times out after 20 s, and one retry is allowed. With backoff 1.0 the
        // retry's timeout becomes 20 + 20 × 1.0 = 40 s, so the error callback can take about a
        // minute.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
                1,
                1.0F));

        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * Sends a POST to user.php. Whatever happens, success, unreadable body or request error, each
     * request ends in exactly one openStart call.
     */
    public final void registerUser() {
        StringRequest request = new StringRequest(Request.Method.POST, Application.serverUrl + "user.php", response -> {
            try {
                String decoded = BitmapUtils.decodeResponse(response);
                JSONObject res= new JSONObject(decoded);
                Log.e("Response","_Response"+res.toString());

                boolean status = res.getBoolean("success");
                if (status) {
                    // uniqueId changes only when success is true; otherwise it keeps its earlier
                    // value, which is null on a first run.
                    uniqueId = res.getString("uni_id");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // openStart sits after the try block so that a bad body still leaves the splash
            // screen.
            openStart();

        }, error -> {
            Log.e("Error: ", "Error: " + error.getMessage());
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(ActSplash.this, "Time Out", Toast.LENGTH_SHORT).show();
            }
            openStart();
        }) {
            // Volley calls getParams when it builds the request body at send time, so
            // installReferrer is read then, not when registerUser was called.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                // Both values pass through BitmapUtils.encodeParam before they are sent.
                parameters.put("uni_id", BitmapUtils.encodeParam(BitmapUtils.getDeviceId(ActSplash.this)));
                parameters.put("refer", BitmapUtils.encodeParam(installReferrer));
                return parameters;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
                1,
                1.0F));

        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * The view argument goes unused. If startActivity fails, for example because no app can handle
     * the link, the exception is logged and the update panel stays on screen.
     */
    private void openUrl(String link, View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
