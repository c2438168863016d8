/*
 * Connects ActStart's layout to the activity by storing the banner container in bannerAds. It also
 * attaches debounced click listeners to the start, creation, rate and share views that call
 * clkStrt, clkCreation, clkRate and clkShare. Each lookup throws with its description if the id is
 * missing from the layout.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActStart_ViewBinding implements Unbinder {
    public View startView;
    public View creationView;
    public View rateView;
    public View shareView;

    @Override
    public void unbind() {
    }

    public ActStart_ViewBinding( final ActStart target,  View view) {
        target.bannerAds = Utils.findRequiredViewAsType(view, R.id.bannerAds, "field 'bannerAds'", RelativeLayout.class);
        // These four views exist only as click targets; the activity keeps no fields for them.
        startView = Utils.findRequiredView(view, R.id.Img_start, "method 'clkStrt'");
        startView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clkStrt();
            }
        });

        creationView = Utils.findRequiredView(view, R.id.Img_myCreation, "method 'clkCreation'");
        creationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clkCreation();
            }
        });
        rateView = Utils.findRequiredView(view, R.id.Img_rate, "method 'clkRate'");
        rateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clkRate();
            }
        });
        shareView = Utils.findRequiredView(view, R.id.Img_share, "method 'clkShare'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clkShare();
            }
        });
    }
}
