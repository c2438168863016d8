/*
 * Lets the user choose the title images shown before and after their photos, with a preview of
 * each. On create, asset paths for two lists are read from BitmapUtils, and setupViews sizes both
 * previews to 1:1 or 9:16 according to Application.isSquareFormat. It also preselects entry 1 in
 * each list and, on each tap, loads the picked bitmap into the preview. Two tab buttons switch
 * which list is visible. On next, whether each preview is visible decides what is added to the
 * shared Application.selectedBitmaps, and the screen then goes through the AdHelper ad path to
 * ActMultiImage.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.editor.adapter.TitleImageAdapter;
import app.media.model.EditParams;
import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Lets the user pick an optional start image and an optional end image from two horizontal lists.
 * The picks are added to Application.selectedBitmaps before moving on.
 */
public class ActStartEndImag extends AppCompatActivity {
    /**
     * Static position of the last end pick (startIndex likewise), readable from other classes.
     * setupViews resets both to 1, and 0 means no image.
     */
    public static int endIndex = 1;
    public static int startIndex = 1;
    @BindView(R.id.Btn_End)
    public AppCompatButton Btn_End;
    @BindView(R.id.Btn_Start)
    public AppCompatButton Btn_Start;
    @BindView(R.id.Constnt_TitlEnd)
    public ConstraintLayout Constnt_TitlEnd;
    @BindView(R.id.Constnt_TitleStart)
    public ConstraintLayout Constnt_TitleStart;
    @BindView(R.id.Crd_titlenxt)
    public CardView Crd_titlenxt;
    @BindView(R.id.ImgT_end)
    public AppCompatImageView ImgT_end;
    @BindView(R.id.ImgT_start)
    public AppCompatImageView ImgT_start;
    @BindView(R.id.LLT_End)
    public LinearLayout LLT_End;
    @BindView(R.id.LLT_Start)
    public LinearLayout LLT_Start;
    @BindView(R.id.Prog_titlenxt)
    public ProgressBar Prog_titlenxt;
    @BindView(R.id.RLT_endRootMn)
    public RelativeLayout RLT_endRootMn;
    @BindView(R.id.RLT_startRootMn)
    public RelativeLayout RLT_startRootMn;
    @BindView(R.id.RVT_End)
    public RecyclerView RVT_End;
    @BindView(R.id.RVT_Start)
    public RecyclerView RVT_Start;
    /**
     * endImagePaths and startImagePaths are the asset paths shown in the lists. endBitmap and
     * startBitmap are the images loaded for the current picks.
     */
    public TitleImageAdapter endAdapter;
    public String[] endImagePaths;
    public Bitmap endBitmap;
    public TitleImageAdapter startAdapter;
    public String[] startImagePaths;
    public Bitmap startBitmap;

    @OnClick(R.id.Btn_End)
    public void Clk_Btn_End() {
        selectTab(Btn_End, LLT_End);
    }

    @OnClick(R.id.Btn_Start)
    public void Clk_Btn_Start() {
        selectTab(Btn_Start, LLT_Start);
    }

    @OnClick(R.id.Crd_titlenxt)
    public void Clk_Crd_titlenxt() {
        // A preview is visible only when a real image is picked, because entry 0 hides it. So with
        // selectedBitmaps [a, b] and both picked, the list becomes [start, a, b, end].
        if (ImgT_end.getVisibility() == View.VISIBLE) {
            ArrayList<Bitmap> arrayList = Application.selectedBitmaps;
            // Inserting at size() appends to the end.
            arrayList.add(arrayList.size(), endBitmap);
        }
        if (ImgT_start.getVisibility() == View.VISIBLE) {
            Application.selectedBitmaps.add(0, startBitmap);
        }
        // Hides the next button behind a spinner while the ad and navigation are pending; onResume
        // restores it.
        Prog_titlenxt.setVisibility(View.VISIBLE);
        Crd_titlenxt.setVisibility(View.GONE);
        AdHelper.pendingAction = this::openMultiImage;
        AdHelper.showInterstitialAd(this);
    }


    @OnClick(R.id.Img_titleback)
    public void Clk_Img_titleback() {
        onBackPressed();
    }

    /**
     * Resets both tabs to unselected and then highlights only the given one.
     */
    public final void selectTab(AppCompatButton appCompatButton, LinearLayout linearLayout) {
        Btn_Start.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_Start.setTextColor(getResources().getColor(R.color.clr_white));
        LLT_Start.setVisibility(View.GONE);
        Btn_End.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_End.setTextColor(getResources().getColor(R.color.clr_white));
        LLT_End.setVisibility(View.GONE);
        appCompatButton.setBackground(getResources().getDrawable(R.drawable.btn_next));
        appCompatButton.setTextColor(getResources().getColor(R.color.clr_black));
        linearLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_start_end_imag);
        ButterKnife.bind(this);
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.bannerAds));
        // The paths must be loaded before setupViews, which indexes into them.
        startImagePaths = BitmapUtils.getStartImagePaths(this);
        endImagePaths = BitmapUtils.getEndImagePaths(this);
        setupViews();
    }

    /**
     * Each list must hold at least two entries, because entry 1 is loaded as the default pick for
     * both.
     */
    public final void setupViews() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(Constnt_TitleStart);
        if (Application.isSquareFormat) {
            // The ratio string is width:height, so "9:16" gives a portrait preview.
            constraintSet.setDimensionRatio(RLT_startRootMn.getId(), "1:1");
        } else {
            constraintSet.setDimensionRatio(RLT_startRootMn.getId(), "9:16");
        }
        // applyTo writes back only the constraints cloned from this same layout, with the new
        // ratio.
        constraintSet.applyTo(Constnt_TitleStart);
        ConstraintSet endConstraintSet = new ConstraintSet();
        endConstraintSet.clone(Constnt_TitlEnd);
        if (Application.isSquareFormat) {
            endConstraintSet.setDimensionRatio(RLT_endRootMn.getId(), "1:1");
        } else {
            endConstraintSet.setDimensionRatio(RLT_endRootMn.getId(), "9:16");
        }
        endConstraintSet.applyTo(Constnt_TitlEnd);
        
        endAdapter = new TitleImageAdapter(endImagePaths, this);
        RVT_End.setHasFixedSize(true);
        RVT_End.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVT_End.setAdapter(endAdapter);
        endBitmap = BitmapUtils.loadBitmapFromAssets(this, endImagePaths[1]);
        endIndex = 1;
        ImgT_end.setImageBitmap(endBitmap);
        // Taps arrive as adapter positions. Entry 0's bitmap is still loaded, but its hidden
        // preview keeps it out of selectedBitmaps.
        RVT_End.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), (view, i) -> {
            try {
                endBitmap = BitmapUtils.loadBitmapFromAssets(this, endImagePaths[i]);
                endIndex = i;
                // the first entry means "no end image"
                if (i == 0) {
                    ImgT_end.setVisibility(View.GONE);
                } else {
                    ImgT_end.setVisibility(View.VISIBLE);
                    ImgT_end.setImageBitmap(endBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        
        startAdapter = new TitleImageAdapter(startImagePaths, this);
        RVT_Start.setHasFixedSize(true);
        RVT_Start.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVT_Start.setAdapter(startAdapter);
        startBitmap = BitmapUtils.loadBitmapFromAssets(this, startImagePaths[1]);
        startIndex = 1;
        ImgT_start.setImageBitmap(startBitmap);
        RVT_Start.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), (view, i) -> {
            try {
                startBitmap = BitmapUtils.loadBitmapFromAssets(this, startImagePaths[i]);
                startIndex = i;
                // the first entry means "no start image"
                if (i == 0) {
                    ImgT_start.setVisibility(View.GONE);
                } else {
                    ImgT_start.setVisibility(View.VISIBLE);
                    ImgT_start.setImageBitmap(startBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    private void openMultiImage() {
        Intent intent = new Intent(ActStartEndImag.this, ActMultiImage.class);
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Leaves without adding anything to selectedBitmaps.
        finish();
    }

    @Override
    public void onResume() {
        // Undoes the spinner state set by the next tap once the user comes back to this screen.
        Prog_titlenxt.setVisibility(View.GONE);
        Crd_titlenxt.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
