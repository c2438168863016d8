/*
 * Plays a finished video on a loop and offers ways to share it. onCreate binds the views, reads
 * the video path and a from-home flag out of a serialized EditParams extra, builds the player and
 * shows a native ad. onPause releases the player and onResume rebuilds it after that. The three
 * app buttons go through shareVideoToApp, which checks that the file exists and the package is
 * installed, then sends a video intent limited to that package. The more button sends the same
 * kind of intent with neither check and no package. Back opens the home or the creation screen
 * depending on the flag.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.util.AdHelper;
import app.media.model.EditParams;

import java.io.File;

public class ActShareVideo extends AppCompatActivity {

    @BindView(R.id.ShrExoPlay)
    public SimpleExoPlayerView ShrExoPlay;
    /**
     * This is null from onPause until the next onResume, and onResume uses that null as its signal
     * to build a new player.
     */
    public SimpleExoPlayer player;
    public DataSpec dataSpec;
    public String videoPath;
    /**
     * This flag comes from EditParams and decides which screen onBackPressed opens.
     */
    public boolean fromHome;

    /**
     * Returns true only if the package manager resolves packageName; a
     * missing package gives false instead of an exception.
     */
    public static boolean isAppInstalled(String packageName, PackageManager pm) {
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @OnClick(R.id.Img_shareBack)
    public void Clk_Img_shareBack() {
        onBackPressed();
    }

    @OnClick(R.id.ImgShr_WS)
    public void Clk_ImgShr_WS() {
        shareVideoToApp("WhatsApp", "com.whatsapp", videoPath);
    }

    /**
     * A missing file shows a generic toast. A missing app shows the app name followed by "is not
     * Installed." The intent is sent only when both checks pass.
     */
    public void shareVideoToApp(String appName, String packageName, String videoPath) {
        File file = new File(videoPath);
        if (file.exists()) {


            if (isAppInstalled(packageName, getPackageManager())) {
                // Installs a VM policy built with no options, which replaces any policy set
                // earlier, before a file Uri is placed in the intent.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                String action1 = getString(R.string.app_name);
                String action2 = "https://play.google.com/store/apps/details?id=" + getPackageName();
                // The body is the word Download, the app's name, a colon, and the store link for
                // this package.
                String shareBody = "Download " + action1 + " : " + Uri.parse(action2);
                Uri videoUri = Uri.fromFile(file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // Every caller shown passes a package name, so the intent is limited to that
                // package's activities.
                if (packageName != null) {
                    shareIntent.setPackage(packageName);
                }
                // This grants the receiving app read access to the stream Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(shareIntent);
            } else {
                Toast.makeText(ActShareVideo.this, appName + " is not Installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ActShareVideo.this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ImgShr_fb)
    public void Clk_ImgShr_fb() {
        shareVideoToApp("Facebook", "com.facebook.katana", videoPath);
    }

    @OnClick(R.id.ImgShr_insta)
    public void Clk_ImgShr_insta() {
        shareVideoToApp("Instagram", "com.instagram.android", videoPath);
    }

    @OnClick(R.id.ImgShr_more)
    public void Clk_ImgShr_more() {
        String action1 = getString(R.string.app_name);
        String action2 = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareBody = "Download " + action1 + " : " + Uri.parse(action2);
        Uri uri = Uri.fromFile(new File(videoPath));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * The two reads of the "mIntentData" extra sit outside the try, so the extra must be present.
     * They run on every call, including rebuilds from onResume.
     */
    public final void initPlayer() {
        videoPath = ((EditParams) getIntent().getSerializableExtra("mIntentData")).getVideoPath();
        fromHome = ((EditParams) getIntent().getSerializableExtra("mIntentData")).isFromHome();
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(
                    new AdaptiveTrackSelection.Factory(bandwidthMeter)));
            dataSpec = new DataSpec(Uri.parse(videoPath));
            final FileDataSource dataSource = new FileDataSource();
            try {
                // The source is opened only so that its uri can be read for the media source
                // below. A failed open is printed, and building goes on anyway.
                dataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // The factory hands back this one source on every call instead of creating a new
            // one.
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return dataSource;
                }
            };
            ExtractorMediaSource audioSource = new ExtractorMediaSource(dataSource.getUri(),
                    factory, new DefaultExtractorsFactory(), null, null);
            // Closed once its uri is read: the player opens the source again itself.
            dataSource.close();
            // LoopingMediaSource replays the source with no end. The player's own repeat mode is
            // also set below.
            LoopingMediaSource loopingSource = new LoopingMediaSource(audioSource);
            player.prepare(loopingSource);
            player.setPlayWhenReady(true);
            ShrExoPlay.setPlayer(player);
            ShrExoPlay.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate has already built a player, so the first onResume skips this. Only a resume
        // after onPause, which nulled the player, rebuilds it.
        if (player == null) {
            initPlayer();
        }
    }


    @Override
    public void onBackPressed() {
        // Either branch starts the next screen and then calls finish(), so pressing back never
        // returns to whatever was below this screen.
        if (fromHome) {
            startActivity(new Intent(this, ActHome.class));
            finish();
        } else {
            startActivity(new Intent(this, ActVideoCreation.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_video);
        // Binding must come before initPlayer, because initPlayer writes to ShrExoPlay, which the
        // binding sets.
        ButterKnife.bind(this);
        initPlayer();
        // The ad helper gets two containers looked up by id, which works only after setContentView
        // has inflated the layout.
        AdHelper.showNativeAd(this, (FrameLayout) findViewById(R.id.native_ad_container),
                (NativeAdLayout) findViewById(R.id.native_ad_containerFb));


    }


}
