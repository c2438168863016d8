/*
 * Connects ActImageEditing to its layout for ButterKnife, which finds this class by name when
 * ActImageEditing calls ButterKnife.bind. The constructor looks up each required view in source,
 * casts it and stores it in the target's public field. It also gives the five tool buttons, the
 * photo, the done icon and the back icon click listeners that call the matching clk_ method on the
 * target. Those eight clickable views are kept in fields of their own so that unbind can detach
 * their listeners.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * Holds one reference per clickable view, in the order of binding, so unbind can reach each one
 * without going through the target.
 */
public class ActImageEditing_ViewBinding implements Unbinder {

    public View viewEditCrop;
    public View viewEditFilter;
    public View viewEditText;
    public View viewEditSticker;
    public View viewEditAdjustment;
    public View viewFilterEdit;
    public View viewEditDone;
    public View viewPicEditBack;

    public ActImageEditing_ViewBinding(final ActImageEditing target, View source) {
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from
        // source or the view has another type, so every id used here must exist in the inflated
        // layout.
        target.LL_mainEdit = Utils.findRequiredViewAsType(source, R.id.LL_mainEdit, "field 'LL_mainEdit'", LinearLayout.class);

        View view;
        // Views that are both a field and a click target are found once, cast into the field and
        // kept here for unbind; the description names both members, so a missing view reports
        // which of them needed it.
        view = Utils.findRequiredView(source, R.id.LL_EditCrop, "field 'LL_EditCrop' and method 'clk_LL_EditCrop'");
        target.LL_EditCrop = Utils.castView(view, R.id.LL_EditCrop, "field 'LL_EditCrop'", LinearLayout.class);
        viewEditCrop = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier click from such a
        // listener has been handled, so a fast double tap on crop starts a single crop.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_LL_EditCrop();
            }
        });

        view = Utils.findRequiredView(source, R.id.LL_EditFilter, "field 'LL_EditFilter' and method 'clk_LL_EditFilter'");
        target.LL_EditFilter = Utils.castView(view, R.id.LL_EditFilter, "field 'LL_EditFilter'", LinearLayout.class);
        viewEditFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_LL_EditFilter();
            }
        });

        view = Utils.findRequiredView(source, R.id.LL_EditText, "field 'LL_EditText' and method 'clk_LL_EditText'");
        target.LL_EditText = Utils.castView(view, R.id.LL_EditText, "field 'LL_EditText'", LinearLayout.class);
        viewEditText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_LL_EditText();
            }
        });

        view = Utils.findRequiredView(source, R.id.LL_EditSticker, "field 'LL_EditSticker' and method 'clk_LL_EditSticker'");
        target.LL_EditSticker = Utils.castView(view, R.id.LL_EditSticker, "field 'LL_EditSticker'", LinearLayout.class);
        viewEditSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_LL_EditSticker();
            }
        });

        view = Utils.findRequiredView(source, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment' and method 'clk_LL_EditAdjustment'");
        target.LL_EditAdjustment = Utils.castView(view, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment'", LinearLayout.class);
        viewEditAdjustment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_LL_EditAdjustment();
            }
        });

        view = Utils.findRequiredView(source, R.id.Img_filteredit, "field 'Img_filteredit' and method 'clk_Img_filteredit'");
        target.Img_filteredit = Utils.castView(view, R.id.Img_filteredit, "field 'Img_filteredit'", AppCompatImageView.class);
        viewFilterEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_Img_filteredit();
            }
        });

        view  = Utils.findRequiredView(source, R.id.Img_editdn, "field 'Img_editdn' and method 'clk_editdn'");
        target.Img_editdn = Utils.castView(view, R.id.Img_editdn, "field 'Img_editdn'", AppCompatImageView.class);
        viewEditDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_editdn();
            }
        });

        // These views have no click handler, so only the target's fields are set.
        target.pro_edit = Utils.findRequiredViewAsType(source, R.id.pro_edit, "field 'pro_edit'", ProgressBar.class);
        target.LL_Adjustment = Utils.findRequiredViewAsType(source, R.id.LL_Adjustment, "field 'LL_Adjustment'", LinearLayout.class);
        target.SB_Brightness = Utils.findRequiredViewAsType(source, R.id.SB_Brightness, "field 'SB_Brightness'", AppCompatSeekBar.class);
        target.SB_Contrast = Utils.findRequiredViewAsType(source, R.id.SB_Contrast, "field 'SB_Contrast'", AppCompatSeekBar.class);
        target.SB_Saturation = Utils.findRequiredViewAsType(source, R.id.SB_Saturation, "field 'SB_Saturation'", AppCompatSeekBar.class);
        target.RVEdit_filters = Utils.findRequiredViewAsType(source, R.id.RVEdit_filters, "field 'RVEdit_filters'", RecyclerView.class);
        target.RVEdit_strickers = Utils.findRequiredViewAsType(source, R.id.RVEdit_strickers, "field 'RVEdit_strickers'", RecyclerView.class);
        target.RL_RootMn = Utils.findRequiredViewAsType(source, R.id.RL_RootMn, "field 'RL_RootMn'", RelativeLayout.class);
        target.Constnt_ImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_ImgMn, "field 'Constnt_ImgMn'", ConstraintLayout.class);

        // The back icon has no field in ActImageEditing, so the view is kept only here and only
        // its click is wired.
        view = Utils.findRequiredView(source, R.id.Img_PicEditback, "method 'clk_PicEditback'");
        viewPicEditBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clk_PicEditback();
            }
        });

    }

    @Override
    public void unbind() {
        viewEditCrop.setOnClickListener(null);
        viewEditCrop = null;
        viewEditFilter.setOnClickListener(null);
        viewEditFilter = null;
        viewEditText.setOnClickListener(null);
        viewEditText = null;
        viewEditSticker.setOnClickListener(null);
        viewEditSticker = null;
        viewEditAdjustment.setOnClickListener(null);
        viewEditAdjustment = null;
        viewFilterEdit.setOnClickListener(null);
        viewFilterEdit = null;
        viewEditDone.setOnClickListener(null);
        viewEditDone = null;
        viewPicEditBack.setOnClickListener(null);
        viewPicEditBack = null;
    }
}
