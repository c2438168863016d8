package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import f.b.b_2;
import f.b.c_2;

/**
 * Fills the layout-bound fields of ActVideoEdit from the inflated source view and attaches its
 * click handlers. The quoted names mirror the target's members, so keep them in step when renaming
 * a field or handler.
 */
public class ActVideoEdit_ViewBinding implements Unbinder {
  public View imgPlayPauseView;
  public View videoBackView;
  public View readyVideoView;
  public View effectClickView;
  public View addTextClickView;
  public View stickersClickView;
  public View frameClickView;
  public View moreEffectView;
  public View rvvPlayPauseView;

  /**
   * target is final because every anonymous click listener below captures it and calls back into
   * the activity.
   */
  public ActVideoEdit_ViewBinding(final ActVideoEdit target, View source) {
    target.Constnt_VideoImgMn = c_2.c(source, R.id.Constnt_VideoImgMn, "field 'Constnt_VideoImgMn'", ConstraintLayout.class);
    target.RL_VideoRootMn = c_2.c(source, R.id.RL_VideoRootMn, "field 'RL_VideoRootMn'", RelativeLayout.class);
    target.ExoV_video = c_2.c(source, R.id.ExoV_video, "field 'ExoV_video'", SimpleExoPlayerView.class);
    target.ImgV_ovrlayTran = c_2.c(source, R.id.ImgV_ovrlayTran, "field 'ImgV_ovrlayTran'", AppCompatImageView.class);
    View view;
    // This one lookup serves both the ImgV_PlayPause field and a click handler. The other
    // clickable views below are bound for their handler only.
    view = c_2.b(source, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause' and method 'Clk_RVS_PlayPause'");
    target.ImgV_PlayPause = c_2.a(view, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause'", AppCompatImageView.class);
    // Each clickable view is also kept in a field of this binding, separate from the fields of the
    // target.
    imgPlayPauseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
    target.LLV_bitmapSS = c_2.c(source, R.id.LLV_bitmapSS, "field 'LLV_bitmapSS'", FrameLayout.class);
    target.ImgV_frame = c_2.c(source, R.id.ImgV_frame, "field 'ImgV_frame'", AppCompatImageView.class);
    target.LLV_effect_item = c_2.c(source, R.id.LLV_effect_item, "field 'LLV_effect_item'", LinearLayout.class);
    target.Img_LLV_effect = c_2.c(source, R.id.Img_LLV_effect, "field 'Img_LLV_effect'", AppCompatImageView.class);
    target.TV_LLV_effect = c_2.c(source, R.id.TV_LLV_effect, "field 'TV_LLV_effect'", AppCompatTextView.class);
    target.Img_LLV_AddText = c_2.c(source, R.id.Img_LLV_AddText, "field 'Img_LLV_AddText'", AppCompatImageView.class);
    target.TV_LLV_AddText = c_2.c(source, R.id.TV_LLV_AddText, "field 'TV_LLV_AddText'", AppCompatTextView.class);
    target.LLV_Sticker_item = c_2.c(source, R.id.LLV_Sticker_item, "field 'LLV_Sticker_item'", LinearLayout.class);
    target.Img_LLV_Stickers = c_2.c(source, R.id.Img_LLV_Stickers, "field 'Img_LLV_Stickers'", AppCompatImageView.class);
    target.TV_LLV_Stickers = c_2.c(source, R.id.TV_LLV_Stickers, "field 'TV_LLV_Stickers'", AppCompatTextView.class);
    target.LLV_frame_item = c_2.c(source, R.id.LLV_frame_item, "field 'LLV_frame_item'", LinearLayout.class);
    target.Img_LLV_Frame = c_2.c(source, R.id.Img_LLV_Frame, "field 'Img_LLV_Frame'", AppCompatImageView.class);
    target.TV_LLV_Frame = c_2.c(source, R.id.TV_LLV_Frame, "field 'TV_LLV_Frame'", AppCompatTextView.class);
    target.RVV_effect = c_2.c(source, R.id.RVV_effect, "field 'RVV_effect'", RecyclerView.class);
    target.RVV_frame = c_2.c(source, R.id.RVV_frame, "field 'RVV_frame'", RecyclerView.class);
    target.RVV_Sticker = c_2.c(source, R.id.RVV_Sticker, "field 'RVV_Sticker'", RecyclerView.class);

    view = c_2.b(source, R.id.Img_VideoBack, "method 'Clk_Img_VideoBack'");
    videoBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_Img_VideoBack();
      }
    });

    view = c_2.b(source, R.id.CrdRedyVideo, "method 'Clk_CrdRedyVideo'");
    readyVideoView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_CrdRedyVideo();
      }
    });

    view = c_2.b(source, R.id.LLV_effect_Clk, "method 'Clk_LLV_effect_Clk'");
    effectClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_LLV_effect_Clk();
      }
    });

    view = c_2.b(source, R.id.LLV_AddText_Clk, "method 'Clk_LLV_AddText_Clk'");
    addTextClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_LLV_AddText_Clk();
      }
    });

    view = c_2.b(source, R.id.LLV_Stickers_Clk, "method 'Clk_LLV_Stickers_Clk'");
    stickersClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_LLV_Stickers_Clk();
      }
    });

    view = c_2.b(source, R.id.LLV_Frame_Clk, "method 'Clk_LLV_Frame_Clk'");
    frameClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_LLV_Frame_Clk();
      }
    });

    view = c_2.b(source, R.id.ImgV_moreEffect, "method 'Clk_ImgV_moreEffect'");
    moreEffectView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_ImgV_moreEffect();
      }
    });

    // RVV_PlayPause calls the same Clk_RVS_PlayPause handler as ImgV_PlayPause, so a change to
    // that handler affects both controls.
    view = c_2.b(source, R.id.RVV_PlayPause, "method 'Clk_RVS_PlayPause'");
    rvvPlayPauseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
  }
}
