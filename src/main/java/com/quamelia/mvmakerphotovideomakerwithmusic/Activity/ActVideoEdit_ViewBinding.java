/*
 * Connects an ActVideoEdit instance to the views of an already inflated layout. The constructor
 * looks up each view by its resource id, casts it into the matching field on the target, and wires
 * nine views to the target's click methods through debouncing listeners. Each clicked view is also
 * kept in a field here, so that unbind can later detach its listener. unbind nulls every view
 * field on the target and clears each listener, and it can run only once: a second call throws
 * IllegalStateException.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActVideoEdit_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ActVideoEdit target;

  /**
   * Views that carry click listeners, held so unbind can remove them. findRequiredView throws
   * rather than returning null when an id is missing, so all nine are non-null once the
   * constructor returns.
   */
  public View imgPlayPauseView;
  public View videoBackView;
  public View readyVideoView;
  public View effectClickView;
  public View addTextClickView;
  public View stickersClickView;
  public View frameClickView;
  public View moreEffectView;
  public View rvvPlayPauseView;

  public ActVideoEdit_ViewBinding(final ActVideoEdit target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view has another type, so the layout must contain every id used in this
    // constructor with a matching class.
    target.Constnt_VideoImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_VideoImgMn, "field 'Constnt_VideoImgMn'", ConstraintLayout.class);
    target.RL_VideoRootMn = Utils.findRequiredViewAsType(source, R.id.RL_VideoRootMn, "field 'RL_VideoRootMn'", RelativeLayout.class);
    target.ExoV_video = Utils.findRequiredViewAsType(source, R.id.ExoV_video, "field 'ExoV_video'", SimpleExoPlayerView.class);
    target.ImgV_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgV_ovrlayTran, "field 'ImgV_ovrlayTran'", AppCompatImageView.class);
    View view;
    // ImgV_PlayPause is both a field and a click target. It is looked up once, kept as a plain
    // View for the listener, and cast separately for the typed field.
    view = Utils.findRequiredView(source, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause' and method 'Clk_RVS_PlayPause'");
    target.ImgV_PlayPause = Utils.castView(view, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause'", AppCompatImageView.class);
    imgPlayPauseView = view;
    // The debouncing listener ignores clicks that follow too closely after one it has just
    // handled, so a quick double tap reaches Clk_RVS_PlayPause once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
    target.LLV_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLV_bitmapSS, "field 'LLV_bitmapSS'", FrameLayout.class);
    target.ImgV_frame = Utils.findRequiredViewAsType(source, R.id.ImgV_frame, "field 'ImgV_frame'", AppCompatImageView.class);
    target.LLV_effect_item = Utils.findRequiredViewAsType(source, R.id.LLV_effect_item, "field 'LLV_effect_item'", LinearLayout.class);
    target.Img_LLV_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLV_effect, "field 'Img_LLV_effect'", AppCompatImageView.class);
    target.TV_LLV_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLV_effect, "field 'TV_LLV_effect'", AppCompatTextView.class);
    target.Img_LLV_AddText = Utils.findRequiredViewAsType(source, R.id.Img_LLV_AddText, "field 'Img_LLV_AddText'", AppCompatImageView.class);
    target.TV_LLV_AddText = Utils.findRequiredViewAsType(source, R.id.TV_LLV_AddText, "field 'TV_LLV_AddText'", AppCompatTextView.class);
    target.LLV_Sticker_item = Utils.findRequiredViewAsType(source, R.id.LLV_Sticker_item, "field 'LLV_Sticker_item'", LinearLayout.class);
    target.Img_LLV_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLV_Stickers, "field 'Img_LLV_Stickers'", AppCompatImageView.class);
    target.TV_LLV_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLV_Stickers, "field 'TV_LLV_Stickers'", AppCompatTextView.class);
    target.LLV_frame_item = Utils.findRequiredViewAsType(source, R.id.LLV_frame_item, "field 'LLV_frame_item'", LinearLayout.class);
    target.Img_LLV_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLV_Frame, "field 'Img_LLV_Frame'", AppCompatImageView.class);
    target.TV_LLV_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLV_Frame, "field 'TV_LLV_Frame'", AppCompatTextView.class);
    target.RVV_effect = Utils.findRequiredViewAsType(source, R.id.RVV_effect, "field 'RVV_effect'", RecyclerView.class);
    target.RVV_frame = Utils.findRequiredViewAsType(source, R.id.RVV_frame, "field 'RVV_frame'", RecyclerView.class);
    target.RVV_Sticker = Utils.findRequiredViewAsType(source, R.id.RVV_Sticker, "field 'RVV_Sticker'", RecyclerView.class);

    // From here on, views are bound for clicks only. The target has no field for them, so the View
    // fields of this class hold the only references that unbind can use.
    view = Utils.findRequiredView(source, R.id.Img_VideoBack, "method 'Clk_Img_VideoBack'");
    videoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_VideoBack();
      }
    });

    view = Utils.findRequiredView(source, R.id.CrdRedyVideo, "method 'Clk_CrdRedyVideo'");
    readyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_CrdRedyVideo();
      }
    });

    view = Utils.findRequiredView(source, R.id.LLV_effect_Clk, "method 'Clk_LLV_effect_Clk'");
    effectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_effect_Clk();
      }
    });

    view = Utils.findRequiredView(source, R.id.LLV_AddText_Clk, "method 'Clk_LLV_AddText_Clk'");
    addTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_AddText_Clk();
      }
    });

    view = Utils.findRequiredView(source, R.id.LLV_Stickers_Clk, "method 'Clk_LLV_Stickers_Clk'");
    stickersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_Stickers_Clk();
      }
    });

    view = Utils.findRequiredView(source, R.id.LLV_Frame_Clk, "method 'Clk_LLV_Frame_Clk'");
    frameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_Frame_Clk();
      }
    });

    view = Utils.findRequiredView(source, R.id.ImgV_moreEffect, "method 'Clk_ImgV_moreEffect'");
    moreEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgV_moreEffect();
      }
    });

    // RVV_PlayPause is wired to the same Clk_RVS_PlayPause as ImgV_PlayPause, so a tap on either
    // view runs one target method.
    view = Utils.findRequiredView(source, R.id.RVV_PlayPause, "method 'Clk_RVS_PlayPause'");
    rvvPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local, and this.target is cleared before any field is touched.
    // Together with the null check, this makes unbind one-shot.
    ActVideoEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no references to the bound views, and any use of these
    // fields on it will throw a NullPointerException.
    target.Constnt_VideoImgMn = null;
    target.RL_VideoRootMn = null;
    target.ExoV_video = null;
    target.ImgV_ovrlayTran = null;
    target.ImgV_PlayPause = null;
    target.LLV_bitmapSS = null;
    target.ImgV_frame = null;
    target.LLV_effect_item = null;
    target.Img_LLV_effect = null;
    target.TV_LLV_effect = null;
    target.Img_LLV_AddText = null;
    target.TV_LLV_AddText = null;
    target.LLV_Sticker_item = null;
    target.Img_LLV_Stickers = null;
    target.TV_LLV_Stickers = null;
    target.LLV_frame_item = null;
    target.Img_LLV_Frame = null;
    target.TV_LLV_Frame = null;
    target.RVV_effect = null;
    target.RVV_frame = null;
    target.RVV_Sticker = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // back into the target.
    imgPlayPauseView.setOnClickListener(null);
    imgPlayPauseView = null;
    videoBackView.setOnClickListener(null);
    videoBackView = null;
    readyVideoView.setOnClickListener(null);
    readyVideoView = null;
    effectClickView.setOnClickListener(null);
    effectClickView = null;
    addTextClickView.setOnClickListener(null);
    addTextClickView = null;
    stickersClickView.setOnClickListener(null);
    stickersClickView = null;
    frameClickView.setOnClickListener(null);
    frameClickView = null;
    moreEffectView.setOnClickListener(null);
    moreEffectView = null;
    rvvPlayPauseView.setOnClickListener(null);
    rvvPlayPauseView = null;
  }
}
