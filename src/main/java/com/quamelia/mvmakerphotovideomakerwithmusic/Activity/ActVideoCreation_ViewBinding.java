/*
 * Connects ActVideoCreation to its layout: it stores the grid and the empty-state text in the
 * activity's fields and routes taps on the back image to Clk_Img_Mycreaback. unbind clears both
 * fields and the back listener, and a second unbind throws IllegalStateException.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActVideoCreation_ViewBinding implements Unbinder {
    private ActVideoCreation target;
    /**
     * Held only so unbind can remove its click listener.
     */
    public View backButton;

    public ActVideoCreation_ViewBinding(final ActVideoCreation actVideoCreation, View view) {
        this.target = actVideoCreation;
        // Each lookup fails if the id is missing or the view is not of the given class.
        actVideoCreation.RV_Mycreation = Utils.findRequiredViewAsType(view, R.id.RV_Mycreation, "field 'RV_Mycreation'", RecyclerView.class);
        actVideoCreation.TV_NoVideo = Utils.findRequiredViewAsType(view, R.id.TV_NoVideo, "field 'TV_NoVideo'", AppCompatTextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.Img_Mycreaback, "method 'Clk_Img_Mycreaback'");
        this.backButton = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actVideoCreation.Clk_Img_Mycreaback();
            }
        });
    }

    public void unbind() {
        ActVideoCreation actVideoCreation = this.target;
        if (actVideoCreation != null) {
            this.target = null;
            actVideoCreation.RV_Mycreation = null;
            actVideoCreation.TV_NoVideo = null;
            // The back listener is removed and the reference dropped, so the view no longer points
            // back at the activity.
            this.backButton.setOnClickListener((View.OnClickListener) null);
            this.backButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
