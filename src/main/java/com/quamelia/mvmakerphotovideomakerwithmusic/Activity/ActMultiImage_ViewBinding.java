/*
 * Connects the multi-image editor screen's layout to its fields and click handlers. The
 * constructor looks up each required view by id in the source hierarchy, casts it to the field's
 * type and assigns it straight onto the target activity, so the target's fields are only filled
 * once this constructor returns. A view that also needs clicks is looked up once, assigned if it
 * has a field, kept in one of this class's View fields, and given a debouncing listener that calls
 * the target's matching method. Two different views, the play/pause image and the play/pause list
 * area, route to the same handler.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * There are twelve View fields, one for each view that gets a click listener below. Views that are
 * only bound to a field of the target are not kept here.
 */
public class ActMultiImage_ViewBinding implements Unbinder {
  public View imgPlayPauseView;
  public View llmProssessView;
  public View imgMultiBackView;
  public View crdRedyMultiView;
  public View llmEffectClkView;
  public View llmAdd3DClkView;
  public View llmAddMusicClkView;
  public View llmFrameClkView;
  public View imgMoreEffectView;
  public View llmMoreSubTextView;
  public View llmMoreSubStickersView;
  public View rvmPlayPauseView;

  /**
   * The source must be an inflated hierarchy that contains every id used below. When an id is
   * missing, or its view is not of the stated class, ButterKnife's Utils throws an exception whose
   * message includes the quoted description. Fields are set from top to bottom, so a failure
   * partway leaves the earlier fields set and the later ones unset.
   */
  public ActMultiImage_ViewBinding(ActMultiImage target, View source) {
    View view;
    // These are field-only bindings: the target gets the view, and no listener is attached here.
    // Panels such as the effect, transition, frame and more panels each bind some mix of a
    // container, an icon, a label and a list.
    target.LLM_effect_item = Utils.findRequiredViewAsType(source, R.id.LLM_effect_item, "field 'LLM_effect_item'", LinearLayout.class);
    target.Img_LLM_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLM_effect, "field 'Img_LLM_effect'", AppCompatImageView.class);
    target.TV_LLM_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLM_effect, "field 'TV_LLM_effect'", AppCompatTextView.class);
    target.RVM_effect = Utils.findRequiredViewAsType(source, R.id.RVM_effect, "field 'RVM_effect'", RecyclerView.class);
    target.LLM_Transition_item = Utils.findRequiredViewAsType(source, R.id.LLM_Transition_item, "field 'LLM_Transition_item'", LinearLayout.class);
    target.Img_LLM_Add3D = Utils.findRequiredViewAsType(source, R.id.Img_LLM_Add3D, "field 'Img_LLM_Add3D'", AppCompatImageView.class);
    target.TV_LLM_Add3D = Utils.findRequiredViewAsType(source, R.id.TV_LLM_Add3D, "field 'TV_LLM_Add3D'", AppCompatTextView.class);
    target.RVM_Transition = Utils.findRequiredViewAsType(source, R.id.RVM_Transition, "field 'RVM_Transition'", RecyclerView.class);
    target.Img_LLM_AddMusic = Utils.findRequiredViewAsType(source, R.id.Img_LLM_AddMusic, "field 'Img_LLM_AddMusic'", AppCompatImageView.class);
    target.TV_LLM_AddMusic = Utils.findRequiredViewAsType(source, R.id.TV_LLM_AddMusic, "field 'TV_LLM_AddMusic'", AppCompatTextView.class);
    target.LLM_frame_item = Utils.findRequiredViewAsType(source, R.id.LLM_frame_item, "field 'LLM_frame_item'", LinearLayout.class);
    target.Img_LLM_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLM_Frame, "field 'Img_LLM_Frame'", AppCompatImageView.class);
    target.TV_LLM_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLM_Frame, "field 'TV_LLM_Frame'", AppCompatTextView.class);
    target.RVM_frame = Utils.findRequiredViewAsType(source, R.id.RVM_frame, "field 'RVM_frame'", RecyclerView.class);
    target.LLM_more_item = Utils.findRequiredViewAsType(source, R.id.LLM_more_item, "field 'LLM_more_item'", LinearLayout.class);
    target.RVM_Sticker = Utils.findRequiredViewAsType(source, R.id.RVM_Sticker, "field 'RVM_Sticker'", RecyclerView.class);
    target.Img_LLM_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.Img_LLM_MoreSub_Text, "field 'Img_LLM_MoreSub_Text'", AppCompatImageView.class);
    target.TV_LLM_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.TV_LLM_MoreSub_Text, "field 'TV_LLM_MoreSub_Text'", AppCompatTextView.class);
    target.Img_LLM_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLM_MoreSub_Stickers, "field 'Img_LLM_MoreSub_Stickers'", AppCompatImageView.class);
    target.TV_LLM_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLM_MoreSub_Stickers, "field 'TV_LLM_MoreSub_Stickers'", AppCompatTextView.class);
    target.Constnt_MultiImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_MultiImgMn, "field 'Constnt_MultiImgMn'", ConstraintLayout.class);
    target.RL_MultiRootMn = Utils.findRequiredViewAsType(source, R.id.RL_MultiRootMn, "field 'RL_MultiRootMn'", RelativeLayout.class);
    target.LLM_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLM_bitmapSS, "field 'LLM_bitmapSS'", FrameLayout.class);
    target.ImgM_usrpic = Utils.findRequiredViewAsType(source, R.id.ImgM_usrpic, "field 'ImgM_usrpic'", AppCompatImageView.class);
    target.ImgM_frame = Utils.findRequiredViewAsType(source, R.id.ImgM_frame, "field 'ImgM_frame'", AppCompatImageView.class);
    // The description names both the field and the method, so an error for a missing id mentions
    // both. The view is found once and then cast separately, so the same instance serves as the
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.ImgM_PlayPause, "field 'ImgM_PlayPause' and method 'Clk_RVM_PlayPause'");
    target.ImgM_PlayPause = Utils.castView(view, R.id.ImgM_PlayPause, "field 'ImgM_PlayPause'", AppCompatImageView.class);
    imgPlayPauseView = view;
    // DebouncingOnClickListener shares one enabled flag among all such listeners and turns it back
    // on in a post on the main thread. A second tap on any bound view before that runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the same handler that the RVM_PlayPause view calls at the end of this
        // constructor.
        target.Clk_RVM_PlayPause();
      }
    });
    target.ImgM_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgM_ovrlayTran, "field 'ImgM_ovrlayTran'", AppCompatImageView.class);
    // Like the play/pause image, this view is both a field of the target and a click target.
    view = Utils.findRequiredView(source, R.id.LLM_Prossess, "field 'LLM_Prossess' and method 'Clk_LLM_Prossess'");
    target.LLM_Prossess = Utils.castView(view, R.id.LLM_Prossess, "field 'LLM_Prossess'", LinearLayout.class);
    llmProssessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_Prossess();
      }
    });
    // The time labels and the seek bar are field-only. No listener for them is set here.
    target.TVM_CurrenTime = Utils.findRequiredViewAsType(source, R.id.TVM_CurrenTime, "field 'TVM_CurrenTime'", AppCompatTextView.class);
    target.TVM_EndTime = Utils.findRequiredViewAsType(source, R.id.TVM_EndTime, "field 'TVM_EndTime'", AppCompatTextView.class);
    target.SBM_Play = Utils.findRequiredViewAsType(source, R.id.SBM_Play, "field 'SBM_Play'", AppCompatSeekBar.class);
    // From here on, each view is bound only to a click method. The target gets no field for it,
    // and the View field in this class is the only reference kept.
    view = Utils.findRequiredView(source, R.id.Img_MultiBack, "method 'Clk_Img_MultiBack'");
    imgMultiBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_MultiBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.CrdRedyMulti, "method 'Clk_CrdRedyMulti'");
    crdRedyMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_CrdRedyMulti();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_effect_Clk, "method 'Clk_LLM_effect_Clk'");
    llmEffectClkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_effect_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_Add3D_Clk, "method 'Clk_LLM_Add3D_Clk'");
    llmAdd3DClkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_Add3D_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_AddMusic_Clk, "method 'Clk_LLM_AddMusic_Clk'");
    llmAddMusicClkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_AddMusic_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_Frame_Clk, "method 'Clk_LLM_Frame_Clk'");
    llmFrameClkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_Frame_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgM_moreEffect, "method 'Clk_ImgM_moreEffect'");
    imgMoreEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgM_moreEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_MoreSub_Text, "method 'Clk_LLM_MoreSub_Text'");
    llmMoreSubTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_MoreSub_Text();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_MoreSub_Stickers, "method 'Clk_LLM_MoreSub_Stickers'");
    llmMoreSubStickersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_MoreSub_Stickers();
      }
    });
    // This listener reuses the play/pause handler already wired to ImgM_PlayPause, so a tap on
    // either view runs that one method.
    view = Utils.findRequiredView(source, R.id.RVM_PlayPause, "method 'Clk_RVM_PlayPause'");
    rvmPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVM_PlayPause();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
