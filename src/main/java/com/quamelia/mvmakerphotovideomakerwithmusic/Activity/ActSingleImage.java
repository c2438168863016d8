/*
 * Builds a preview of one user picture with an animated overlay effect, an optional frame and
 * stickers, plays music behind it, and exports the result as a video through ffmpeg. onCreate
 * binds the views, sets the preview's aspect ratio and fills the frame and sticker lists. onResume
 * then calls loadEffectList, which lists the effect folders and, on the first load, starts the
 * slideshow. startSlideshow gathers one effect's frame files, and showNextFrame cycles through
 * them using the shared static handler and frameTicker. Pressing ready stops the ticker, and
 * exportVideo captures the preview layout and runs an ffmpeg command that hands its results to
 * VideoExportListener. exportVideo reads the static folderName and folderPath, so a slideshow must
 * have been started first.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.StickerView.StickerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.core.adapter.EffectAdapter;
import app.media.core.adapter.FrameAdapter;
import app.media.core.adapter.StickerAdapter;
import app.media.model.EditParams;
import app.media.sticker.BitmapSticker;
import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.FileUtils;
import app.media.util.RecyclerItemClickListener;

import ffmpeg.CommandRunner;
import probe.MediaInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ActSingleImage extends AppCompatActivity {

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate and stay null until
     * then.
     */
    @BindView(R.id.ImgS_ovrlayTran)
    public AppCompatImageView ImgS_ovrlayTran;
    @BindView(R.id.ImgS_usrpic)
    public AppCompatImageView ImgS_usrpic;
    @BindView(R.id.LLS_bitmapSS)
    public FrameLayout LLS_bitmapSS;
    @BindView(R.id.ImgS_PlayPause)
    public AppCompatImageView ImgS_PlayPause;
    @BindView(R.id.ImgS_frame)
    public AppCompatImageView ImgS_frame;
    @BindView(R.id.Img_LLS_MoreSub_Stickers)
    public AppCompatImageView Img_LLS_MoreSub_Stickers;
    @BindView(R.id.TV_LLS_MoreSub_Stickers)
    public AppCompatTextView TV_LLS_MoreSub_Stickers;
    @BindView(R.id.Img_LLS_MoreSub_Text)
    public AppCompatImageView Img_LLS_MoreSub_Text;
    @BindView(R.id.TV_LLS_MoreSub_Text)
    public AppCompatTextView TV_LLS_MoreSub_Text;
    @BindView(R.id.Img_LLS_AddMusic)
    public AppCompatImageView Img_LLS_AddMusic;
    @BindView(R.id.TV_LLS_AddMusic)
    public AppCompatTextView TV_LLS_AddMusic;
    @BindView(R.id.Img_LLS_Frame)
    public AppCompatImageView Img_LLS_Frame;
    @BindView(R.id.TV_LLS_Frame)
    public AppCompatTextView TV_LLS_Frame;
    @BindView(R.id.Img_LLS_effect)
    public AppCompatImageView Img_LLS_effect;
    @BindView(R.id.TV_LLS_effect)
    public AppCompatTextView TV_LLS_effect;
    @BindView(R.id.LLS_more_item)
    public LinearLayout LLS_more_item;
    @BindView(R.id.LLS_frame_item)
    public LinearLayout LLS_frame_item;
    @BindView(R.id.LLS_effect_item)
    public LinearLayout LLS_effect_item;
    @BindView(R.id.RVS_effect)
    public RecyclerView RVS_effect;
    @BindView(R.id.RVS_frame)
    public RecyclerView RVS_frame;
    @BindView(R.id.RVS_Sticker)
    public RecyclerView RVS_Sticker;
    @BindView(R.id.RL_singleRootMn)
    public RelativeLayout RL_singleRootMn;
    @BindView(R.id.Constnt_singleImgMn)
    public ConstraintLayout Constnt_singleImgMn;

    /**
     * Static, so every instance posts to and removes from the same queue; frameTicker is the only
     * runnable this class posts to it.
     */
    public static Handler handler = new Handler();

    public EffectAdapter effectAdapter;
    public FrameAdapter frameListAdapter;
    public StickerAdapter stickerListAdapter;

    /**
     * Asset paths filled in onCreate; a tapped list position is used directly as an index into
     * these arrays.
     */
    public String[] frameAssets, stickerAssets;

    public Dialog loadingDialog;
    /**
     * Tells Clk_RVS_PlayPause whether the next tap should pause or resume; it is cleared by
     * onPause only when music was actually playing.
     */
    public boolean playing = true;
    public MediaPlayer musicPlayer;
    public String musicPath=null;
    public String inputVideoPath = null;
    /**
     * Written by startSlideshow and read by exportVideo to build the ffmpeg image-sequence pattern
     * for the current effect.
     */
    public static String folderName, folderPath;

    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Index into the effect folder list passed to startSlideshow; loadEffectList resets it to 0 on
     * the first load.
     */
    public int currentIndex = 0;
    /**
     * Holds the last valid index (size - 1), not the number of frames.
     */
    public int frameCount;
    public long frameDelay;
    public EditParams intentData = new EditParams();
    /**
     * Index of the next overlay frame to decode; it is not reset on pause, so resuming continues
     * where playback stopped.
     */
    public int frameIndex = 0;
    /**
     * The preview waits 1000 / 9 = 111 ms per frame, 9 fps, as export feeds the frames with "-r 9".
     */
    public int frameRate = 9;
    public static StickerView stickerView;
    /**
     * The single pending overlay tick; it is replaced on every frame, and removing it stops the
     * animation.
     */
    public Runnable frameTicker;

    @OnClick(R.id.ImgS_moreEffect)
    public void Clk_ImgS_moreEffect(){

        // The downloader is not started here; it is stored in AdHelper.pendingAction and the
        // activity is passed to showInterstitialAd.
        AdHelper.pendingAction = () -> {
            openEffectDownloader();
        };
        AdHelper.showInterstitialAd(ActSingleImage.this);
    }

    private void openEffectDownloader() {
        Intent intent = new Intent(ActSingleImage.this,ActDownloadEffect.class);
        // Sends a fresh EditParams rather than this screen's intentData.
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }

    @OnClick(R.id.LLS_AddMusic_Clk)
    public void Clk_LLS_AddMusic_Clk() {
        selectMenuItem(LLS_more_item, Img_LLS_AddMusic, TV_LLS_AddMusic);
        // Shows the play button and marks playback stopped. prepareMusic then releases the paused
        // player and creates a new one, so music restarts from the beginning when resumed.
        ImgS_PlayPause.setVisibility(View.VISIBLE);
        playing = false;
        pauseMusic();
        prepareMusic();
        AdHelper.pendingAction = () -> {
            openOnlineMusic();
        };
        AdHelper.showInterstitialAd(ActSingleImage.this);
    }

    private void openOnlineMusic() {
        // Marks intentData as coming from this screen before it is sent to ActOnlineMusic.
        intentData.setFromSingleImage(true);
        Intent intent = new Intent(ActSingleImage.this,ActOnlineMusic.class);
        intent.putExtra("mIntentData", intentData);
        startActivity(intent);
    }

    @OnClick(R.id.LLS_Frame_Clk)
    public void Clk_LLS_Frame_Clk() {
        selectMenuItem(LLS_frame_item, Img_LLS_Frame, TV_LLS_Frame);
    }

    @OnClick(R.id.LLS_MoreSub_Stickers)
    public void Clk_LLS_MoreSub_Stickers() {
        selectMenuItem(LLS_more_item, Img_LLS_MoreSub_Stickers, TV_LLS_MoreSub_Stickers);
    }

    @OnClick(R.id.LLS_MoreSub_Text)
    public void Clk_LLS_MoreSub_Text() {
        selectMenuItem(LLS_more_item, Img_LLS_MoreSub_Text, TV_LLS_MoreSub_Text);

        AdHelper.pendingAction = () -> {
            openTextEditor();
        };
        AdHelper.showInterstitialAd(ActSingleImage.this);
    }

    private void openTextEditor() {
        // Sets text mode 0 on the shared intentData before passing it to ActTextEdit.
        intentData.setTextMode(0);
        Intent intent = new Intent(ActSingleImage.this, ActTextEdit.class);
        intent.putExtra("mIntentData", intentData);
        startActivity(intent);
    }

    @OnClick(R.id.LLS_effect_Clk)
    public void Clk_LLS_effect_Clk() {
        selectMenuItem(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);
    }

    @OnClick(R.id.CrdRedySingle)
    public void Clk_RedySingle() {
        // The overlay ticker is removed and stickers are locked before exportVideo captures
        // LLS_bitmapSS.
        handler.removeCallbacks(frameTicker);
        stickerView.setLocked(true);

        pauseMusic();
        exportVideo();
    }

    @OnClick(R.id.Img_SingleBack)
    public void Clk_SingleBack() {
        onBackPressed();
    }

    public final void setUpRecyclerViews() {
        frameListAdapter = new FrameAdapter(frameAssets, this);

        RVS_frame.setHasFixedSize(true);
        RVS_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RVS_frame.setAdapter(frameListAdapter);

        RVS_frame.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Bitmap bmp = BitmapUtils.loadBitmapFromAssets(ActSingleImage.this, frameAssets[position]);
                    // Position 0 clears the frame. Any other position shows its asset scaled to
                    // the video size; a load failure is only logged, leaving the current frame in
                    // place.
                    if (position == 0) {
                        setFrameImage(null);
                    } else {
                        setFrameImage(bmp);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        ));


        stickerListAdapter = new StickerAdapter(stickerAssets, this);

        RVS_Sticker.setHasFixedSize(true);
        RVS_Sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RVS_Sticker.setAdapter(stickerListAdapter);

        RVS_Sticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every tap adds a new sticker built from the tapped asset, so tapping the same
                // item twice adds it twice.
                Bitmap bmp = BitmapUtils.loadBitmapFromAssets(ActSingleImage.this, stickerAssets[position]);
                BitmapDrawable localDrawable = new BitmapDrawable(getResources(), bmp);
                BitmapSticker sticker = new BitmapSticker(localDrawable);
                stickerView.addSticker(sticker, 1);
            }
        }
        ));
    }

    /**
     * Resets all five menu icons and labels to the unselected colours and hides the three sub-menu
     * layouts. It then highlights the given pair and shows selectLayout unless the item is music
     * or text.
     */
    public final void selectMenuItem(LinearLayout selectLayout, AppCompatImageView selectImgV, AppCompatTextView selectTxtV) {
        Img_LLS_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLS_effect_item.setVisibility(View.GONE);


        Img_LLS_AddMusic.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_AddMusic.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLS_MoreSub_Text.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_MoreSub_Text.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));


        Img_LLS_MoreSub_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_MoreSub_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));


        Img_LLS_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLS_frame_item.setVisibility(View.GONE);

        LLS_more_item.setVisibility(View.GONE);

        selectImgV.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        selectTxtV.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));

        // Music and text open another screen, so they show no sub-menu
        if(selectImgV==Img_LLS_AddMusic){

        }else if(selectImgV==Img_LLS_MoreSub_Text){

        }else{
            selectLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * paths are effect directories and currentIndex picks one. Example: ".../Hearts" gives
     * folderName "Hearts" and frames read from ".../Hearts/Hearts" + formatType.
     */
    public final void startSlideshow(ArrayList<String> paths) {
        playing = true;

        // Rescales the current frame to the video size. This does nothing when no frame is set.
        pauseMusic();
        fitImageToScreen(ImgS_frame);
        String dirPath = paths.get(currentIndex);
        // Takes the text after the last '/' in the effect directory; a path without '/' gives the
        // whole string.
        folderName = dirPath.substring(dirPath.lastIndexOf('/') + 1, dirPath.length());
        folderPath = paths.get(currentIndex) + "/" + folderName + Application.formatType;
        imagePaths.clear();
        imagePaths = new ArrayList<>();
        File[] frames = new File(folderPath).listFiles();
        // An effect without frames for this format plays no overlay.
        if (frames == null) frames = new File[0];
        for (File file : frames) {
            imagePaths.add(file.getAbsolutePath());
        }
        // Sorting by path gives playback order. Names zero-padded to the same width sort
        // numerically, so Hearts_009.png comes before Hearts_010.png, matching the %03d pattern
        // used in exportVideo.
        Collections.sort(imagePaths);
        // Each newly chosen effect starts from its first frame.
        frameIndex = 0;

        // Closes the loading dialog opened in onCreate once the first effect is ready.
        FileUtils.hideDialog(loadingDialog);

        // Starts the tick loop. showNextFrame removes any earlier frameTicker first, so switching
        // effects never leaves two loops running.
        showNextFrame(imagePaths);
        BitmapUtils.logMessage("ImageTheme","log 1");
        // Recreating and then starting the player restarts the music from the beginning on every
        // effect change.
        prepareMusic();
        resumeMusic();
        ImgS_PlayPause.setVisibility(View.GONE);
        BitmapUtils.logMessage("ImageTheme","log 6");
    }

    @Override
    public void onResume() {
        // Runs before super.onResume on every resume, so the effect list is rebuilt from whatever
        // the overlay folder holds at that moment.
        loadEffectList();
        super.onResume();
    }

    /*
     * Fit Image to device screen size.
     */
    public void fitImageToScreen(ImageView ImgS_frame) {
        {
            if (ImgS_frame.getDrawable() == null) {
                BitmapUtils.logMessage("frmimg","=====null====");
            } else {
                BitmapUtils.logMessage("frmimg","===notnull===");
                // The preview frame is scaled to the export size, not to the screen, so what is
                // captured matches the video dimensions.
                int screenWidth = Application.videoWidth;
                int screenHeight = Application.videoHeight;

                // Assumes the drawable is a BitmapDrawable, as the one set by setScaledFrame is.
                Bitmap bmp = ((BitmapDrawable) ImgS_frame.getDrawable()).getBitmap();
                Bitmap scaled = Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, false);
                ImgS_frame.setImageBitmap(scaled);
            }

        }
    }

    /**
     * Uses the chosen music file if it exists, otherwise the bundled raw track. Looping keeps
     * music running for the whole slideshow. The previous musicPlayer is released and replaced on
     * each call.
     */
    public final void prepareMusic() {
        // Releases the old player so each call leaves exactly one live MediaPlayer in musicPlayer.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        File musicFile = FileUtils.videoMusicFile;
        if (musicFile.exists()) {
            musicPath = musicFile.getAbsolutePath();
            musicPlayer = MediaPlayer.create(this, Uri.parse(musicPath));
            musicPlayer.setLooping(true);
            BitmapUtils.logMessage("TrimeActivity","music dn");
        } else {
            // Fallback track, used when no music has been saved to FileUtils.videoMusicFile.
            musicPlayer = MediaPlayer.create(this, R.raw._2);
            musicPlayer.setLooping(true);
            BitmapUtils.logMessage("TrimeActivity","music not dn");
        }
    }

    /**
     * Creates the app and overlay folders if they are missing, then turns each entry of the
     * overlay folder into an effect in RVS_effect. Tapping an effect restarts the slideshow with
     * that effect.
     */
    public void loadEffectList() {
        if (!FileUtils.mainFolder.exists()) {
            FileUtils.mainFolder.mkdirs();
        }

        if (!FileUtils.overlayFolder.exists()) {
            FileUtils.overlayFolder.mkdirs();
        }

        File effectFolder = FileUtils.overlayFolder;
        if (effectFolder.exists()) {

            File[] effectFolders = effectFolder.listFiles();
            if (effectFolders.length > 0) {
                ArrayList<String> paths = BitmapUtils.getFilePaths(effectFolders);
                effectAdapter = new EffectAdapter(paths, ActSingleImage.this);
                RVS_effect.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
                RVS_effect.setItemAnimator(new DefaultItemAnimator());
                RVS_effect.setAdapter(effectAdapter);

                // firstLoad is set true in onCreate, so the slideshow starts by itself only on the
                // first resume after creation. Later resumes just reload the player, which stays
                // paused until the user presses play.
                if (Application.firstLoad) {
                    try {
                        currentIndex = 0;
                        startSlideshow(paths);
                        // Reached only if startSlideshow did not throw, so a failed first start is
                        // retried on the next resume.
                        Application.firstLoad = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else{
                    prepareMusic();
                }

                effectAdapter.setOnItemClickListener(new EffectAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // currentIndex is set before startSlideshow because startSlideshow
                            // reads it to pick the effect directory.
                            currentIndex = position;
                            startSlideshow(paths);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                BitmapUtils.logMessage("ImageTheme","log 4");
            }
        }else{
            BitmapUtils.logMessage("ImageTheme","log 5");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_single_image);
        ButterKnife.bind(ActSingleImage.this);
        // Makes the next loadEffectList call start the slideshow automatically.
        Application.firstLoad = true;
        // This dialog stays visible until startSlideshow hides it.
        loadingDialog = FileUtils.showSaveVideoDialog(ActSingleImage.this);
        FileUtils.clearTempFolder(ActSingleImage.this);

        stickerView = findViewById(R.id.SV_single);

        ConstraintSet set = new ConstraintSet();
        set.clone(Constnt_singleImgMn);
        // Forces the preview root to the square (1:1) or portrait (9:16) shape chosen in
        // Application.
        if (Application.isSquareFormat) {
            set.setDimensionRatio(RL_singleRootMn.getId(), "1:1");
        } else {
            set.setDimensionRatio(RL_singleRootMn.getId(), "9:16");
        }
        set.applyTo(Constnt_singleImgMn);

        selectMenuItem(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);
        // Only the first selected bitmap is shown; an empty selection leaves the picture view as
        // the layout defines it.
        if(Application.selectedBitmaps.size()>0){
            ImgS_usrpic.setImageBitmap(Application.selectedBitmaps.get(0));
        }

        frameAssets = BitmapUtils.getFrameAssets(this);
        stickerAssets = BitmapUtils.getStickerAssets(this);

        setUpRecyclerViews();

        FileUtils.setupStickerView(stickerView, this);
    }

    public void exportVideo() {
        loadingDialog = FileUtils.showSaveVideoDialog(ActSingleImage.this);
        TextView progressText = loadingDialog.findViewById(R.id.TV_diloagValue);
        progressText.setVisibility(View.VISIBLE);
        // ffmpeg image-sequence pattern. For folderName "Hearts" it matches files like
        // .../Hearts_001.png, .../Hearts_002.png.
        String imagePath = folderPath + File.separator + folderName + "_" + "%03d" + ".png";

        if (!FileUtils.mainFolder.exists()) {
            FileUtils.mainFolder.mkdir();
        }

        if (!FileUtils.audioFolder.exists()) {
            FileUtils.audioFolder.mkdirs();
        }

        if (!FileUtils.tempFolder.exists()) {
            FileUtils.tempFolder.mkdirs();
        }

        if (!FileUtils.dcimFolder.exists()) {
            FileUtils.dcimFolder.mkdir();
        }
        if (!FileUtils.creationFolder.exists()) {
            FileUtils.creationFolder.mkdir();
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String currentDateandTime = sdf.format(new Date());
        // Names the output Video_ followed by the yyyyMMdd_HHmmss timestamp and .mp4, so exports
        // made in different seconds do not overwrite each other.
        final String fileName = "Video" + "_" + currentDateandTime + ".mp4";
        String outputVideoPath = new File(FileUtils.creationFolder, fileName).getAbsolutePath();
        String outputAudioPath;
        File audioFileObj;
        // Uses the user's chosen music if it was saved, otherwise the temporary audio file; this
        // path sets both the soundtrack and the video length.
        if (FileUtils.videoMusicFile.exists()) {
            audioFileObj = FileUtils.videoMusicFile;
            outputAudioPath = audioFileObj.getAbsolutePath();
        } else {
            audioFileObj = FileUtils.tempAudioFile;
            outputAudioPath = audioFileObj.getAbsolutePath();
        }

        // Renders the preview layout (picture, frame and stickers) through FileUtils.saveLayout;
        // the returned path becomes ffmpeg input 0.
        inputVideoPath = FileUtils.saveLayout(LLS_bitmapSS,ActSingleImage.this);
        long duration = MediaInfo.getDuration(outputAudioPath);

        // getDuration is treated as microseconds and reduced to whole seconds for -t. For example,
        // 30,500,000 gives 30, because integer division drops the half second.
        long max = duration / 1000000;

        // Input 1 is the overlay image sequence at 9 fps, looped. amovie loads the audio looped,
        // with timestamps rebuilt by asetpts. Both video inputs are scaled to the video size with
        // square pixels, and the overlay is drawn at 0:0 on top of the layout. -t max cuts the
        // output to the audio length.
        String cmd = "-y -i " + inputVideoPath + " -r 9 -loop 1 -i " + imagePath + " -filter_complex amovie=" + outputAudioPath + ":loop=0,asetpts=N/SR/TB[a];[0]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setsar=1[0_scalled];[1]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setsar=1[1_scalled];[0_scalled][1_scalled]overlay=0:0 -strict experimental -map 0:v -map [a] -c:v copy -c:a aac -c:v libx264 -t " + max + " -pix_fmt yuv420p " + outputVideoPath;

        // The raw duration is passed along with the command. The listener receives progress,
        // success and failure, each of which it forwards to the UI thread.
        CommandRunner.execute(cmd, duration, new VideoExportListener(ActSingleImage.this, outputVideoPath, progressText));
    }

    /**
     * Shows the frame at frameIndex, advances the index and schedules itself again after
     * frameDelay, looping through paths. With 3 frames, frameCount is 2, so indexes 0, 1, 2 play
     * and then 3 wraps to 0. An empty list makes paths.get(0) throw; the exception is caught and
     * no tick is posted.
     */
    public void showNextFrame(ArrayList<String> paths) {
        try {

            frameCount = paths.size() - 1;
            frameDelay = 1000 / frameRate;
            // Wrap around when resumed after the last frame
            if (frameIndex > frameCount) {
                frameIndex = 0;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // decodeFile returns null for an unreadable file, which clears the overlay for that
            // tick.
            Bitmap bm1 = BitmapFactory.decodeFile(paths.get(frameIndex), options);

            ImgS_ovrlayTran.setImageBitmap(bm1);
            frameIndex++;
            // The previous post is removed before frameTicker is replaced, so only one ticker runs
            // and removeCallbacks always targets it.
            handler.removeCallbacks(frameTicker);
            handler.postDelayed(frameTicker = new Runnable() {
                @Override
                public void run() {
                    if (frameIndex > frameCount) {
                        frameIndex = 0;
                        showNextFrame(paths);
                    } else {
                        showNextFrame(paths);
                    }
                }
            }, frameDelay);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the overlay while the screen is hidden; the next onResume decides whether playback
        // restarts.
        handler.removeCallbacks(frameTicker);

        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
            ImgS_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources; musicPlayer still refers to the released object
        // afterward.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    public final void pauseMusic() {
        // Exceptions from a player in an invalid state are caught and logged, so callers can use
        // this at any time.
        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void resumeMusic() {
        try {
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.ImgS_PlayPause, R.id.RVS_PlayPause})
    public void Clk_RVS_PlayPause() {

        // Pausing keeps frameIndex and the player position, so resuming continues from the same
        // overlay frame and music position.
        if (playing) {
            handler.removeCallbacks(frameTicker);
            ImgS_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
            pauseMusic();
        } else {
            showNextFrame(imagePaths);
            ImgS_PlayPause.setVisibility(View.GONE);
            resumeMusic();
            playing = true;
        }
    }

    public final void setFrameImage(Bitmap bitmap) {
        if (bitmap == null) {
            ImgS_frame.setImageBitmap(null);
        } else {
            setScaledFrame(bitmap);
        }
    }

    /**
     * Scales the bitmap to the export size. The false flag turns off bilinear filtering, so
     * scaling is faster but rougher; a null bitmap leaves the frame unchanged.
     */
    public final void setScaledFrame(Bitmap bitmap) {
        int screenWidth;
        int screenHeight;
        if (bitmap != null) {
            screenWidth = Application.videoWidth;
            screenHeight = Application.videoHeight;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
            ImgS_frame.setImageBitmap(scaled);
        }
    }
}
