/*
 * Links the screen's layout to ActDownloadEffect: it fills the three view fields and sends
 * back-button clicks to Clk_Img_DownloadBack; unbind undoes both.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActDownloadEffect_ViewBinding implements Unbinder {
    private ActDownloadEffect target;

    public View downloadBackView;

    public ActDownloadEffect_ViewBinding(final ActDownloadEffect target, View source) {
        this.target = target;

        View view;
        // The required lookups fail if an id is missing from the layout or the view has another
        // type.
        target.RV_moreffect = Utils.findRequiredViewAsType(source, R.id.RV_moreffect, "field 'RV_moreffect'", RecyclerView.class);
        target.TV_NoEffect = Utils.findRequiredViewAsType(source, R.id.TV_NoEffect, "field 'TV_NoEffect'", AppCompatTextView.class);
        target.Progress_Effect = Utils.findRequiredViewAsType(source, R.id.Progress_Effect, "field 'Progress_Effect'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.Img_DownloadBack, "method 'Clk_Img_DownloadBack'");
        downloadBackView = view;
        // ButterKnife's debouncing listener ignores further clicks that come too soon after one
        // already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.Clk_Img_DownloadBack();
            }
        });
    }

    @Override
    public void unbind() {
        ActDownloadEffect target = this.target;
        // Unbinding twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RV_moreffect = null;
        target.TV_NoEffect = null;
        target.Progress_Effect = null;

        // The listener is removed so the view no longer refers back to the activity.
        downloadBackView.setOnClickListener(null);
        downloadBackView = null;
    }
}
