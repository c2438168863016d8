/*
 * Connects the share screen's layout to its fields and handlers. The player view is bound as a
 * field, and five images are bound as click targets that call the activity's back and share
 * handlers through debouncing listeners. Each lookup needs its id to be present in the source, and
 * throws with the quoted description if it is not.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each View field keeps one of the five clickable images.
 */
public class ActShareVideo_ViewBinding implements Unbinder {
  public View imgShareBackView;
  public View imgShrWsView;
  public View imgShrFbView;
  public View imgShrInstaView;
  public View imgShrMoreView;

  public ActShareVideo_ViewBinding(ActShareVideo target, View source) {
    View view;
    // This is bound first and is the only field binding. The activity's initPlayer depends on it
    // being set.
    target.ShrExoPlay = Utils.findRequiredViewAsType(source, R.id.ShrExoPlay, "field 'ShrExoPlay'", SimpleExoPlayerView.class);
    // Click-only bindings: these views get no field on the target.
    view = Utils.findRequiredView(source, R.id.Img_shareBack, "method 'Clk_Img_shareBack'");
    imgShareBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_shareBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_WS, "method 'Clk_ImgShr_WS'");
    imgShrWsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgShr_WS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_fb, "method 'Clk_ImgShr_fb'");
    imgShrFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgShr_fb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_insta, "method 'Clk_ImgShr_insta'");
    imgShrInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgShr_insta();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_more, "method 'Clk_ImgShr_more'");
    imgShrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgShr_more();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
