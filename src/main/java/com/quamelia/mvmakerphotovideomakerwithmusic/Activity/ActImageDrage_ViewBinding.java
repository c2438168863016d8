/*
 * Fills ActImageDrage's progress bar, RecyclerView and Next card fields, and connects the Next
 * card and the back image to Clk_swipnxt and Clk_swipeback through debounced listeners. The views
 * that get listeners are kept so unbind can detach them.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActImageDrage_ViewBinding implements Unbinder {
    public View swipeNextView;
    public View swipeBackView;

    /**
     * Each lookup throws if the id is missing; castView also throws if the Next view is not a
     * CardView.
     */
    public ActImageDrage_ViewBinding(final ActImageDrage target, View view) {
        target.Prog_nxt = Utils.findRequiredViewAsType(view, R.id.Prog_nxt, "field 'Prog_nxt'", ProgressBar.class);
        target.RV_drag = Utils.findRequiredViewAsType(view, R.id.RV_drag, "field 'RV_drag'", RecyclerView.class);

        // Crd_swipnxt is both a field and a click target, so it is looked up once and reused for
        // the cast and the listener.
        View crd = Utils.findRequiredView(view, R.id.Crd_swipnxt, "field 'Crd_swipnxt' and method 'Clk_swipnxt'");
        target.Crd_swipnxt = Utils.castView(crd, R.id.Crd_swipnxt, "field 'Crd_swipnxt'", CardView.class);
        // Kept only so unbind can clear its listener.
        swipeNextView = crd;
        crd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_swipnxt();
            }
        });
        (swipeBackView = Utils.findRequiredView(view, R.id.Img_swipeback, "method 'Clk_swipeback'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_swipeback();
            }
        });
    }

    @Override
    public void unbind() {
        swipeNextView.setOnClickListener(null);
        swipeNextView = null;
        swipeBackView.setOnClickListener(null);
        swipeBackView = null;
    }
}
