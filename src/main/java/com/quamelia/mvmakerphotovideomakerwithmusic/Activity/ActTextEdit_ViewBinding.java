/*
 * Connects ActTextEdit to its layout: the constructor finds each view by id and stores it in the
 * matching activity field, and it attaches click listeners that call the activity's seven tap
 * handlers. ButterKnife.bind looks up this class by the activity's name and builds it with the
 * activity and its root view. The seven click target views are kept here so that unbind can detach
 * their listeners later. unbind nulls every field it set and removes those listeners, after which
 * the binding cannot be used again.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * Instances are built once per bind. The constructor's order matters only in that a missing or
 * mistyped view stops the binding at the first failure.
 */
public class ActTextEdit_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind. A second unbind then reaches the IllegalStateException.
     */
    private ActTextEdit target;
    /**
     * References to the seven tapped views, held only so unbind can clear their click listeners.
     */
    public View backButton;
    public View fontTab;
    public View colorTab;
    public View shadowTab;
    public View bgTab;
    public View opacityTab;
    public View readyButton;

    public ActTextEdit_ViewBinding(final ActTextEdit actTextEdit, View view) {
        this.target = actTextEdit;
        // The back image is both a bound field and a click target, so it is looked up once and
        // then cast. findRequiredView fails with the given description if the id is not in the
        // layout.
        View findRequiredView = Utils.findRequiredView(view, R.id.Img_txtedtBack, "field 'Img_txtedtBack' and method 'clk_Img_txtedtBack'");
        actTextEdit.Img_txtedtBack = Utils.castView(findRequiredView, R.id.Img_txtedtBack, "field 'Img_txtedtBack'", AppCompatImageView.class);
        this.backButton = findRequiredView;
        // DebouncingOnClickListener forwards a tap to doClick but ignores further taps that come
        // in before the first one has been handled. This keeps a quick double tap from calling the
        // handler twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.clk_Img_txtedtBack();
            }
        });
        // findRequiredViewAsType fails if the view is missing or is not of the given class. The
        // quoted field name goes into that error message.
        actTextEdit.LLT_FontImg = Utils.findRequiredViewAsType(view, R.id.LLT_FontImg, "field 'LLT_FontImg'", AppCompatImageView.class);
        actTextEdit.LLT_FontTV = Utils.findRequiredViewAsType(view, R.id.LLT_FontTV, "field 'LLT_FontTV'", AppCompatTextView.class);
        actTextEdit.LLT_ColorImg = Utils.findRequiredViewAsType(view, R.id.LLT_ColorImg, "field 'LLT_ColorImg'", AppCompatImageView.class);
        actTextEdit.LLT_ColorTV = Utils.findRequiredViewAsType(view, R.id.LLT_ColorTV, "field 'LLT_ColorTV'", AppCompatTextView.class);
        actTextEdit.LLT_ShadowImg = Utils.findRequiredViewAsType(view, R.id.LLT_ShadowImg, "field 'LLT_ShadowImg'", AppCompatImageView.class);
        actTextEdit.LLT_ShadowTV = Utils.findRequiredViewAsType(view, R.id.LLT_ShadowTV, "field 'LLT_ShadowTV'", AppCompatTextView.class);
        actTextEdit.LLT_BGImg = Utils.findRequiredViewAsType(view, R.id.LLT_BGImg, "field 'LLT_BGImg'", AppCompatImageView.class);
        actTextEdit.LLT_BGTV = Utils.findRequiredViewAsType(view, R.id.LLT_BGTV, "field 'LLT_BGTV'", AppCompatTextView.class);
        actTextEdit.LLT_OpacityImg = Utils.findRequiredViewAsType(view, R.id.LLT_OpacityImg, "field 'LLT_OpacityImg'", AppCompatImageView.class);
        actTextEdit.LLT_OpacityTV = Utils.findRequiredViewAsType(view, R.id.LLT_OpacityTV, "field 'LLT_OpacityTV'", AppCompatTextView.class);
        actTextEdit.LLT_SSText = Utils.findRequiredViewAsType(view, R.id.LLT_SSText, "field 'LLT_SSText'", LinearLayout.class);
        actTextEdit.Edt_usrTV = Utils.findRequiredViewAsType(view, R.id.Edt_usrTV, "field 'Edt_usrTV'", AppCompatEditText.class);
        actTextEdit.LLT_FontLst = Utils.findRequiredViewAsType(view, R.id.LLT_FontLst, "field 'LLT_FontLst'", LinearLayout.class);
        actTextEdit.LLT_TextClrLst = Utils.findRequiredViewAsType(view, R.id.LLT_TextClrLst, "field 'LLT_TextClrLst'", LinearLayout.class);
        actTextEdit.LLT_TextBgLst = Utils.findRequiredViewAsType(view, R.id.LLT_TextBgLst, "field 'LLT_TextBgLst'", LinearLayout.class);
        actTextEdit.LLT_TextOpacity = Utils.findRequiredViewAsType(view, R.id.LLT_TextOpacity, "field 'LLT_TextOpacity'", LinearLayout.class);
        actTextEdit.LLT_ShdowAds = Utils.findRequiredViewAsType(view, R.id.LLT_ShdowAds, "field 'LLT_ShdowAds'", LinearLayout.class);
        actTextEdit.SB_TVOpacity = Utils.findRequiredViewAsType(view, R.id.SB_TVOpacity, "field 'SB_TVOpacity'", AppCompatSeekBar.class);
        actTextEdit.RV_TV_font = Utils.findRequiredViewAsType(view, R.id.RV_TV_font, "field 'RV_TV_font'", RecyclerView.class);
        actTextEdit.RV_TV_Color = Utils.findRequiredViewAsType(view, R.id.RV_TV_Color, "field 'RV_TV_Color'", RecyclerView.class);
        actTextEdit.RV_TV_Bg = Utils.findRequiredViewAsType(view, R.id.RV_TV_Bg, "field 'RV_TV_Bg'", RecyclerView.class);
        // The tab containers are only click targets and have no activity field. Their views are
        // stored here for unbind.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.LLT_Font, "method 'clk_LLT_Font'");
        this.fontTab = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.clk_LLT_Font();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.LLT_Color, "method 'clk_LLT_Color'");
        this.colorTab = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.clk_LLT_Color();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.LLT_Shadow, "method 'clk_LLT_Shadow'");
        this.shadowTab = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.clk_LLT_Shadow();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.LLT_BG, "method 'clk_LLT_BG'");
        this.bgTab = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.clk_LLT_BG();
            }
        });
        // The opacity tab's handler is named LLT_Opacity, without the clk_ prefix the other
        // handlers use.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.LLT_Opacity, "method 'LLT_Opacity'");
        this.opacityTab = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.LLT_Opacity();
            }
        });
        // The ready button triggers the capture and sticker hand-off in clk_CrdRedyTV.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.CrdRedyTV, "method 'clk_CrdRedyTV'");
        this.readyButton = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actTextEdit.clk_CrdRedyTV();
            }
        });
    }

    /**
     * Clears the target first, then every view field on the activity, so the activity no longer
     * holds the layout's views.
     */
    public void unbind() {
        ActTextEdit actTextEdit = this.target;
        if (actTextEdit != null) {
            this.target = null;
            actTextEdit.Img_txtedtBack = null;
            actTextEdit.LLT_FontImg = null;
            actTextEdit.LLT_FontTV = null;
            actTextEdit.LLT_ColorImg = null;
            actTextEdit.LLT_ColorTV = null;
            actTextEdit.LLT_ShadowImg = null;
            actTextEdit.LLT_ShadowTV = null;
            actTextEdit.LLT_BGImg = null;
            actTextEdit.LLT_BGTV = null;
            actTextEdit.LLT_OpacityImg = null;
            actTextEdit.LLT_OpacityTV = null;
            actTextEdit.LLT_SSText = null;
            actTextEdit.Edt_usrTV = null;
            actTextEdit.LLT_FontLst = null;
            actTextEdit.LLT_TextClrLst = null;
            actTextEdit.LLT_TextBgLst = null;
            actTextEdit.LLT_TextOpacity = null;
            actTextEdit.LLT_ShdowAds = null;
            actTextEdit.SB_TVOpacity = null;
            actTextEdit.RV_TV_font = null;
            actTextEdit.RV_TV_Color = null;
            actTextEdit.RV_TV_Bg = null;
            // Each stored click view has its listener removed before its reference is dropped,
            // which ends the link from the view to this binding and the activity.
            this.backButton.setOnClickListener((View.OnClickListener) null);
            this.backButton = null;
            this.fontTab.setOnClickListener((View.OnClickListener) null);
            this.fontTab = null;
            this.colorTab.setOnClickListener((View.OnClickListener) null);
            this.colorTab = null;
            this.shadowTab.setOnClickListener((View.OnClickListener) null);
            this.shadowTab = null;
            this.bgTab.setOnClickListener((View.OnClickListener) null);
            this.bgTab = null;
            this.opacityTab.setOnClickListener((View.OnClickListener) null);
            this.opacityTab = null;
            this.readyButton.setOnClickListener((View.OnClickListener) null);
            this.readyButton = null;
            return;
        }
        // Reached only when unbind is called again after the target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
