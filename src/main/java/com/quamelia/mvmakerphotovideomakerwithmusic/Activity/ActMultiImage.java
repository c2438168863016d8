/*
 * Runs the multi-image slideshow editor: it turns Application.selectedBitmaps into transition
 * frames on disk, previews them with a looping overlay and music, and exports them to MP4 through
 * ffmpeg. prepareFrames shows the busy panel LLM_Prossess, clears frames and starts a background
 * thread that runs generateTransitions or generateOverlayFrames. Those write JPEGs for each
 * adjacent image pair and append their paths to frames. A UI-thread poll starts startSlideshow
 * once 20 frames exist, so preview begins while generation continues. The volatile flags cancelled
 * and processingDone coordinate a restart when the transition changes mid-run. Music selection and
 * export wait until a generator hides LLM_Prossess; export then writes a concat list and hands one
 * ffmpeg command to CommandRunner, whose ExportCallback reports back.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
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

import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.StickerView.StickerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.core.adapter.EffectAdapter;
import app.media.core.adapter.FrameAdapter;
import app.media.core.adapter.StickerAdapter;
import app.media.editor.adapter.TransitionAdapter;
import app.media.model.EditParams;
import app.media.model.GalleryImage;
import app.media.sticker.BitmapSticker;

import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.FileUtils;
import app.media.util.PageFlip;
import app.media.util.RecyclerItemClickListener;
import app.media.util.TileGrid;
import app.media.editor.util.TransitionEffects;

import ffmpeg.CommandRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ActMultiImage extends AppCompatActivity {
    /**
     * Static, but onCreate rebinds it to the SV_multi view each time the screen is created.
     * Clk_CrdRedyMulti locks it before the export snapshot is taken.
     */
    public static StickerView stickerView;
    /**
     * When true and transitionIndex is 0 or 19, each image pair gets its own randomly drawn
     * effect. The transition picker sets it, and onCreate resets it to true.
     */
    public static boolean randomEffect = true;
    /**
     * Carries the preview ticks posted as playRunnable. Each pause path stops the loop with
     * removeCallbacks(playRunnable).
     */
    public static Handler mainHandler = new Handler();
    public static String musicPath = null;
    /**
     * Written by showOverlayFrame on every preview tick and read by exportVideo to build the
     * overlay PNG pattern. Export therefore uses the overlay that was shown last.
     */
    public static String frameFolderPath;
    public static String folderName;
    /**
     * Index into effectFolders of the overlay in use. The effect picker sets it, and a finished
     * download resets it to 0. It is separate from the transition index.
     */
    public static int selectedEffect = 0;
    /**
     * Written on the UI thread by the transition picker and read by the generator thread between
     * steps. It is volatile so the generator sees the change without locking. Each generator
     * clears it when it starts.
     */
    public static volatile boolean cancelled = false;
    /**
     * True only after a generator finished without being cancelled. The picker reads it to choose
     * between starting a new run and cancelling the running one.
     */
    public static volatile boolean processingDone = false;
    /**
     * Output size for the overlay masks. These are copied from Application at class load and again
     * in onCreate, because a static initializer runs only once per process.
     */
    public static int frameHeight = Application.videoHeight;
    public static int frameWidth = Application.videoWidth;
    /**
     * Kept in a field so the poll can re-post itself and onDestroy can remove it.
     */
    public Runnable checkRunnable;
    public StickerAdapter stickerAdapter;
    /**
     * Busy panel. Its visibility also serves as the "generation finished" gate that the export and
     * music buttons check.
     */
    @BindView(R.id.LLM_Prossess)
    public LinearLayout LLM_Prossess;
    public String[] stickerNames;
    @BindView(R.id.ImgM_ovrlayTran)
    public AppCompatImageView ImgM_ovrlayTran;
    @BindView(R.id.ImgM_PlayPause)
    public AppCompatImageView ImgM_PlayPause;
    @BindView(R.id.ImgM_frame)
    public AppCompatImageView ImgM_frame;
    @BindView(R.id.ImgM_usrpic)
    public AppCompatImageView ImgM_usrpic;
    @BindView(R.id.SBM_Play)
    public AppCompatSeekBar SBM_Play;
    @BindView(R.id.Constnt_MultiImgMn)
    public ConstraintLayout Constnt_MultiImgMn;
    @BindView(R.id.Img_LLM_Add3D)
    public AppCompatImageView Img_LLM_Add3D;
    @BindView(R.id.Img_LLM_AddMusic)
    public AppCompatImageView Img_LLM_AddMusic;
    @BindView(R.id.Img_LLM_Frame)
    public AppCompatImageView Img_LLM_Frame;
    @BindView(R.id.Img_LLM_MoreSub_Stickers)
    public AppCompatImageView Img_LLM_MoreSub_Stickers;
    @BindView(R.id.Img_LLM_MoreSub_Text)
    public AppCompatImageView Img_LLM_MoreSub_Text;
    @BindView(R.id.Img_LLM_effect)
    public AppCompatImageView Img_LLM_effect;
    @BindView(R.id.LLM_Transition_item)
    public LinearLayout LLM_Transition_item;
    @BindView(R.id.TVM_CurrenTime)
    public AppCompatTextView TVM_CurrenTime;
    @BindView(R.id.TVM_EndTime)
    public AppCompatTextView TVM_EndTime;
    @BindView(R.id.TV_LLM_Add3D)
    public AppCompatTextView TV_LLM_Add3D;
    @BindView(R.id.TV_LLM_AddMusic)
    public AppCompatTextView TV_LLM_AddMusic;
    public Runnable playRunnable;
    /**
     * Image file of LLM_bitmapSS that exportVideo writes and passes to ffmpeg as input 2.
     */
    public String snapshotPath = null;

    @BindView(R.id.TV_LLM_Frame)
    public AppCompatTextView TV_LLM_Frame;
    @BindView(R.id.LLM_frame_item)
    public LinearLayout LLM_frame_item;
    @BindView(R.id.RVM_Transition)
    public RecyclerView RVM_Transition;
    @BindView(R.id.RVM_frame)
    public RecyclerView RVM_frame;
    @BindView(R.id.RVM_effect)
    public RecyclerView RVM_effect;
    @BindView(R.id.TV_LLM_effect)
    public AppCompatTextView TV_LLM_effect;
    @BindView(R.id.LLM_effect_item)
    public LinearLayout LLM_effect_item;
    @BindView(R.id.RL_MultiRootMn)
    public RelativeLayout RL_MultiRootMn;
    @BindView(R.id.LLM_bitmapSS)
    public FrameLayout LLM_bitmapSS;

    @BindView(R.id.RVM_Sticker)
    public RecyclerView RVM_Sticker;
    @BindView(R.id.TV_LLM_MoreSub_Stickers)
    public AppCompatTextView TV_LLM_MoreSub_Stickers;
    @BindView(R.id.TV_LLM_MoreSub_Text)
    public AppCompatTextView TV_LLM_MoreSub_Text;
    @BindView(R.id.LLM_more_item)
    public LinearLayout LLM_more_item;
    /**
     * Index of the last frame known when startSlideshow last ran. Frames can still be added during
     * playback, so each tick recomputes it. Playback ends when currentFrame exceeds it.
     */
    public int lastIndex;
    /**
     * Milliseconds between preview ticks, set to 10 × framesPerImage, which is 90 ms with the
     * default 9.
     */
    public long frameDelay;
    public TransitionAdapter transitionAdapter;
    /**
     * Paths of generated JPEG frames in playback order. The background generator thread fills it
     * and the UI thread reads it, so it is a synchronized list.
     */
    public List<GalleryImage> frames = Collections.synchronizedList(new ArrayList<>());
    /**
     * Starts true. prepareFrames also sets it to true before the poll starts the slideshow.
     */
    public boolean playing = true;
    /**
     * Only checkRunnable is posted here, so onDestroy can cancel the poll alone.
     */
    public Handler uiHandler = new Handler();
    /**
     * Index of the overlay file shown on the last tick.
     */
    public int currentImage = 0;
    /**
     * Asset names for the frame picker. Position 0 clears the frame instead of using its asset.
     */
    public String[] frameNames;
    /**
     * One shared object is sent to the music, text and share screens. Each caller sets its own
     * fields before sending it.
     */
    public EditParams intentData = new EditParams();
    public Dialog progressDialog;

    /**
     * These static pass-throughs expose instance state and methods to the anonymous listeners in
     * this class and to ExportCallback and ShareRunnable.
     */
    public static boolean isPlaying(ActMultiImage activity) {
        return activity.playing;
    }

    public static boolean setPlaying(ActMultiImage activity, boolean playing) {
        activity.playing = playing;
        return playing;
    }

    public static void pauseMusicFor(ActMultiImage activity) {
        activity.pauseMusic();
    }

    public static int getCurrentFrame(ActMultiImage activity) {
        return activity.currentFrame;
    }

    public static int setCurrentFrame(ActMultiImage activity, int i) {
        activity.currentFrame = i;
        return i;
    }

    public static int getLastIndex(ActMultiImage activity) {
        return activity.lastIndex;
    }

    public static Runnable getPlayRunnable(ActMultiImage activity) {
        return activity.playRunnable;
    }

    public static void prepareFramesFor(ActMultiImage activity) {
        activity.prepareFrames();
    }

    public static String[] getFrameNames(ActMultiImage activity) {
        return activity.frameNames;
    }

    public static void setFrameBitmapFor(ActMultiImage activity, Bitmap bitmap) {
        activity.setFrameBitmap(bitmap);
    }

    public static String[] getStickerNames(ActMultiImage activity) {
        return activity.stickerNames;
    }

    public static List getFrames(ActMultiImage activity) {
        return activity.frames;
    }

    public static Dialog getProgressDialog(ActMultiImage activity) {
        return activity.progressDialog;
    }

    public static void loadMusicFor(ActMultiImage activity) {
        activity.loadMusic();
    }

    public static void resumeMusicFor(ActMultiImage activity) {
        activity.resumeMusic();
    }

    public static int getTransitionIndex(ActMultiImage activity) {
        return activity.transitionIndex;
    }

    public static int setTransitionIndex(ActMultiImage activity, int i) {
        activity.transitionIndex = i;
        return i;
    }

    public static void generateTransitionsFor(ActMultiImage activity, int i) {
        activity.generateTransitions(i);
    }

    public static void generateOverlayFor(ActMultiImage activity, int i) {
        activity.generateOverlayFrames(i);
    }

    public static int getFramesPerImage(ActMultiImage activity) {
        return activity.framesPerImage;
    }

    /**
     * Overlay folder paths from loadEffects. Their positions match the effect picker and
     * selectedEffect.
     */
    public ArrayList<String> effectFolders;
    /**
     * Index in frames of the next frame the preview will show. startSlideshow increments it after
     * drawing, and the seek bar listener overwrites it.
     */
    public int currentFrame = 0;
    /**
     * Also the divisor that turns a frame index into preview seconds: frame 40 shows as second 4.
     */
    public int framesPerImage = 9; // default number of frames per image
    public FrameAdapter frameAdapter;
    public EffectAdapter effectAdapter;
    public MediaPlayer musicPlayer;
    /**
     * Transition picker position. 0 draws randomly from FileUtils.firstGroupIndexes, 19 from
     * secondGroupIndexes, and any other position fixes that effect number for every pair.
     */
    public int transitionIndex = 0;


    @OnClick(R.id.CrdRedyMulti)
    public void Clk_CrdRedyMulti() {
        // The export reads every pair's frames from disk, so like music it waits for generation.
        if (LLM_Prossess.getVisibility() != View.GONE) {
            Toast.makeText(this, "Wait until Image Processing is Complete", Toast.LENGTH_LONG).show();
            return;
        }
        // Locking the sticker view and stopping music and ticks comes before createVideoList, so
        // nothing moves while exportVideo takes the snapshot.
        stickerView.setLocked(true);
        pauseMusic();
        mainHandler.removeCallbacks(playRunnable);
        createVideoList();
    }

    @OnClick(R.id.ImgM_moreEffect)
    public void Clk_ImgM_moreEffect() {
        // The download screen opens only through the AdHelper callback. AdHelper.pendingAction is one
        // static slot, so the last assignment before show wins.
        AdHelper.pendingAction = () -> openEffectDownload();
        AdHelper.showInterstitialAd(this);
    }

    /**
     * Sends a fresh EditParams rather than intentData.
     */
    private void openEffectDownload() {
        Intent intent = new Intent(ActMultiImage.this, ActDownloadEffect.class);
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }

    @OnClick(R.id.Img_MultiBack)
    public void Clk_Img_MultiBack() {
        onBackPressed();
    }


    @OnClick(R.id.LLM_Add3D_Clk)
    public void Clk_LLM_Add3D_Clk() {
        selectMenuItem(LLM_Transition_item, Img_LLM_Add3D, TV_LLM_Add3D);
    }

    @OnClick(R.id.LLM_AddMusic_Clk)
    public void Clk_LLM_AddMusic_Clk() {
        // A gone LLM_Prossess means a generator has finished, so frames is complete and the
        // duration computed below covers the whole slideshow.
        if (LLM_Prossess.getVisibility() == View.GONE) {
            selectMenuItem(LLM_Transition_item, Img_LLM_AddMusic, TV_LLM_AddMusic);
            // Rewind and stop the preview before leaving. loadMusic replaces the player, so
            // playback restarts from the top of the track.
            currentFrame = 0;
            TVM_CurrenTime.setText(FileUtils.formatTime(0));
            mainHandler.removeCallbacks(playRunnable);
            ImgM_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
            SBM_Play.setProgress(0);
            pauseMusic();
            loadMusic();

            // One second per framesPerImage frames, rounded down, plus one: 90 frames give 11
            // seconds.
            final int seconds = (frames.size() / framesPerImage) + 1;
            AdHelper.pendingAction = () -> openOnlineMusic(seconds);
            AdHelper.showInterstitialAd(this);

        } else {
            Toast.makeText(this, "Wait until Image Processing is Complete", Toast.LENGTH_LONG).show();
        }
    }

    private void openOnlineMusic(int seconds) {
        // The shared intentData goes out with this duration, along with any fields set on it
        // earlier.
        intentData.setFromSingleImage(false);
        intentData.setDuration(seconds);
        Intent intent = new Intent(this, ActOnlineMusic.class);
        intent.putExtra("mIntentData", intentData);
        startActivity(intent);
    }

    @OnClick(R.id.LLM_Frame_Clk)
    public void Clk_LLM_Frame_Clk() {
        selectMenuItem(LLM_frame_item, Img_LLM_Frame, TV_LLM_Frame);
    }

    @OnClick(R.id.LLM_MoreSub_Stickers)
    public void Clk_LLM_MoreSub_Stickers() {
        selectMenuItem(LLM_more_item, Img_LLM_MoreSub_Stickers, TV_LLM_MoreSub_Stickers);
    }

    @OnClick(R.id.LLM_MoreSub_Text)
    public void Clk_LLM_MoreSub_Text() {
        AdHelper.pendingAction = () -> openTextEdit();
        AdHelper.showInterstitialAd(this);
    }

    private void openTextEdit() {
        // Only highlights the Text tab. selectMenuItem hides the other panels and shows none for
        // Text.
        selectMenuItem(LLM_more_item, Img_LLM_MoreSub_Text, TV_LLM_MoreSub_Text);
        // Text mode 1: the text comes back to the multi-image editor.
        intentData.setTextMode(1);
        Intent intent = new Intent(ActMultiImage.this, ActTextEdit.class);
        intent.putExtra("mIntentData", intentData);
        startActivity(intent);
    }

    @OnClick(R.id.LLM_Prossess)
    public void Clk_LLM_Prossess() {
        Log.w("lin_process", "---1--");
    }

    @OnClick(R.id.LLM_effect_Clk)
    public void Clk_LLM_effect_Clk() {
        selectMenuItem(LLM_effect_item, Img_LLM_effect, TV_LLM_effect);
        effectAdapter.refresh();
    }

    @OnClick({R.id.ImgM_PlayPause, R.id.RVM_PlayPause})
    public void Clk_RVM_PlayPause() {
        // Pausing removes the pending tick, so currentFrame stays at the next frame to show and
        // resuming continues from there.
        if (playing) {
            ImgM_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
            mainHandler.removeCallbacks(playRunnable);
            pauseMusic();
        } else {
            // Past the end, a tap only rewinds to frame 0 and marks playing; no tick is posted in
            // this branch.
            if (currentFrame > lastIndex) {
                currentFrame = 0;
                playing = true;
            } else {
                ImgM_PlayPause.setVisibility(View.GONE);
                Log.w("SavedImage", "PlayPause");
                resumeMusic();
                startSlideshow();
                playing = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_multi_image);
        ButterKnife.bind(this);
        // Starts from an empty temp folder before any frames or lists are written.
        FileUtils.clearTempFolder(this);
        ConstraintSet set = new ConstraintSet();
        set.clone(Constnt_MultiImgMn);
        // The preview area follows the output shape: 1:1 when Application.isSquareFormat,
        // otherwise 9:16.
        if (Application.isSquareFormat)
            set.setDimensionRatio(RL_MultiRootMn.getId(), "1:1");
        else
            set.setDimensionRatio(RL_MultiRootMn.getId(), "9:16");
        set.applyTo(Constnt_MultiImgMn);


        // Re-read here because the static initializers above ran only once.
        frameWidth = Application.videoWidth;
        frameHeight = Application.videoHeight;

        randomEffect = true;
        transitionIndex = 0;
        stickerView = findViewById(R.id.SV_multi);
        // Sets up the sticker view before any sticker can be added from the picker.
        FileUtils.setupStickerView(stickerView, ActMultiImage.this);
        frameNames = BitmapUtils.getFrameAssets(ActMultiImage.this);
        stickerNames = BitmapUtils.getStickerAssets(ActMultiImage.this);
        // Opens the Transition tab first.
        selectMenuItem(LLM_Transition_item, Img_LLM_Add3D, TV_LLM_Add3D);

        // Order matters. initRecyclers needs frameNames and stickerNames from above. loadEffects
        // must fill effectFolders before prepareFrames leads to startSlideshow, whose
        // showOverlayFrame reads it.
        initRecyclers();
        loadEffects();
        prepareFrames();
    }

    /**
     * Builds the horizontal transition, frame and sticker pickers. Each picker's tap handler acts
     * on this activity's state.
     */
    public final void initRecyclers() {
        //==============================Effect================================================================
        transitionAdapter = new TransitionAdapter(ActMultiImage.this);
        RVM_Transition.setLayoutManager(new GridLayoutManager(ActMultiImage.this, 1, LinearLayoutManager.HORIZONTAL, false));
        RVM_Transition.setItemAnimator(new DefaultItemAnimator());
        RVM_Transition.setAdapter(transitionAdapter);
        transitionAdapter.setSelectedPosition(0);
        RVM_Transition.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    transitionAdapter.setSelectedPosition(position);
                    // Positions 0 and 19 are the two random groups. Position 0 draws per pair in
                    // generateTransitions and 19 in generateOverlayFrames; other positions use
                    // that effect number for all pairs.
                    if (position == 19 || position == 0) {
                        randomEffect = true;
                        setTransitionIndex(ActMultiImage.this, position);
                    } else {
                        randomEffect = false;
                        setTransitionIndex(ActMultiImage.this, position);
                    }
                    // If no run is active, start one now. Otherwise only flag a cancel: the
                    // running generator stops, sees cancelled and calls prepareFrames itself with
                    // the new transitionIndex, so this branch starts no second generator.
                    if (processingDone) {
                        processingDone = false;
                        prepareFramesFor(ActMultiImage.this);
                    } else {
                        cancelled = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        //frame===============================================================================================================================================
        frameAdapter = new FrameAdapter(frameNames, ActMultiImage.this);
        RVM_frame.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(ActMultiImage.this, LinearLayoutManager.HORIZONTAL, false);
        RVM_frame.setLayoutManager(horizontalLayoutManager1);
        RVM_frame.setAdapter(frameAdapter);
        RVM_frame.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The asset is decoded before the check, but position 0 discards it and clears
                    // the frame.
                    final Bitmap b = BitmapUtils.loadBitmapFromAssets(ActMultiImage.this, getFrameNames(ActMultiImage.this)[position]);
                    if (position == 0) {
                        setFrameBitmapFor(ActMultiImage.this, null);
                    } else {
                        setFrameBitmapFor(ActMultiImage.this, b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        //=======================================================Sticker==========================================================

        stickerAdapter = new StickerAdapter(stickerNames, ActMultiImage.this);
        RVM_Sticker.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ActMultiImage.this, LinearLayoutManager.HORIZONTAL, false);
        RVM_Sticker.setLayoutManager(horizontalLayoutManager);
        RVM_Sticker.setAdapter(stickerAdapter);
        RVM_Sticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bitmap stickerBitmap;
                // Each tap adds a new sticker, and earlier stickers stay in place.
                stickerBitmap = BitmapUtils.loadBitmapFromAssets(ActMultiImage.this, getStickerNames(ActMultiImage.this)[position]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                stickerView.addSticker(new BitmapSticker(drawable), 1);
            }
        }));
    }

    /**
     * Rescales the frame bitmap currently shown to videoWidth × videoHeight without filtering. The
     * drawable must be a BitmapDrawable. Nothing happens when no frame is set.
     */
    public void scaleFrameImage(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            BitmapUtils.logMessage("frmimg", "=====null====");
        } else {
            BitmapUtils.logMessage("frmimg", "===notnull===");
            Bitmap bit = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bit, Application.videoWidth, Application.videoHeight, false);
            imageView.setImageBitmap(scaledBitmap);
        }
    }

    /**
     * Restarts generation and preview from scratch. It is called from onCreate, from the
     * transition picker and from a cancelled generator's UI-thread handoff.
     */
    public final void prepareFrames() {
        //-----------------Show prossess--------------
        LLM_Prossess.setVisibility(View.VISIBLE);
        // The previous run's paths are dropped from frames here, and the generator deletes their
        // files before writing new ones.
        currentFrame = 0;
        progressDialog = FileUtils.showSaveVideoDialog(this);
        // Rescales the frame already shown to the current video size.
        scaleFrameImage(ImgM_frame);
        frames.clear();
        // Callers are on the UI thread, where runOnUiThread runs the block at once rather than
        // queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlaying(ActMultiImage.this, true);
                pauseMusicFor(ActMultiImage.this);
                checkRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Starts the preview once 20 frames exist, checking every 500 ms.
                        // Generation keeps going afterwards, and startSlideshow reads the size of
                        // frames on each tick.
                        if (getFrames(ActMultiImage.this).size() < 20) {
                            uiHandler.postDelayed(checkRunnable, 500);
                        } else {
                            BitmapUtils.logMessage("ImageCreate", "After 6 Second Successfully created Upto 21 Images.........");
                            FileUtils.hideDialog(getProgressDialog(ActMultiImage.this));
                            TVM_CurrenTime.setText(FileUtils.formatTime(0));
                            ImgM_PlayPause.setVisibility(View.GONE);
                            startSlideshow();
                            // loadMusic builds a fresh player, so the music starts from its
                            // beginning together with the slideshow.
                            loadMusicFor(ActMultiImage.this);
                            resumeMusicFor(ActMultiImage.this);

                        }
                    }
                };
                uiHandler.postDelayed(checkRunnable, 500);
            }
        });

        // generate transitions in background so that it won't cause lag
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Positions below 19 go to the transition builder, and 19 and above go to the mask
                // compositor.
                if (getTransitionIndex(ActMultiImage.this) < 19) {
                    generateTransitionsFor(ActMultiImage.this, getTransitionIndex(ActMultiImage.this));
                } else {
                    generateOverlayFor(ActMultiImage.this, getTransitionIndex(ActMultiImage.this));
                }
            }
        });
        thread.start();
    }

    /**
     * null clears the frame. Any other bitmap is stretched to Application.videoWidth ×
     * videoHeight, ignoring its aspect ratio.
     */
    public final void setFrameBitmap(Bitmap frames) {
        if (frames == null) {
            ImgM_frame.setImageBitmap(null);
        } else {
            setScaledFrame(frames);
        }
    }

    public final void setScaledFrame(Bitmap bit) {
        if (bit != null) {
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bit, Application.videoWidth, Application.videoHeight, false);
            ImgM_frame.setImageBitmap(scaledBitmap);
        }
    }

    /**
     * Shows one frame and schedules the next. Each call draws frames[currentFrame] and the
     * matching overlay, advances currentFrame and posts playRunnable, which calls startSlideshow
     * again after frameDelay until currentFrame passes lastIndex. Values derived from the size of
     * frames are recomputed on every tick because generation may still be adding frames.
     */
    public void startSlideshow() {
        try {
            lastIndex = frames.size() - 1;
            frameDelay = 10 * framesPerImage;
            // The seek bar range is the frame count, so a seek position equals a frame index.
            SBM_Play.setProgress(currentFrame);
            SBM_Play.setMax(frames.size());
            SBM_Play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // The listener is replaced on each tick. Both user drags and setProgress land
                // here: currentFrame follows the bar, and only user drags move the music. For
                // example, frame 40 with 9 frames per image seeks to 4 × 1000 = 4000 ms.
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    TVM_CurrenTime.setText(FileUtils.formatTime(i / getFramesPerImage(ActMultiImage.this)));
                    setCurrentFrame(ActMultiImage.this, i);
                    if (musicPlayer != null && z) {
                        musicPlayer.seekTo(1000 * (i / getFramesPerImage(ActMultiImage.this)));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Integer division, so 90 frames and 95 frames both give 10 seconds.
            final long totalSeconds = frames.size() / framesPerImage;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TVM_EndTime.setText(FileUtils.formatTime((int) totalSeconds));
                }
            });

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoded from disk on each tick, because frames holds only paths.
            Bitmap myBitmap = BitmapFactory.decodeFile(frames.get(currentFrame).getPath(), options);
            ImgM_usrpic.setImageBitmap(myBitmap);
            // The overlay is chosen from currentFrame before it is incremented.
            showOverlayFrame();
            currentFrame++;
            mainHandler.postDelayed(playRunnable = new Runnable() {
                @Override
                public void run() {
                    // End reached: rewind, show the play button, mark the preview paused and
                    // reload the music so the next play starts from the top of the track.
                    if (getCurrentFrame(ActMultiImage.this) > getLastIndex(ActMultiImage.this)) {
                        setCurrentFrame(ActMultiImage.this, 0);
                        TVM_CurrenTime.setText(FileUtils.formatTime(0));
                        mainHandler.removeCallbacks(getPlayRunnable(ActMultiImage.this));
                        ImgM_PlayPause.setVisibility(View.VISIBLE);
                        setPlaying(ActMultiImage.this, false);
                        SBM_Play.setProgress(0);
                        pauseMusicFor(ActMultiImage.this);
                        loadMusicFor(ActMultiImage.this);
                    } else {
                        startSlideshow();

                    }
                }
            }, frameDelay);
        } catch (Exception e) {
            // An exception here ends the tick chain, because nothing is re-posted.
            e.printStackTrace();
        }
    }

    /**
     * Overlay files live under <effect folder>/<folderName><formatType>, sorted by name. The
     * file shown is currentFrame modulo the file count, so with 30 files, frame 45 shows file 15.
     * The overlay therefore loops independently of the slides.
     */
    public final void showOverlayFrame() {
        // The folder's last path segment is repeated inside it: for an effect folder .../rain, the
        // frames are read from .../rain/rain<formatType>.
        String effectName = effectFolders.get(selectedEffect);
        folderName = effectName.substring(effectName.lastIndexOf('/') + 1, effectName.length());
        frameFolderPath = effectFolders.get(selectedEffect) + "/" + folderName + Application.formatType;
        File imgDir = new File(frameFolderPath);
        File[] files = imgDir.listFiles();
        if (files != null) {
            // Arrays.asList wraps the array, so sorting the list sorts files in place by path
            // name.
            Collections.sort(Arrays.asList(files));
            if (files.length > 0) {
                currentImage = currentFrame % files.length;

                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap myBitmap = BitmapFactory.decodeFile(files[currentImage].getAbsolutePath(), options);
                ImgM_ovrlayTran.setImageBitmap(myBitmap);

            } else Log.e("love", "----is null-----" + files.length);
        }
    }

    /**
     * Writes the ffmpeg concat list for every pair folder and starts the export. The progress
     * dialog opened here is reused by exportVideo and by the callbacks.
     */
    public void createVideoList() {
        progressDialog = FileUtils.showSaveVideoDialog(this);
        // Each entry is one pair's output folder. Sorted by name, they set the order of the concat
        // list and so of the video.
        File dir = FileUtils.effectFolder;
        File[] mFile = dir.listFiles();
        //----------Sort----------------------//
        Collections.sort(Arrays.asList(mFile));
        FileWriter fw;
        try {
            File folder = FileUtils.mainFolder;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            folder = FileUtils.tempFolder;
            if (!folder.exists()) {
                folder.mkdir();
            }
            // cn1.txt is deleted and rewritten on every export.
            File ttnFolder = new File(folder, "cn1.txt");
            if (ttnFolder.exists()) {
                ttnFolder.delete();
            }
            fw = new FileWriter(ttnFolder);
            for (int j = 0; j < mFile.length; j++) {
                // Each line is a concat entry of the form file '<pair folder>/img%02d.jpg', the
                // name pattern the generators write (img00.jpg, img01.jpg, …).
                fw.append("file '" + mFile[j].getAbsolutePath() + "/img%02d.jpg" + "'\n");
                Log.e("", "");
            }
            fw.flush();
            fw.close();
            // exportVideo runs only if the list was written. An IOException instead hides the
            // dialog and shows the failure toast.
            exportVideo(ttnFolder.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.hideDialog(progressDialog);
            Toast.makeText(this, "Video could not be saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists the overlay effect folders, builds the effect picker and handles a pending
     * Application.effectDownloaded. It runs from onCreate and again on every onResume, so folders added
     * in the meantime appear on return.
     */
    public void loadEffects() {
        final File effectFolder = FileUtils.mainFolder;

        // Creates the folders first so that listFiles below has a directory to read.
        if (!effectFolder.exists()) {
            effectFolder.mkdirs();
        }
        File overlayFolder = FileUtils.overlayFolder;
        if (!overlayFolder.exists()) {
            overlayFolder.mkdirs();
        }
        if (overlayFolder.exists()) {
            File[] files = overlayFolder.listFiles();
            // Everything below, including the picker and its listener, is set up only when at
            // least one overlay folder exists.
            if (files.length > 0) {
                effectFolders = BitmapUtils.getFilePaths(files);
                effectAdapter = new EffectAdapter(effectFolders, this);
                RVM_effect.setLayoutManager(new GridLayoutManager(ActMultiImage.this, 1, LinearLayoutManager.HORIZONTAL, false));
                RVM_effect.setItemAnimator(new DefaultItemAnimator());
                RVM_effect.setAdapter(effectAdapter);


                // After a download, switch to the first overlay and resume the preview if it was
                // paused. The flag is then cleared, so later resumes take the other branch.
                if (Application.effectDownloaded) {
                    try {
                        selectedEffect = 0;
                        if (!isPlaying(ActMultiImage.this)) {
                            if (getCurrentFrame(ActMultiImage.this) > getLastIndex(ActMultiImage.this)) {
                                setCurrentFrame(ActMultiImage.this, 0);
                            } else {
                                ImgM_PlayPause.setVisibility(View.GONE);
                                Log.w("SavedImage", "PlayPause");
                                resumeMusicFor(ActMultiImage.this);
                                startSlideshow();
                            }
                            setPlaying(ActMultiImage.this, true);
                        }
                        Application.effectDownloaded = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise the player is rebuilt and picks up a videoMusicFile that now
                    // exists. The new player is left unstarted.
                    loadMusic();
                }
                effectAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            selectedEffect = position;
                            if (!isPlaying(ActMultiImage.this)) {
                                if (getCurrentFrame(ActMultiImage.this) > getLastIndex(ActMultiImage.this)) {
                                    setCurrentFrame(ActMultiImage.this, 0);
                                } else {
                                    ImgM_PlayPause.setVisibility(View.GONE);
                                    Log.w("SavedImage", "PlayPause");
                                    resumeMusicFor(ActMultiImage.this);
                                    startSlideshow();
                                }
                                setPlaying(ActMultiImage.this, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Log.w("log", "log 2");


            } else Log.w("log", "log 4");
        } else Log.w("log", "log 5");


    }

    /**
     * Builds transition frames for each adjacent image pair. Pair i gets its own output folder of
     * img00.jpg, img01.jpg, …, and each path is appended to frames. n images give n−1 folders of
     * PageFlip.gridSize frames each. The parameter shadows the static selectedEffect, which
     * holds the overlay index and is left untouched.
     */
    public final void generateTransitions(int selectedEffect) {
        // Clearing the flag at the start lets a restarted run proceed after the previous run was
        // cancelled.
        cancelled = false;
        File effectFolder = FileUtils.effectFolder;
        if (effectFolder.exists()) {
            // Old pair folders are deleted so stale frames do not mix into this run or into the
            // export list.
            FileUtils.deleteRecursively(effectFolder);
        }
        Bitmap currentBitmap = null, nextBitmap;
        for (int i = 0; i < Application.selectedBitmaps.size(); i++) {
            File outputFolder = TransitionEffects.getOutputFolder(getString(R.string.effect_folder), i);
            // Random mode overwrites the parameter on every pair, so each image pair can get a
            // different transition.
            if (randomEffect && transitionIndex == 0) {
                Random random = new Random();
                int ranindex = random.nextInt(FileUtils.firstGroupIndexes.length);
                selectedEffect = FileUtils.firstGroupIndexes[ranindex];
            }
            // first load current bitmap and next bitmap
            if (i == 0) {
                currentBitmap = Application.selectedBitmaps.get(i);
                System.gc();
                Log.e("pathimg", "---1--->");
            } else {
                if (currentBitmap == null || currentBitmap.isRecycled()) {
                    currentBitmap = Application.selectedBitmaps.get(i);
                    Log.e("pathimg", "---2--->");
                }
            }
            if (cancelled) break;

            // The last image has no successor, so the loop exits here. With a single image, no
            // frames are made and the run still counts as done.
            if (i + 1 == Application.selectedBitmaps.size()) break;
            nextBitmap = Application.selectedBitmaps.get(i + 1);
            Log.e("pathimg", "---3--->");
            if (cancelled) break;
            System.gc();
            if (cancelled) break;
            // Resets PageFlip's shared grid before this pair's prepare step.
            PageFlip.initGrid();
            //-----------
            if (selectedEffect == 0) {
                TransitionEffects.prepareEffect0(currentBitmap, nextBitmap);
            } else if (selectedEffect == 1) {
                TransitionEffects.prepareEffect1(currentBitmap, nextBitmap);
            } else if (selectedEffect == 2) {
                TransitionEffects.prepareEffect2(currentBitmap, nextBitmap);
            } else if (selectedEffect == 3) {
                TransitionEffects.prepareEffect3(currentBitmap, nextBitmap);
            } else if (selectedEffect == 4) {
                TransitionEffects.prepareEffect4(currentBitmap, nextBitmap);
            } else if (selectedEffect == 5) {
                TransitionEffects.prepareEffect5(currentBitmap, nextBitmap);
            } else if (selectedEffect == 6) {
                TransitionEffects.prepareEffect6(currentBitmap, nextBitmap);
            } else if (selectedEffect == 7) {
                TransitionEffects.prepareEffect7(currentBitmap, nextBitmap);
            } else if (selectedEffect == 8) {
                TransitionEffects.prepareEffect8(currentBitmap, nextBitmap);
            } else if (selectedEffect == 9) {
                TransitionEffects.prepareEffect9(currentBitmap, nextBitmap);
            } else if (selectedEffect == 10) {
                TransitionEffects.prepareEffect10(currentBitmap, nextBitmap);
            } else if (selectedEffect == 11) {
                TransitionEffects.prepareEffect11(currentBitmap, nextBitmap);
            } else if (selectedEffect == 12) {
                TransitionEffects.prepareEffect12(currentBitmap, nextBitmap);
            } else if (selectedEffect == 13) {
                TransitionEffects.prepareEffect13(currentBitmap, nextBitmap);
            } else if (selectedEffect == 14) {
                TransitionEffects.prepareEffect14(currentBitmap, nextBitmap);
            } else if (selectedEffect == 15) {
                TransitionEffects.prepareEffect15(currentBitmap, nextBitmap);
            } else if (selectedEffect == 16) {
                TransitionEffects.prepareEffect16(currentBitmap, nextBitmap);
            } else if (selectedEffect == 17) {
                TransitionEffects.prepareEffect17(currentBitmap, nextBitmap);
            } else if (selectedEffect == 18) {
                TransitionEffects.prepareEffect18(currentBitmap, nextBitmap);
            }

            // for each interpolated frame
            for (int k = 0; k < PageFlip.gridSize; k++) {
                if (cancelled) {
                    Log.e("MultiImage", "MultiImage 1" + " break");
                    break;
                }
                Bitmap outputFrame = null;
                if (selectedEffect == 0) {
                    outputFrame = TransitionEffects.effectFrame0(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 1) {
                    outputFrame = TransitionEffects.effectFrame1(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 2) {
                    outputFrame = TransitionEffects.effectFrame2(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 3) {
                    outputFrame = TransitionEffects.effectFrame3(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 4) {
                    outputFrame = TransitionEffects.effectFrame4(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 5) {
                    outputFrame = TransitionEffects.effectFrame5(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 6) {
                    outputFrame = TransitionEffects.effectFrame6(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 7) {
                    outputFrame = TransitionEffects.effectFrame7(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 8) {
                    outputFrame = TransitionEffects.effectFrame8(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 9) {
                    outputFrame = TransitionEffects.effectFrame9(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 10) {
                    outputFrame = TransitionEffects.effectFrame10(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 11) {
                    outputFrame = TransitionEffects.effectFrame11(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 12) {
                    outputFrame = TransitionEffects.effectFrame12(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 13) {
                    outputFrame = TransitionEffects.effectFrame13(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 14) {
                    outputFrame = TransitionEffects.effectFrame14(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 15) {
                    outputFrame = TransitionEffects.effectFrame15(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 16) {
                    outputFrame = TransitionEffects.effectFrame16(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 17) {
                    outputFrame = TransitionEffects.effectFrame17(currentBitmap, nextBitmap, k);
                } else if (selectedEffect == 18) {
                    outputFrame = TransitionEffects.effectFrame18(currentBitmap, nextBitmap, k);
                }
                if (cancelled) break;
                // k gives zero-padded names, for example k = 7 becomes img07.jpg, matching img%02d
                // in the concat list.
                File file = new File(outputFolder, String.format("img%02d.jpg", k));
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    if (cancelled) break;
                    FileOutputStream out = new FileOutputStream(file);
                    outputFrame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                GalleryImage galleryImage = new GalleryImage();
                galleryImage.setPath(file.getAbsolutePath());
                // Each path is published as soon as it is written, which lets the poll start the
                // preview before generation ends.
                frames.add(galleryImage);
            }
            // This pair's second image becomes the next pair's first.
            currentBitmap = nextBitmap;
        }
        // A cancelled run hands off on the UI thread: prepareFrames clears frames and starts a new
        // generator with the current transitionIndex.
        if (cancelled) {
            processingDone = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess.setVisibility(View.VISIBLE);
                    prepareFrames();
                }
            });

        } else {
            // Success hides LLM_Prossess, which unlocks music selection and export.
            processingDone = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Builds masked wipe frames for effects 19–45. For each frame k, a mask from
     * TransitionEffects.effectMask<n> is punched out of the current image, and the result is laid
     * over the next image so the next image shows through the holes. It shares the pair folders,
     * file names, the frames list and the cancel handoff with generateTransitions.
     */
    public final void generateOverlayFrames(int selectedEffect) {
        cancelled = false;
        File effectFolder = FileUtils.effectFolder;
        if (effectFolder.exists()) {
            FileUtils.deleteRecursively(effectFolder);
        }
        Bitmap currentBitmap = null, nextBitmap;
        // One pass per adjacent pair; with zero or one image the loop does not run.
        for (int i = 0; i < Application.selectedBitmaps.size() - 1; i++) {
            File outputFolder = TransitionEffects.getOutputFolder(getString(R.string.effect_folder), i);
            if (cancelled) break;
            // In random mode the mask is drawn from FileUtils.secondGroupIndexes anew for each
            // pair.
            if (randomEffect && transitionIndex == 19) {
                Random random = new Random();
                int ranindex = random.nextInt(FileUtils.secondGroupIndexes.length);
                selectedEffect = FileUtils.secondGroupIndexes[ranindex];
            }
            // first load current bitmap and next bitmap
            if (i == 0) {
                currentBitmap = Application.selectedBitmaps.get(i);
            } else {
                if (currentBitmap == null || currentBitmap.isRecycled()) {
                    currentBitmap = Application.selectedBitmaps.get(i);
                }
            }
            nextBitmap = Application.selectedBitmaps.get(i + 1);
            //-----------
            System.gc();
            TileGrid.resetGrid();
            // for each interpolated frame
            for (int k = 0; k < TileGrid.cellSize && !cancelled; k++) {
                Canvas canvas;
                Bitmap bitmapDst = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT keeps destination pixels only where the mask is transparent. A fully
                // opaque mask pixel erases that pixel of currentBitmap, and a half-opaque one
                // halves its alpha.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas = new Canvas(bitmapDst);
                canvas.drawBitmap(currentBitmap, 0, 0, null);
                // An index outside 19–45 draws no mask, so that frame is simply the current image.
                if (selectedEffect == 19) {
                    Bitmap grid = TransitionEffects.effectMask19(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 20) {
                    Bitmap grid = TransitionEffects.effectMask20(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 21) {
                    Bitmap grid = TransitionEffects.effectMask21(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 22) {
                    Bitmap grid = TransitionEffects.effectMask22(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 23) {
                    Bitmap grid = TransitionEffects.effectMask23(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 24) {
                    Bitmap grid = TransitionEffects.effectMask24(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 25) {
                    Bitmap grid = TransitionEffects.effectMask25(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 26) {
                    Bitmap grid = TransitionEffects.effectMask26(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 27) {
                    Bitmap grid = TransitionEffects.effectMask27(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 28) {
                    Bitmap grid = TransitionEffects.effectMask28(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 29) {
                    Bitmap grid = TransitionEffects.effectMask29(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 30) {
                    Bitmap grid = TransitionEffects.effectMask30(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 31) {
                    Bitmap grid = TransitionEffects.effectMask31(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 32) {
                    Bitmap grid = TransitionEffects.effectMask32(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 33) {
                    Bitmap grid = TransitionEffects.effectMask33(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 34) {
                    Bitmap grid = TransitionEffects.effectMask34(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 35) {
                    Bitmap grid = TransitionEffects.effectMask35(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 36) {
                    Bitmap grid = TransitionEffects.effectMask36(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 37) {
                    Bitmap grid = TransitionEffects.effectMask37(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 38) {
                    Bitmap grid = TransitionEffects.effectMask38(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 39) {
                    Bitmap grid = TransitionEffects.effectMask39(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 40) {
                    Bitmap grid = TransitionEffects.effectMask40(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 41) {
                    Bitmap grid = TransitionEffects.effectMask41(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 42) {
                    Bitmap grid = TransitionEffects.effectMask42(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 43) {
                    Bitmap grid = TransitionEffects.effectMask43(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 44) {
                    Bitmap grid = TransitionEffects.effectMask44(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                } else if (selectedEffect == 45) {
                    Bitmap grid = TransitionEffects.effectMask45(frameWidth, frameHeight, k);
                    canvas.drawBitmap(grid, 0, 0, paint);
                }

                //--------------------
                Bitmap dstBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(dstBitmap);

                canvas.drawBitmap(nextBitmap, 0, 0, null);
                canvas.drawBitmap(bitmapDst, 0, 0, new Paint());

                if (cancelled) break;
                File file = new File(outputFolder, String.format("img%02d.jpg", k));
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    if (cancelled) break;
                    FileOutputStream out = new FileOutputStream(file);
                    dstBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The path is added only if no cancel arrived during the write.
                if (cancelled) break;
                GalleryImage galleryImage = new GalleryImage();
                galleryImage.setPath(file.getAbsolutePath());
                frames.add(galleryImage);
            }
            currentBitmap = nextBitmap;
        }
        // Same handoff as in generateTransitions: a restart on cancel, or unlocking music and
        // export on success.
        if (cancelled) {
            processingDone = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess.setVisibility(View.VISIBLE);
                    prepareFrames();
                }
            });

        } else {
            processingDone = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Resets all five tabs to their unselected colours and hides their panels, then highlights the
     * given tab and shows linearLayout. Music and Text have no panel of their own, so nothing is
     * shown for them after the reset.
     */
    public final void selectMenuItem(LinearLayout linearLayout, AppCompatImageView imageView, AppCompatTextView
           tvView) {
        //----effect------------
        Img_LLM_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_effect_item.setVisibility(View.GONE);
        //----transition------------
        Img_LLM_Add3D.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_Add3D.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_Transition_item.setVisibility(View.GONE);
        //--music---------------
        Img_LLM_AddMusic.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_AddMusic.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        Img_LLM_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_frame_item.setVisibility(View.GONE);

        Img_LLM_MoreSub_Text.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_MoreSub_Text.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        Img_LLM_MoreSub_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_MoreSub_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_more_item.setVisibility(View.GONE);

        imageView.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        tvView.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));
        if (imageView == Img_LLM_AddMusic) {
            return;
        }
        if (imageView == Img_LLM_MoreSub_Text) {
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Assembles and starts the export. Input 0 is the concat list of transition frames, input 1
     * the looping overlay PNG sequence, and input 2 the looping snapshot of LLM_bitmapSS. The
     * overlay is scaled to videoWidth × videoHeight and drawn over the frames, then the snapshot is
     * drawn over that.
     */
    public void exportVideo(String concatTxtPath) {
        // Reuses the dialog opened by createVideoList; its value text shows the percentage from
        // ExportCallback.
        final TextView progressText = progressDialog.findViewById(R.id.TV_diloagValue);
        progressText.setVisibility(View.VISIBLE);

        // The snapshot is taken now, after the caller has locked stickerView.
        snapshotPath = FileUtils.saveLayout(LLM_bitmapSS, ActMultiImage.this);

        // One second more than the whole seconds of frames: 90 frames give 11. It is used for -t
        // and, multiplied by 1,000,000, passed to CommandRunner.
        final int duration = (frames.size() / framesPerImage) + 1;

        File folder = FileUtils.tempFolder;
        if (!folder.exists()) {
            folder.mkdirs();
        }
        folder = FileUtils.dcimFolder;
        if (!folder.exists()) {
            folder.mkdir();
        }
        folder = FileUtils.creationFolder;
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The timestamped name keeps later exports from overwriting earlier ones unless two
        // exports start in the same second.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "Video_" + timestamp + ".mp4";
        String creationPath = new File(folder, fileName).getAbsolutePath();

        // The overlay PNG pattern comes from the folder showOverlayFrame set last, for example
        // <frameFolderPath>/rain_000.png, rain_001.png, and so on.
        String frames_path = frameFolderPath + File.separator + folderName + "_%03d.png";
        // -safe 0 lets the concat list hold absolute paths. -loop 1 repeats the overlay sequence
        // and the snapshot endlessly, so -t below sets the length.
        String ffmpegCommand = "-y " + "-r 9" + " -f " + "concat " + "-safe " + "0 " + "-i " + concatTxtPath + " -loop 1 -r 9 -i " + frames_path
                + " -loop 1 -i " + snapshotPath;
        // Audio comes from videoMusicFile when it exists, otherwise from tempAudioFile. The amovie
        // source reads it with loop=0 (repeat without end), and asetpts retimes it.
        ffmpegCommand = ffmpegCommand + " -filter_complex " + "amovie=" +
                ((FileUtils.videoMusicFile.exists()) ? FileUtils.videoMusicFile.getAbsolutePath() : FileUtils.tempAudioFile.getAbsolutePath()) +
                ":loop=0,asetpts=N/SR/TB[a];[1:v]scale=" + Application.videoWidth + ":" + Application.videoHeight + "[ovr];[0:v][ovr]overlay=0:0[ovr2];[ovr2][2:v]overlay=0:0" + " -strict " +
                "experimental " + "-map 0:v -map [a] -c:v copy -c:a aac" + " -t " + duration + " -c:v " + "libx264 " + "-preset ultrafast " + "-pix_fmt " + "yuv420p " + creationPath;
        // Progress, failure and success arrive through ExportCallback, which also carries the
        // output path to the share step.
        CommandRunner.execute(ffmpegCommand, (duration * 1000000), new ExportCallback(this, creationPath, progressText));
    }

    @Override
    public void onBackPressed() {
        // Application.selectedBitmaps is shared static state, so it is trimmed before finishing.
        // The last entry is found by size, which means it is removed after the first removal.
        if (ActStartEndImag.startIndex != 0) {
            Application.selectedBitmaps.remove(0);
        }
        if (ActStartEndImag.endIndex != 0) {
            ArrayList<Bitmap> image = Application.selectedBitmaps;
            image.remove(image.size() - 1);
        }
        finish();
        super.onBackPressed();

    }

    /**
     * Creates a new looping player from videoMusicFile if it exists, otherwise from the bundled
     * raw track. Each call releases and replaces musicPlayer.
     */
    public final void loadMusic() {
        // The old player is released before it is replaced, so only one exists at a time.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        File fileMusic = FileUtils.videoMusicFile;
        if (fileMusic.exists()) {
            musicPath = fileMusic.getAbsolutePath();
            musicPlayer = MediaPlayer.create(this, Uri.parse(musicPath));
            musicPlayer.setLooping(true);
            BitmapUtils.logMessage("TrimeActivity", "music dn");
        } else {
            // Falls back to the bundled raw track when no music file has been chosen.
            musicPlayer = MediaPlayer.create(this, R.raw._2);
            musicPlayer.setLooping(true);
            BitmapUtils.logMessage("TrimeActivity", "music not dn");
        }
    }

    public final void pauseMusic() {
        // MediaPlayer calls can throw in some player states, so failures are logged and otherwise
        // ignored.
        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resumeMusic() {
        try {
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is paused too only when music is actually playing; a preview running without
        // music keeps ticking.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
            ImgM_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
            mainHandler.removeCallbacks(playRunnable);
        }

    }

    @Override
    public void onResume() {
        // Runs on every return, picking up new overlay folders, a finished download or a newly
        // chosen music file.
        loadEffects();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the frame-count poll and frees the player when the screen goes away.
        if (checkRunnable != null && uiHandler != null) {
            uiHandler.removeCallbacks(checkRunnable);
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }
}
