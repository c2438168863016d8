package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import f.b.b_2;
import f.b.c_2;

/**
 * Binds the player view and routes the back and share taps to the Clk_ handlers of ActShareVideo.
 * Each click view is kept in a View field below.
 */
public class ActShareVideo_ViewBinding implements Unbinder {
  public View imgShareBackView;
  public View imgShrWsView;
  public View imgShrFbView;
  public View imgShrInstaView;
  public View imgShrMoreView;

  public ActShareVideo_ViewBinding(ActShareVideo target, View source) {
    View view;
    // ShrExoPlay is the only target field set here. The back and share buttons are bound for
    // clicks only.
    target.ShrExoPlay = c_2.c(source, R.id.ShrExoPlay, "field 'ShrExoPlay'", SimpleExoPlayerView.class);
    view = c_2.b(source, R.id.Img_shareBack, "method 'Clk_Img_shareBack'");
    imgShareBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_Img_shareBack();
      }
    });
    view = c_2.b(source, R.id.ImgShr_WS, "method 'Clk_ImgShr_WS'");
    imgShrWsView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_ImgShr_WS();
      }
    });
    view = c_2.b(source, R.id.ImgShr_fb, "method 'Clk_ImgShr_fb'");
    imgShrFbView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_ImgShr_fb();
      }
    });
    view = c_2.b(source, R.id.ImgShr_insta, "method 'Clk_ImgShr_insta'");
    imgShrInstaView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_ImgShr_insta();
      }
    });
    view = c_2.b(source, R.id.ImgShr_more, "method 'Clk_ImgShr_more'");
    imgShrMoreView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.Clk_ImgShr_more();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
