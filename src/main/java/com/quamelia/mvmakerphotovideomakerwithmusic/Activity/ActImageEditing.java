/*
 * Lets the user edit one photo from the shared Application.selectedBitmaps list, chosen by the
 * image index in the EditParams extra, and then writes a capture of the edited canvas back to that
 * slot. onCreate sizes the canvas to 1:1 or 9:16, shows the photo in Img_filteredit and fills the
 * sticker and filter strips; the filter previews are rendered on a worker thread behind a progress
 * dialog. The bottom toolbar switches panels through selectTool. The seek bars rebuild a
 * colour-matrix copy of sourceBitmap, filter taps run GPUImage on the list entry, sticker taps add
 * bitmaps to the shared StickerView, and crop goes out to the crop activity, whose result replaces
 * both the list entry and sourceBitmap. Done captures RL_RootMn. It then either opens the
 * single-image screen through AdHelper or sets flags on ActImageDrage and closes.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamelia.mvmakerphotovideomakerwithmusic.ImageCrop.CropImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.ImageCrop.CropImageView;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.StickerView.StickerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import androidx.constraintlayout.widget.ConstraintSet;

import app.media.core.adapter.FilterAdapter;
import app.media.core.adapter.StickerAdapter;
import app.media.model.EditParams;
import app.media.core.model.FilterItem;
import app.media.sticker.BitmapSticker;
import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.FileUtils;
import app.media.util.RecyclerItemClickListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Editing screen for one entry of Application.selectedBitmaps, chosen by indexpos. Adjustments, filters,
 * crop, stickers and text all start from that entry, and the edited result is written back to the
 * same index.
 */
public class ActImageEditing extends AppCompatActivity implements FilterAdapter.FilterSelectListener {

    @BindView(R.id.LL_mainEdit)
    public LinearLayout LL_mainEdit;
    @BindView(R.id.LL_EditCrop)
    public LinearLayout LL_EditCrop;
    @BindView(R.id.LL_EditFilter)
    public LinearLayout LL_EditFilter;
    @BindView(R.id.LL_EditText)
    public LinearLayout LL_EditText;
    @BindView(R.id.LL_EditSticker)
    public LinearLayout LL_EditSticker;
    @BindView(R.id.LL_EditAdjustment)
    public LinearLayout LL_EditAdjustment;
    /**
     * Shows the current preview; the seek bars and filters replace its bitmap, and a tap on it
     * passes true to hideHandles on the shared sticker view.
     */
    @BindView(R.id.Img_filteredit)
    public AppCompatImageView Img_filteredit;

    /**
     * Done button; clk_editdn hides it and shows pro_edit while the canvas is captured, and
     * onCreate starts with the opposite state.
     */
    @BindView(R.id.Img_editdn)
    public AppCompatImageView Img_editdn;
    @BindView(R.id.pro_edit)
    public ProgressBar pro_edit;

    @BindView(R.id.LL_Adjustment)
    public LinearLayout LL_Adjustment;
    @BindView(R.id.SB_Brightness)
    public AppCompatSeekBar SB_Brightness;
    @BindView(R.id.SB_Contrast)
    public AppCompatSeekBar SB_Contrast;
    @BindView(R.id.SB_Saturation)
    public AppCompatSeekBar SB_Saturation;


    @BindView(R.id.RVEdit_filters)
    public RecyclerView RVEdit_filters;

    @BindView(R.id.RVEdit_strickers)
    public RecyclerView RVEdit_strickers;

    /**
     * The area captured by Done; onCreate sets its aspect ratio through a ConstraintSet on
     * Constnt_ImgMn.
     */
    @BindView(R.id.RL_RootMn)
    public RelativeLayout RL_RootMn;
    @BindView(R.id.Constnt_ImgMn)
    public ConstraintLayout Constnt_ImgMn;


    /**
     * Static, so it holds the StickerView found by the most recent onCreate; the photo tap, the
     * sticker strip and Done all reach it through this field.
     */
    public static StickerView stickerView;
    public Dialog progressDialog;
    /**
     * Base image for the seek bars and the filter previews; taken from the list in onCreate and
     * replaced after a successful crop.
     */
    public Bitmap sourceBitmap;
    public String[] mStickersStringArray;
    public StickerAdapter stickerAdapter;
    /**
     * Slot in Application.selectedBitmaps that this screen reads from and writes back to.
     */
    public int indexpos;

    /**
     * Chooses what Done does: reopen ActSingleImage after the ad step, or hand the slot back to
     * ActImageDrage and close.
     */
    public boolean isSingleImage;


    @OnClick(R.id.Img_filteredit)
    public void clk_Img_filteredit() {
        stickerView.hideHandles(true);
    }

    @OnClick(R.id.LL_EditAdjustment)
    public void clk_LL_EditAdjustment() {
        selectTool(LL_EditAdjustment);
    }

    @OnClick(R.id.LL_EditCrop)
    public void clk_LL_EditCrop() {
        selectTool(LL_EditCrop);

        // The list entry is cropped, not the preview in Img_filteredit, so seek-bar or filter
        // changes that are not yet saved do not carry into the crop.
        Bitmap outSelected = Application.selectedBitmaps.get(indexpos);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        outSelected.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage stores the bitmap in the shared MediaStore images collection under a title
        // such as temp_2 for index 2 and returns its content URI as a string, from which the crop
        // activity reads the image.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), outSelected, "temp_" + indexpos, null);
        Uri uri = Uri.parse(path);

        CropImage.ActivityBuilder imgCrop = CropImage.activity(uri);
        imgCrop.setGuidelines(CropImageView.Guidelines.ON);
        // The crop activity reports back through onActivityResult with
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        imgCrop.start(ActImageEditing.this);


    }

    @OnClick(R.id.LL_EditFilter)
    public void clk_LL_EditFilter() {
        selectTool(LL_EditFilter);
    }

    @OnClick(R.id.LL_EditSticker)
    public void clk_LL_EditSticker() {
        selectTool(LL_EditSticker);
    }

    @OnClick(R.id.LL_EditText)
    public void clk_LL_EditText() {
        selectTool(LL_EditText);
        final EditParams editParams = new EditParams();
        // Text mode 3 reaches ActTextEdit inside the same mIntentData extra that openTextEdit
        // sends.
        editParams.setTextMode(3);

        // AdHelper.pendingAction is static, so each tap replaces any callback still pending.
        AdHelper.pendingAction = () -> openTextEdit(editParams);
        // The text screen opens only when AdHelper runs pendingAction, not directly from this tap.
        AdHelper.showInterstitialAd(ActImageEditing.this);

    }

    private void openTextEdit(EditParams editParams) {

        Intent intent = new Intent(this, ActTextEdit.class);
        intent.putExtra("mIntentData", editParams);
        startActivity(intent);

    }

    /**
     * Finishes after starting ActSingleImage with a fresh EditParams, so going back from there
     * does not return to this editor.
     */
    private void openSingleImage() {
        Intent intent = new Intent(this, ActSingleImage.class);
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
        finish();
    }


    @OnClick(R.id.Img_PicEditback)
    public void clk_PicEditback() {
        onBackPressed();
    }

    @OnClick(R.id.Img_editdn)
    public void clk_editdn() {

        // The done icon is not shown again anywhere in this method, so a second Done tap is not
        // possible while the capture and hand-off run.
        Img_editdn.setVisibility(View.GONE);
        pro_edit.setVisibility(View.VISIBLE);

        // prepareForSave is called before the capture so that the sticker view is in its save
        // state when RL_RootMn is drawn.
        stickerView.prepareForSave(true);

        // Seek-bar and filter results exist only as Img_filteredit's bitmap, so this capture of
        // RL_RootMn is the only step in the class that can bring them into the list.
        Bitmap bitmap = FileUtils.captureScaledBitmap(RL_RootMn);

        if (isSingleImage) {
            Application.selectedBitmaps.set(indexpos, bitmap);
            AdHelper.pendingAction = () -> {
                openSingleImage();
            };
            AdHelper.showInterstitialAd(this);
        } else {
            Application.selectedBitmaps.set(indexpos, bitmap);
            // Static fields on ActImageDrage carry the edited index and a refresh flag back to
            // that screen; this class only sets them.
            ActImageDrage.pendingPosition = indexpos;
            ActImageDrage.needsRefresh = true;
            finish();
        }

    }

    /**
     * Clears the activated state of all five tool buttons, activates the chosen one and shows at
     * most one panel: stickers, adjustments or filters. Crop and text leave every panel hidden.
     * indexOfChild gives -1 for a view that is not a direct child of LL_mainEdit, and
     * getChildAt(-1) returns null, so each tool button must sit directly inside LL_mainEdit.
     */
    public final void selectTool(View view) {
        RVEdit_strickers.setVisibility(View.GONE);
        RVEdit_filters.setVisibility(View.GONE);
        LL_Adjustment.setVisibility(View.GONE);

        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditCrop)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditFilter)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditText)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditSticker)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditAdjustment)).setActivated(false);

        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(view)).setActivated(true);

        // findViewById returns the same views that ButterKnife bound, so these identity checks
        // match the field that was passed in.
        if (view == findViewById(R.id.LL_EditSticker)) {
            RVEdit_strickers.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_EditAdjustment)) {
            LL_Adjustment.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_EditFilter)) {
            RVEdit_filters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_imagedit);
        ButterKnife.bind(this);

        Img_editdn.setVisibility(View.VISIBLE);
        pro_edit.setVisibility(View.GONE);

        // The "mIntentData" extra must be an EditParams, and its image index must be valid in
        // Application.selectedBitmaps. Otherwise onCreate fails.
        indexpos = ((EditParams) getIntent().getSerializableExtra("mIntentData")).getImageIndex();
        isSingleImage = ((EditParams) getIntent().getSerializableExtra("mIntentData")).isSingleImage();

        // The slot's own bitmap becomes sourceBitmap, so the two refer to one object until a crop
        // or Done replaces the slot.
        sourceBitmap = Application.selectedBitmaps.get(indexpos);

        // The aspect string sent for RL_RootMn depends on Application.isSquareFormat: "1:1" when it is
        // set, otherwise "9:16".
        if (Application.isSquareFormat) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(Constnt_ImgMn);
            constraintSet.setDimensionRatio(RL_RootMn.getId(), "1:1");
            constraintSet.applyTo(Constnt_ImgMn);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(Constnt_ImgMn);
            constraintSet.setDimensionRatio(RL_RootMn.getId(), "9:16");
            constraintSet.applyTo(Constnt_ImgMn);
        }

        // The sticker view is looked up directly instead of being bound, and it must be stored
        // before the Runnable below hands it to FileUtils.setupStickerView.
        stickerView = findViewById(R.id.SV_Edit);
        Img_filteredit.setImageBitmap(sourceBitmap);

        // onCreate runs on the UI thread, so runOnUiThread executes this block at once instead of
        // posting it; the filter worker thread therefore starts before the seek bars get their
        // listeners.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.setupStickerView(stickerView, ActImageEditing.this);
                setupStickers();
                setupFilters();
            }
        });

        // Each bar filters sourceBitmap from scratch, so the preview shows only the bar moved
        // last. Brightness uses type 4, contrast 3 and saturation 2, and fromUser is ignored, so
        // changes of progress made in code also redraw.
        SB_Brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap bitmap = filterBitmapFor(sourceBitmap, progress, 4);
                Img_filteredit.setImageBitmap(bitmap);
                Img_filteredit.invalidate();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        SB_Contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap bitmap = filterBitmapFor(sourceBitmap, progress, 3);
                Img_filteredit.setImageBitmap(bitmap);
                Img_filteredit.invalidate();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        SB_Saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap bitmap = filterBitmapFor(sourceBitmap, progress, 2);
                Img_filteredit.setImageBitmap(bitmap);
                Img_filteredit.invalidate();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }


    /**
     * Lists the sticker asset names, shows them in a horizontal strip and, on a tap, loads that
     * asset and adds it to stickerView. The tapped position indexes mStickersStringArray, so the
     * adapter must keep the array's order.
     */
    public final void setupStickers() {

        mStickersStringArray = BitmapUtils.getStickerAssets(this);

        stickerAdapter = new StickerAdapter(mStickersStringArray, this);
        RVEdit_strickers.setHasFixedSize(true);
        RVEdit_strickers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVEdit_strickers.setAdapter(stickerAdapter);

        RVEdit_strickers.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bitmap bmp = BitmapUtils.loadBitmapFromAssets(ActImageEditing.this, mStickersStringArray[position]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                stickerView.addSticker(new BitmapSticker(drawable), 1);
            }
        }));
    }


    /**
     * Builds one preview per effect from FileUtils.createEffects on a new thread and keeps
     * progressDialog up until the adapter is set on the UI thread. Each filter gets its own
     * GPUImage with the application context.
     */
    public final void setupFilters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The constructor already made the layout manager horizontal; this call sets the same
        // orientation again.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RVEdit_filters.setLayoutManager(layoutManager);
        RVEdit_filters.setHasFixedSize(true);
        progressDialog = FileUtils.showSaveVideoDialog(ActImageEditing.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<FilterItem> filterItems = new ArrayList<>();

                // Build a filtered preview of the source image for every effect
                for (GPUImageFilter filter : FileUtils.createEffects()) {
                    FilterItem filterItem = new FilterItem();
                    GPUImage gpuImage = new GPUImage(Application.getAppContext());
                    gpuImage.setFilter(filter);
                    // The previews use sourceBitmap as it is when the thread runs, and nothing
                    // rebuilds them after a crop.
                    filterItem.bitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                    filterItem.filter = filter;
                    filterItems.add(filterItem);
                }
                // The adapter is created and the dialog hidden back on the UI thread, because
                // views may only be touched from that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final RecyclerView.Adapter<RecyclerView.ViewHolder> filterAdapter = new FilterAdapter(filterItems, ActImageEditing.this);
                        RVEdit_filters.setAdapter(filterAdapter);
                        filterAdapter.notifyDataSetChanged();
                        FileUtils.hideDialog(progressDialog);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFilterChosen(GPUImageFilter filter) {
        Bitmap outSelected = Application.selectedBitmaps.get(indexpos);
        GPUImage gpuImage = new GPUImage(ActImageEditing.this);
        gpuImage.setFilter(filter);
        gpuImage.setImage(outSelected);
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        Img_filteredit.setImageBitmap(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // A successful crop loads the cropped file from its URI into both the slot and
            // sourceBitmap, so later seek-bar changes start from the cropped image while the
            // filter strip keeps its old previews.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                BitmapUtils.logMessage("SaveTempImages", "CropUri==> " + resultUri);
                String uriString = resultUri.toString();
                Bitmap PicBitmap = BitmapUtils.loadBitmap(uriString, false);
                Application.selectedBitmaps.set(indexpos, PicBitmap);
                sourceBitmap = Application.selectedBitmaps.get(indexpos);
                Img_filteredit.setImageBitmap(sourceBitmap);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On the error code the error's message is shown in a toast; any exception thrown
                // while doing so, such as when error is null, is printed instead of ending the
                // activity.
                Exception error = result.getError();
                try {
                    Toast.makeText(ActImageEditing.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // type 1: hue rotation, 2: saturation, 3: contrast, 4: brightness
    public final Bitmap filterBitmapFor(Bitmap sourceBitmap, int progress, int type) {
        ColorMatrix cm = null;
        float scale = .0f;
        float translate = .0f;
        float[] fArr = new float[0];
        BitmapUtils.logMessage("SetColorFilter", "SetColorFilter............... Ending " + sourceBitmap + "\t" + type + "\t" + progress);
        if (type == 3) {
            // At progress 0, scale is 0, so the diagonal is 1 and translate is 0, which leaves
            // colours as they are. At progress 128, scale is 1, the diagonal is 2 and translate is
            // -127.5, so mid-grey 127.5 maps to 2 × 127.5 − 127.5 = 127.5 while darker and lighter
            // values spread away from it.
            scale = ((float) progress) / 128.0f;
            translate = ((-0.5f * (1.0f + scale)) + 0.5f) * 255.0f;
            fArr = new float[]{1.0f + scale, 0.0f, 0.0f, 0.0f, translate, 0.0f, 1.0f + scale, 0.0f, 0.0f, translate, 0.0f, 0.0f, 1.0f + scale, 0.0f, translate, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            cm = new ColorMatrix();
            cm.set(fArr);
        } else if (type == 1) {
            // The progress divided by 128 is used as an angle in radians. At progress 0, cos is 1
            // and sin is 0, so the three offsets are 0 and each diagonal entry sums to 1, for
            // example 0.787 + 0.213, which gives the unchanged image.
            float degree = ((float) progress) / 128.0f;
            double d = (double) degree;
            float cos1 = (float) Math.cos(d);
            float sin = (float) Math.sin(d);
            float offsetG = (-0.715f * cos1) + 0.715f;
            float offsetB = (-0.072f * cos1) + 0.072f;
            float offsetR = (-0.213f * cos1) + 0.213f;
            fArr = new float[]{
                    (-0.213f * sin) + (0.787f * cos1) + 0.213f, (-0.715f * sin) + offsetG, (0.928f * sin) + offsetB, 0.0f, 0.0f,
                    (0.143f * sin) + offsetR, (0.14f * sin) + (0.28500003f * cos1) + 0.715f, (-0.283f * sin) + offsetB, 0.0f, 0.0f,
                    (-0.787f * sin) + offsetR, (0.715f * sin) + offsetG, (sin * 0.072f) + (cos1 * 0.928f) + 0.072f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        } else if (type == 2) {
            // At progress 0, scale is 0 and the image turns grey; at 128, scale is 1 and the image
            // is unchanged; higher values raise saturation.
            scale = ((float) progress) / 128.0f;
            cm = new ColorMatrix();
            cm.setSaturation(scale);
        } else if (type == 4) {
            // Progress 128 leaves the image unchanged; each step above or below adds or takes 1
            // from every colour channel.
            translate = (float) (progress - 128);
            fArr = new float[]{1.0f, 0.0f, 0.0f, 0.0f, translate, 0.0f, 1.0f, 0.0f, 0.0f, translate, 0.0f, 0.0f, 1.0f, 0.0f, translate, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        }
        // RGB_565 has no alpha channel and a new bitmap starts black, so transparent pixels of the
        // source come out black.
        Bitmap bitmapresult = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvasResult = new Canvas(bitmapresult);
        Paint paint = new Paint();
        // Saturation is the only case that builds a ColorMatrix object; the other types hand the
        // raw array to the filter.
        if (type == 2) {
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
        } else {
            BitmapUtils.logMessage("SetColorFilter", "fArr Length :" + fArr.length);
            ColorMatrixColorFilter f2 = new ColorMatrixColorFilter(fArr);
            paint.setColorFilter(f2);
        }
        canvasResult.drawBitmap(this.sourceBitmap, new Matrix(), paint);
        System.gc();
        BitmapUtils.logMessage("SetColorFilter", "SetColorFilter............... Ending " + type + "\t" + progress);
        return bitmapresult;
    }
}
