/*
 * Screen that shows the chosen images in a three-column grid, with touch handling from
 * SwipeCallback attached through ItemTouchHelper. The Next card leads to ActStartEndImag behind an
 * interstitial ad. While that is pending, the card is hidden and a progress bar is shown; onResume
 * restores both. The static pendingPosition and needsRefresh fields let one grid cell be redrawn
 * the next time the screen resumes.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.core.adapter.ImageDragAdapter;
import app.media.model.EditParams;
import app.media.util.AdHelper;
import app.media.util.SwipeCallback;

public class ActImageDrage extends AppCompatActivity {
    /**
     * Adapter position redrawn on the next resume, used only while needsRefresh is true.
     */
    public static int pendingPosition;
    /**
     * Cleared after one refresh, so later resumes do not redraw again.
     */
    public static boolean needsRefresh = false;
    @BindView(R.id.Crd_swipnxt)
    public CardView Crd_swipnxt;
    @BindView(R.id.Prog_nxt)
    public ProgressBar Prog_nxt;
    @BindView(R.id.RV_drag)
    public RecyclerView RV_drag;
    public ImageDragAdapter adapter;

    /**
     * ActStartEndImag gets a fresh EditParams, not data from this screen.
     */
    private void openStartEndImage() {
        startActivity(new Intent(this, ActStartEndImag.class).putExtra("mIntentData", new EditParams()));
    }

    @OnClick(R.id.Img_swipeback)
    public void Clk_swipeback() {
        onBackPressed();
    }

    @OnClick(R.id.Crd_swipnxt)
    public void Clk_swipnxt() {
        // Hiding the card blocks further taps while the ad and launch are pending; onResume shows
        // it again.
        Crd_swipnxt.setVisibility(View.GONE);
        Prog_nxt.setVisibility(View.VISIBLE);
        AdHelper.pendingAction = () -> openStartEndImage();
        AdHelper.showInterstitialAd(this);
    }

    public final void setupRecycler() {
        // Three columns, vertical scrolling, not reversed.
        RV_drag.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        RV_drag.setItemAnimator(new DefaultItemAnimator());
        adapter = new ImageDragAdapter(this);
        // The callback gets the adapter so touch gestures can act on its items.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeCallback(adapter));
        adapter.notifyDataSetChanged();
        touchHelper.attachToRecyclerView(RV_drag);
        RV_drag.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen and returns to whatever opened it.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_image_drage);
        ButterKnife.bind(this);
        // The banner goes into the bannerAds container from the layout.
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.bannerAds));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the Next button each time the screen returns, for example after ActStartEndImag
        // closes.
        Crd_swipnxt.setVisibility(View.VISIBLE);
        Prog_nxt.setVisibility(View.GONE);
        // The adapter check covers a resume before setupRecycler has run; only the single stored
        // position is redrawn.
        if (adapter != null && needsRefresh) {
            adapter.notifyItemChanged(pendingPosition);
            needsRefresh = false;
        }
    }
}
