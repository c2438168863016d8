/*
 * Binds ActGallary's view fields to views in the inflated layout and routes clicks on the Next and
 * back views to clk_btnNxt and clk_gallryback. All lookups happen once in the constructor. unbind
 * detaches the two click listeners and drops the references kept for that.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActGallary_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    public View nextView;
    public View backView;

    /**
     * ButterKnife's required-view lookups throw when an id is missing from source, so a layout
     * without any of these views fails when bound rather than later.
     */
    public ActGallary_ViewBinding(final ActGallary target, View source) {
        target.TV_gallryTitle = Utils.findRequiredViewAsType(source, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
        target.RV_ImgFolder = Utils.findRequiredViewAsType(source, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
        target.RV_Images = Utils.findRequiredViewAsType(source, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
        target.TV_Nodata = Utils.findRequiredViewAsType(source, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
        View view = Utils.findRequiredView(source, R.id.LL_btnNxt, "field 'LL_btnNxt' and method 'clk_btnNxt'");
        target.LL_btnNxt = Utils.castView(view, R.id.LL_btnNxt, "field 'LL_btnNxt'", LinearLayout.class);
        this.nextView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clk_btnNxt();
            }
        });
        target.LL_NoImages = Utils.findRequiredViewAsType(source, R.id.LL_NoImages, "field 'LL_NoImages'", LinearLayout.class);
        target.LL_Buttom = Utils.findRequiredViewAsType(source, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
        target.TV_CountSelectImg = Utils.findRequiredViewAsType(source, R.id.TV_CountSelectImg, "field 'TV_CountSelectImg'", AppCompatTextView.class);
        target.RV_SelectImg = Utils.findRequiredViewAsType(source, R.id.RV_SelectImg, "field 'RV_SelectImg'", RecyclerView.class);
        // Img_gallryback has no field in ActGallary; only its click is wired.
        View view2 = Utils.findRequiredView(source, R.id.Img_gallryback, "method 'clk_gallryback'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clk_gallryback();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the listeners and these two references are cleared; the target's view fields stay
        // assigned.
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
