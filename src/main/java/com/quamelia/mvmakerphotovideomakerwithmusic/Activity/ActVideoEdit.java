/*
 * Lets the user decorate one video with an animated overlay theme, a static frame and stickers,
 * then render the result with ffmpeg. onCreate sets the preview's aspect ratio, reads the video
 * path from the "mIntentData" extra and calls prepareVideo. prepareVideo either plays the file as
 * is or first re-encodes it onto a blurred background of size Application.videoWidth by
 * videoHeight, and sourcePath ends up naming the file that the player and export both read. Each
 * resume rebuilds the effect list, and loadTheme fills imagePaths with the sorted overlay frames,
 * which startSlideshow cycles through on the static handler. exportVideo layers video, theme
 * frames and a saved image of LLV_bitmapSS into a timestamped file and reports through
 * FfmpegCallback.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ffmpeg.CommandListener;
import ffmpeg.CommandRunner;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.StickerView.StickerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSpec;
import app.media.core.adapter.EffectAdapter;
import app.media.core.adapter.FrameAdapter;
import app.media.core.adapter.StickerAdapter;
import app.media.model.EditParams;
import app.media.sticker.BitmapSticker;
import app.media.util.AdHelper;
import app.media.util.FileUtils;
import app.media.util.BitmapUtils;
import app.media.util.RecyclerItemClickListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import probe.MediaInfo;

public class ActVideoEdit extends AppCompatActivity {

    @BindView(R.id.ImgV_PlayPause)
    public AppCompatImageView ImgV_PlayPause;

    @BindView(R.id.Constnt_VideoImgMn)
    public ConstraintLayout Constnt_VideoImgMn;
    @BindView(R.id.RL_VideoRootMn)
    public RelativeLayout RL_VideoRootMn;
    @BindView(R.id.LLV_bitmapSS)
    public FrameLayout LLV_bitmapSS;
    //***********MENU ITEM***********//
    @butterknife.BindView(R.id.LLV_effect_item)
    public LinearLayout LLV_effect_item;
    @butterknife.BindView(R.id.LLV_frame_item)
    public LinearLayout LLV_frame_item;
    @butterknife.BindView(R.id.LLV_Sticker_item)
    public LinearLayout LLV_Sticker_item;
    @butterknife.BindView(R.id.Img_LLV_effect)
    public AppCompatImageView Img_LLV_effect;
    @butterknife.BindView(R.id.Img_LLV_AddText)
    public AppCompatImageView Img_LLV_AddText;
    @butterknife.BindView(R.id.Img_LLV_Stickers)
    public AppCompatImageView Img_LLV_Stickers;
    @butterknife.BindView(R.id.Img_LLV_Frame)
    public AppCompatImageView Img_LLV_Frame;
    @butterknife.BindView(R.id.TV_LLV_effect)
    public AppCompatTextView TV_LLV_effect;
    @butterknife.BindView(R.id.TV_LLV_AddText)
    public AppCompatTextView TV_LLV_AddText;
    @butterknife.BindView(R.id.TV_LLV_Stickers)
    public AppCompatTextView TV_LLV_Stickers;
    @butterknife.BindView(R.id.TV_LLV_Frame)
    public AppCompatTextView TV_LLV_Frame;
    //***********MENU ITEM***********//
    @BindView(R.id.ExoV_video)
    public SimpleExoPlayerView ExoV_video;
    @butterknife.BindView(R.id.ImgV_frame)
    public AppCompatImageView ImgV_frame;
    @butterknife.BindView(R.id.ImgV_ovrlayTran)
    public AppCompatImageView ImgV_ovrlayTran;
    /**
     * Created by preparePlayer and released and set to null by onPause. Every use checks for null
     * because no player exists while the re-encode in prepareVideo is still running.
     */
    public SimpleExoPlayer player;
    public DataSpec dataSpec;
    public EditParams intentData = new EditParams();

    /**
     * Shared by prepareVideo and exportVideo, and read by FfmpegCallback and onResume. onResume
     * calls isShowing on it, so it has to be assigned before the first resume; onCreate does that
     * through prepareVideo.
     */
    public Dialog progressDialog;
    /**
     * Set by exportVideo to the file FileUtils.saveLayout writes; the export command uses it as
     * its third input.
     */
    public String bitmapPath = null;
    /**
     * Toggled by Clk_RVS_PlayPause and forced to true by loadTheme and onResume.
     */
    public boolean playing = true;

    /**
     * Index into the themes list built in loadEffects. It keeps its value across resumes, so the
     * same theme is reloaded.
     */
    public int selectedIndex = 0;
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * frameIndex is the next overlay frame to show. frameCount is the last valid index, size minus
     * one, so it is -1 for an empty list.
     */
    public int frameIndex = 0, frameCount;
    public long frameDelay;
    /**
     * Posts frameTicker. Because the field is static, every instance of this activity shares it.
     */
    public static Handler handler = new Handler();
    //--------FRAME--------//
    public String[] frameThumbs;
    public FrameAdapter frameAdapter;
    @butterknife.BindView(R.id.RVV_frame)
    public RecyclerView RVV_frame;

    //-------STICKER--------//

    public String[] stickerThumbs;
    public StickerAdapter stickerAdapter;
    /**
     * Static, and assigned in onCreate from R.id.SV_Video. The sticker click listener and
     * Clk_CrdRedyVideo reach the view through this field.
     */
    public static StickerView stickerView;
    @BindView(R.id.RVV_Sticker)
    public RecyclerView RVV_Sticker;
    ///-------Effect------//
    public EffectAdapter effectAdapter;
    @butterknife.BindView(R.id.RVV_effect)
    public RecyclerView RVV_effect;
    /**
     * Built by loadTheme as themePath + "/" + themeName + Application.formatType. exportVideo
     * derives its frame file pattern from it.
     */
    public String themeFolder;
    /**
     * sourcePath is either the picked video, when it already has the target size, or
     * blurVideoFolder/temp_video.mp4 after re-encoding. themeName is the last path segment of the
     * selected theme.
     */
    public String sourcePath, themeName;

    /**
     * Cancels the overlay ticker and pauses the player before exportVideo saves the layout and
     * starts ffmpeg, so the preview stops changing during export.
     */
    @OnClick(R.id.CrdRedyVideo)
    public void Clk_CrdRedyVideo() {
        handler.removeCallbacks(frameTicker);
        stickerView.setLocked(true);
        if (player != null) player.setPlayWhenReady(false);
        exportVideo();
    }

    @OnClick(R.id.ImgV_moreEffect)
    public void Clk_ImgV_moreEffect() {
        // The launch is stored as AdHelper.pendingAction before showInterstitialAd is called, so
        // the action is already in place when the ad helper is asked to show the ad.
        AdHelper.pendingAction = () -> {
            Intent intent = new Intent(this, ActDownloadEffect.class);
            intent.putExtra("mIntentData", new EditParams());
            startActivity(intent);
        };
        AdHelper.showInterstitialAd(this);
    }

    @OnClick(R.id.LLV_AddText_Clk)
    public void Clk_LLV_AddText_Clk() {
        // LLV_effect_item only fills the panel parameter here. selectMenuTab skips showing the
        // panel when img is Img_LLV_AddText, so all three panels end up hidden.
        selectMenuTab(LLV_effect_item, Img_LLV_AddText, TV_LLV_AddText);

        AdHelper.pendingAction = () -> {
            intentData.setTextMode(2);
            Intent intent = new Intent(this, ActTextEdit.class);
            intent.putExtra("mIntentData", intentData);
            startActivity(intent);
        };
        AdHelper.showInterstitialAd(ActVideoEdit.this);
    }

    @OnClick(R.id.LLV_Frame_Clk)
    public void Clk_LLV_Frame_Clk() {
        selectMenuTab(LLV_frame_item, Img_LLV_Frame, TV_LLV_Frame);

    }

    @OnClick(R.id.LLV_Stickers_Clk)
    public void Clk_LLV_Stickers_Clk() {
        selectMenuTab(LLV_Sticker_item, Img_LLV_Stickers, TV_LLV_Stickers);
    }

    @OnClick(R.id.LLV_effect_Clk)
    public void Clk_LLV_effect_Clk() {
        selectMenuTab(LLV_effect_item, Img_LLV_effect, TV_LLV_effect);

    }

    /**
     * Pausing cancels the ticker but keeps frameIndex, so resuming continues from the same overlay
     * frame. startSlideshow wraps the index if it has run past the end.
     */
    @OnClick({R.id.ImgV_PlayPause, R.id.RVV_PlayPause})
    public void Clk_RVS_PlayPause() {
        if (playing) {
            handler.removeCallbacks(frameTicker);
            ImgV_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            startSlideshow(imagePaths);
            ImgV_PlayPause.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            playing = true;
        }
    }


    /**
     * Needs frameThumbs and stickerThumbs to be loaded first; onCreate fills both before calling
     * this. Tap positions index straight into those arrays.
     */
    public final void setupRecyclers() {
        //*********Frame******//
        frameAdapter = new FrameAdapter(frameThumbs, this);
        RVV_frame.setHasFixedSize(true);
        RVV_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVV_frame.setAdapter(frameAdapter);
        RVV_frame.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), (view, position) -> showFrame(view, position)));
        stickerAdapter = new StickerAdapter(stickerThumbs, this);
        RVV_Sticker.setHasFixedSize(true);
        RVV_Sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVV_Sticker.setAdapter(stickerAdapter);
        RVV_Sticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped asset is decoded, wrapped in a BitmapDrawable using this activity's
                // resources, and added to the shared stickerView.
                Bitmap stickerBitmap = BitmapUtils.loadBitmapFromAssets(ActVideoEdit.this, stickerThumbs[position]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                stickerView.addSticker(new BitmapSticker(drawable), 1);
            }
        }));
    }

    /**
     * Position 0 still decodes its asset, but the result is dropped and the frame is cleared. A
     * failed load is only logged, and the frame shown before stays in place.
     */
    private void showFrame(View view, int position) {
        Bitmap frame;
        try {
            frame = BitmapUtils.loadBitmapFromAssets(this, frameThumbs[position]);

            // the first entry means "no frame"
            if (position == 0) {
                applyFrameBitmap(null);
            } else {
                applyFrameBitmap(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap clears ImgV_frame. Any other bitmap goes through showScaledFrame.
     */
    public final void applyFrameBitmap(Bitmap bitmap) {

        if (bitmap == null) {
            ImgV_frame.setImageBitmap(null);
            return;
        }
        showScaledFrame(bitmap);
    }

    /**
     * Stretches the bitmap to exactly videoWidth by videoHeight without keeping its aspect ratio.
     * The filter flag is false, so no smoothing is applied while scaling.
     */
    public final void showScaledFrame(Bitmap bitmap) {
        Bitmap scaled = null;

        if (bitmap != null) {
            scaled = Bitmap.createScaledBitmap(bitmap, Application.videoWidth, Application.videoHeight, false);
            ImgV_frame.setImageBitmap(scaled);
        }
    }

    /**
     * Opens the progress dialog, clears the blur folder, and compares the source's dimensions with
     * the target size. On a match, the file plays at once. Otherwise ffmpeg writes temp_video.mp4,
     * and the player is built only in onSuccess. On failure the dialog is hidden and no player is
     * created.
     */
    public final void prepareVideo(String path) {
        progressDialog = FileUtils.showSaveVideoDialog(this);
        AppCompatTextView TV_diloagValue = progressDialog.findViewById(R.id.TV_diloagValue);
        TV_diloagValue.setVisibility(View.VISIBLE);
        File mainFolder = FileUtils.mainFolder;
        if (!mainFolder.exists()) {
            mainFolder.mkdir();
        }

        File blurVideoFolder = FileUtils.blurVideoFolder;
        if (!blurVideoFolder.exists()) {
            blurVideoFolder.mkdirs();
        } else {
            // Deletes any temp_video.mp4 left by an earlier run before the folder is recreated.
            FileUtils.deleteRecursively(blurVideoFolder);
            blurVideoFolder.mkdirs();
        }
        File out = new File(blurVideoFolder, "temp_video.mp4");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int w = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Passed to ffmpeg's setdar. Both "1:1" and "9/16" are ratio forms that setdar accepts.
        String ratio;
        if (Application.isSquareFormat) {
            ratio = "1:1";
        } else {
            ratio = "9/16";
        }

        // already at the target size: play it as is, otherwise re-encode onto a blurred background
        if ((w == Application.videoWidth) && (h == Application.videoHeight)) {
            sourcePath = path;
            preparePlayer(path);
            FileUtils.hideDialog(progressDialog);
        } else {
            sourcePath = out.getAbsolutePath();
            String[] command;
            // Portrait case: the background is the whole video stretched to the target and blurred
            // with sigma 10. The foreground is scaled to the target height with its width derived,
            // then centred horizontally. For example, 480x854 onto a 1080x1080 target gives a
            // foreground about 607 wide, placed near x=236. A square source has w equal to h and
            // takes the landscape branch.
            if (w < h) {
                command = new String[]{"-y", "-i", path, "-filter_complex", "[0:v]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setdar=" + ratio + ",gblur=sigma=10[bg];[0:v]scale=-1:" + Application.videoHeight + "[ov];[bg][ov]overlay=(W-w)/2:0[mix]", "-map", "[mix]", "-map", "0:a?", "-r", "25", sourcePath};
            } else {
                // Landscape case: the foreground is scaled to the target width and centred
                // vertically at (H-h)/2. "0:a?" maps audio only when the source has an audio
                // stream, and "-r 25" fixes the output frame rate.
                command = new String[]{"-y", "-i", path, "-filter_complex", "[0:v]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setdar=" + ratio + ",gblur=sigma=10[bg];[0:v]scale=" + Application.videoWidth + ":-1[ov];[bg][ov]overlay=0:(H-h)/2:0[mix]", "-map", "[mix]", "-map", "0:a?", "-r", "25", sourcePath};
            }
            long duration = MediaInfo.getDuration(path);
            runFfmpeg(command, duration, new CommandListener() {
                @Override
                public void onProgress(float v) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // v is a fraction, so 0.456 is shown as "45 %". Values outside 0 to
                            // 100 are only logged.
                            int progress = (int) (v * 100);
                            if (progress >= 0 && progress <= 100) {
                                TV_diloagValue.setText(progress + " %");
                            } else {
                                Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(progress) + "********************");
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    ActVideoEdit.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            FileUtils.hideDialog(progressDialog);
                            BitmapUtils.logMessage("ffmpeg", "onFailure()   ==> ");
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    ActVideoEdit.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread after the temp file is complete, so the player
                            // opens the finished re-encode. The dialog is hidden after the player
                            // is built.
                            preparePlayer(sourcePath);
                            FileUtils.hideDialog(progressDialog);
                        }
                    });
                    BitmapUtils.logMessage("ffmpeg", "onSuccess()   ==> ");
                }
            });
        }
    }

    @OnClick(R.id.Img_VideoBack)
    public void Clk_Img_VideoBack() {
        onBackPressed();
    }

    /**
     * Resets all four tab icons and labels to the unselected colours and hides the three panels,
     * then highlights the chosen tab.
     */
    public final void selectMenuTab(LinearLayout ll, AppCompatImageView img, AppCompatTextView tv) {
        Img_LLV_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_effect_item.setVisibility(View.GONE);

        Img_LLV_AddText.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_AddText.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLV_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_Sticker_item.setVisibility(View.GONE);

        Img_LLV_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_frame_item.setVisibility(View.GONE);

        img.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        tv.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));

        // the text tab has no panel of its own
        if (img != Img_LLV_AddText) {
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards each of onProgress, onFailure and onSuccess to callback unchanged.
     */
    public static void runFfmpeg(String[] command, long duration, final CommandListener callback) {
        // The wrapper adds no thread switch: callbacks arrive on whatever thread CommandRunner
        // uses. For that reason prepareVideo's listener posts each event to the UI thread itself.
        CommandRunner.execute(command, duration, new CommandListener() {

            @Override
            public void onProgress(float v) {
                callback.onProgress(v);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess() {

                callback.onSuccess();
            }
        });
    }

    public void exportVideo() {

        progressDialog = FileUtils.showSaveVideoDialog(this);
        AppCompatTextView TV_diloagValue = progressDialog.findViewById(R.id.TV_diloagValue);
        TV_diloagValue.setVisibility(View.VISIBLE);
        // An ffmpeg image-sequence pattern; for example, index 7 reads themeName_007.png inside
        // themeFolder.
        String frameFPath = themeFolder + File.separator + themeName + "_%03d" + ".png";

        File dcimFolder = FileUtils.dcimFolder;
        if (!dcimFolder.exists()) {
            dcimFolder.mkdir();
        }
        File creationFolder = FileUtils.creationFolder;
        if (!creationFolder.exists()) {
            creationFolder.mkdir();
        }
        // Names have one-second resolution, so two exports within the same second get the same
        // name, and "-y" overwrites the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File out = new File(creationFolder, "Video_" + timeStamp + ".mp4");
        String mOutputName = out.getAbsolutePath();

        // Must run before the command is built, because the command takes this file as its third
        // input.
        bitmapPath = FileUtils.saveLayout(LLV_bitmapSS, this);
        long videoLengthMs = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(sourcePath);
            String getVideoLengthMilliSec = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoLengthMs = Long.parseLong(getVideoLengthMilliSec);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Milliseconds become seconds, e.g. 12345 ms gives -t 12.345. A failed duration read
        // leaves 0.
        double videoLengthSeconds = videoLengthMs / 1000.0;

        // Passed to CommandRunner with the command, separately from the -t value. In the filter,
        // every input is stretched to the video size with square pixels (setsar=1), so overlay=0:0
        // lines all three layers up from the top-left corner.
        long videoDuration = MediaInfo.getDuration(sourcePath);

        // -r 9 before the second -i reads the frames at 9 fps, and -loop 1 repeats them endlessly,
        // so -t is what ends the output. Layers are stacked in input order: video, theme frames,
        // then the snapshot on top.
        // One argument per path, so a path holding a space stays whole.
        String[] command = {"-y", "-i", sourcePath, "-r", "9", "-loop", "1", "-i", frameFPath, "-i", bitmapPath, "-filter_complex",
                "[0]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setsar=1[0_scalled];"
                + "[1]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setsar=1[1_scalled];"
                + "[2]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setsar=1[2_scalled];"
                + "[0_scalled][1_scalled]overlay=0:0[a1];"
                + "[a1][2_scalled]overlay=0:0",
                "-c:v", "libx264", "-t", "" + videoLengthSeconds,
                "-pix_fmt", "yuv420p", mOutputName};

        // FfmpegCallback sends progress to TV_diloagValue, hides progressDialog on failure and
        // runs ShareRunnable on success.
        CommandRunner.execute(command, videoDuration, new FfmpegCallback(this, mOutputName, TV_diloagValue));
    }

    /**
     * Pauses the player, rescales the current frame, and derives themeName from the text after the
     * last '/'. For example, ".../Love" gives "Love" and the folder ".../Love/Love" + formatType.
     * It then lists and sorts that folder's frames and restarts the overlay from frame 0.
     */
    public final void loadTheme(final ArrayList<String> themes) {
        playing = true;
        if (player != null) player.setPlayWhenReady(false);
        fitFrameToView(ImgV_frame);
        String selectedTheme = themes.get(selectedIndex);
        int result = selectedTheme.lastIndexOf('/');
        themeName = selectedTheme.substring(result + 1, selectedTheme.length());
        themeFolder = themes.get(selectedIndex) + "/" + themeName + Application.formatType;
        imagePaths.clear();
        imagePaths = new ArrayList<>();
        File frameFolder = new File(themeFolder);
        File[] frames = frameFolder.listFiles();
        // An effect without frames for this format plays no overlay.
        if (frames == null) frames = new File[0];
        for (File file : frames) {
            imagePaths.add(file.getAbsolutePath());

        }
        // The sort is by string, so frames play in order only if their numbers are zero-padded;
        // "_10" would sort before "_2".
        Collections.sort(imagePaths);
        frameIndex = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no frames, framesList.get(0) throws inside startSlideshow's try. No ticker
                // is posted, and the overlay keeps its last bitmap.
                startSlideshow(imagePaths);
                if (player != null) player.setPlayWhenReady(true);
                ImgV_PlayPause.setVisibility(View.GONE);
            }
        });
        if (player != null) player.setPlayWhenReady(true);
        ImgV_PlayPause.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_edit);
        ButterKnife.bind(this);

        // Runs before prepareVideo, which creates its own working folders.
        FileUtils.clearTempFolder(this);

        stickerView = findViewById(R.id.SV_Video);
        // Opens the screen on the effect tab, with the other panels hidden.
        selectMenuTab(LLV_effect_item, Img_LLV_effect, TV_LLV_effect);
        //*********Constrain Set***********///

        ConstraintSet set = new ConstraintSet();
        // The ConstraintSet is copied from the layout, changed, and applied back, so
        // RL_VideoRootMn takes the square or 9:16 shape before the video is prepared.
        set.clone(Constnt_VideoImgMn);
        if (Application.isSquareFormat) {
            set.setDimensionRatio(RL_VideoRootMn.getId(), "1:1");
        } else {
            set.setDimensionRatio(RL_VideoRootMn.getId(), "9:16");
        }
        set.applyTo(Constnt_VideoImgMn);
        Intent intent = getIntent();
        EditParams params = (EditParams) intent.getSerializableExtra("mIntentData");
        String videoPath = params.getVideoPath();
        prepareVideo(videoPath);
        // Both asset lists are loaded before setupRecyclers, which builds adapters from them.
        frameThumbs = BitmapUtils.getFrameAssets(this);
        stickerThumbs = BitmapUtils.getStickerAssets(this);

        FileUtils.setupStickerView(stickerView, this);

        setupRecyclers();
    }

    /**
     * Builds a new player on each call. The factory always returns the single FileDataSource
     * opened here. LoopingMediaSource makes the video repeat. Any exception is logged, and the
     * view is then left without a prepared player.
     */
    public final void preparePlayer(String path) {
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            dataSpec = new DataSpec(Uri.parse(path));
            FileDataSource fileDataSource = new FileDataSource();
            try {
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(fileDataSource.getUri(),
                    factory, new DefaultExtractorsFactory(),
                    null, null);
            // Closed once its uri is read: the player opens the source again itself.
            fileDataSource.close();
            LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
            player.prepare(loopingSource);
            player.setPlayWhenReady(true);
            ExoV_video.setPlayer(player);
            ExoV_video.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the ticker and releases the player, setting it to null so that onResume builds a
     * fresh one. frameIndex is kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(frameTicker);
        if (player != null) {
            player.release();
            player = null;
        }

    }

    /**
     * loadEffects restarts the overlay at selectedIndex. On the first resume after onCreate, the
     * player either already exists, when the video needed no re-encode, or the dialog is still
     * showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadEffects();

        // While a re-encode or export runs its dialog shows; the re-encode's onSuccess prepares
        // the player.
        if (player == null && !progressDialog.isShowing()) {
            preparePlayer(sourcePath);
            ImgV_PlayPause.setVisibility(View.GONE);
            playing = true;
        }
    }

    /**
     * Runs on every resume, rebuilding the effect list and reloading the selected theme.
     * selectedIndex survives resumes unless effectDownloaded forces index 0 once.
     */
    public void loadEffects() {
        // Creates the folders if needed, then lists the overlay folder. Each call builds a new
        // EffectAdapter and reloads the theme at selectedIndex. The click listener captures this
        // call's themes list.
        File overlayFolder = FileUtils.overlayFolder;
        File mainFolder = FileUtils.mainFolder;
        if (!mainFolder.exists()) {
            mainFolder.mkdirs();
        }

        if (!overlayFolder.exists()) {
            overlayFolder.mkdirs();
        }

        if (overlayFolder.exists()) {
            File[] temp = overlayFolder.listFiles();
            if (temp.length > 0) {
                final ArrayList<String> themes = BitmapUtils.getFilePaths(temp);

                effectAdapter = new EffectAdapter(themes, this);
                RVV_effect.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
                RVV_effect.setItemAnimator(new DefaultItemAnimator());
                RVV_effect.setAdapter(effectAdapter);

                // The flag is cleared only after loadTheme succeeds, so later resumes keep the
                // user's chosen index.
                if (Application.effectDownloaded) {
                    try {
                        selectedIndex = 0;
                        loadTheme(themes);
                        Application.effectDownloaded = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadTheme(themes);
                }

                effectAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        try {
                            selectedIndex = position;
                            loadTheme(themes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                BitmapUtils.logMessage("ImageTheme", "log 4");
            }
        } else {
            BitmapUtils.logMessage("ImageTheme", "log 5");
        }
    }

    /**
     * startSlideshow waits 1000 / 9 = 111 ms per overlay frame, 9 fps, as export reads the frames
     * with "-r 9".
     */
    public int frameRate = 9;

    /**
     * Assumes the drawable is a BitmapDrawable and stretches it to videoWidth by videoHeight. A
     * bitmap that already has that size is simply copied at the same size.
     */
    public void fitFrameToView(ImageView imageView) {
        Bitmap oldBitmap;
        if ((imageView.getDrawable()) == null) {
            BitmapUtils.logMessage("frmimg", "=====null====");
        } else {

            BitmapUtils.logMessage("frmimg", "===notnull===");
            oldBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            imageView.setImageBitmap(Bitmap.createScaledBitmap(oldBitmap, Application.videoWidth, Application.videoHeight, false));
        }
    }

    /**
     * Shows the frame at frameIndex, advances the index, and schedules itself again after
     * frameDelay. With 24 frames, frameCount is 23; after frame 23 is shown, frameIndex becomes 24
     * and the next call goes back to frame 0. Any exception, such as an empty list, stops the
     * loop.
     */
    public void startSlideshow(final ArrayList<String> framesList) {
        try {
            frameCount = framesList.size() - 1;
            // Integer division gives 111 ms, which is about 9.01 fps.
            frameDelay = 1000 / frameRate;
            // Wrap around when resumed after the last frame
            if (frameIndex > frameCount) {
                frameIndex = 0;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // decodeFile returns null for an unreadable file, which clears ImgV_ovrlayTran for
            // that tick.
            final Bitmap bitmap = BitmapFactory.decodeFile(framesList.get(frameIndex), options);
            ImgV_ovrlayTran.setImageBitmap(bitmap);
            frameIndex++;
            // The previous post is removed before frameTicker is replaced, so only one ticker runs
            // and removeCallbacks elsewhere always targets it.
            handler.removeCallbacks(frameTicker);
            handler.postDelayed(frameTicker = new Runnable() {
                @Override
                public void run() {
                    if (frameIndex > frameCount) {
                        frameIndex = 0;
                        startSlideshow(framesList);
                    } else {
                        startSlideshow(framesList);
                    }
                }
            }, frameDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the currently posted tick. Every removeCallbacks in the class passes this field, so it
     * must always point at the latest post.
     */
    public Runnable frameTicker;
}
