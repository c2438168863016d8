/*
 * Connects ActHome's back, single, multi and video image views to its click methods through
 * debounced listeners, and keeps the views so unbind can detach them. It is created when ActHome
 * calls ButterKnife.bind(this).
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActHome_ViewBinding implements Unbinder {
    /**
     * The four view fields are kept only so unbind can clear their listeners.
     */
    public View backView;
    public View singleView;
    public View multiView;
    public View videoView;

    /**
     * Each lookup throws if the id is missing from source, and the message names the bound method.
     * DebouncingOnClickListener drops rapid repeat taps, so a double tap does not launch twice.
     */
    public ActHome_ViewBinding(final ActHome target, View source) {
        (backView = Utils.findRequiredView(source, R.id.Img_hmBack, "method 'clk_hmBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_hmBack();
            }
        });
        (singleView = Utils.findRequiredView(source, R.id.Img_singleclk, "method 'clk_singleclk'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_singleclk();
            }
        });
        (multiView = Utils.findRequiredView(source, R.id.Img_multiclk, "method 'clk_multiclk'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_multiclk();
            }
        });
        (videoView = Utils.findRequiredView(source, R.id.Img_videoclk, "method 'clk_videoclk'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_videoclk();
            }
        });
    }

    @Override
    public void unbind() {
        backView.setOnClickListener(null);
        backView = null;
        singleView.setOnClickListener(null);
        singleView = null;
        multiView.setOnClickListener(null);
        multiView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
