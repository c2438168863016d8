/*
 * Finds every view of the single-image screen inside the given root view, casts each one to its
 * widget type and stores it in a field of the target activity. It then attaches click listeners
 * that forward taps to the activity's handler methods. All of this happens in the constructor, so
 * the target's fields and the listeners are ready as soon as the object exists, and the target
 * must not touch them before then. Both ImgS_PlayPause and RVS_PlayPause route to the same
 * handler, Clk_RVS_PlayPause.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * The Unbinder's own state is only the views that received a click listener; the widgets it looks
 * up are stored on the target instead.
 */
public class ActSingleImage_ViewBinding implements Unbinder {
   /**
    * One field per view that received a listener. The local variable in the constructor is
    * reassigned for each new view, so these fields are what keep each wired view referenced.
    */
   public View playPauseImageView;
   public View singleBackView;
   public View readySingleView;
   public View rvsPlayPauseView;
   public View effectClickView;
   public View addMusicClickView;
   public View frameClickView;
   public View moreEffectView;
   public View moreSubTextView;
   public View moreSubStickersView;

   /**
    * Every lookup goes through ButterKnife's findRequired methods. They throw
    * IllegalStateException when the id is not in source's hierarchy or the view has the wrong
    * type. The quoted description only names the field or method in that error message, so a
    * layout that lacks any of these ids fails here, at bind time.
    */
   public ActSingleImage_ViewBinding(ActSingleImage target, View source) {
      // The views from here to TV_LLS_Frame are only looked up and stored; none of them receives a
      // listener in this class.
      target.ImgS_usrpic = Utils.findRequiredViewAsType(source,
                                                        R.id.ImgS_usrpic,
                                                        "field 'ImgS_usrpic'",
                                                        AppCompatImageView.class);
      target.Constnt_singleImgMn = Utils.findRequiredViewAsType(source,
                                                                R.id.Constnt_singleImgMn,
                                                                "field 'Constnt_singleImgMn'",
                                                                ConstraintLayout.class);
      target.RL_singleRootMn = Utils.findRequiredViewAsType(source,
                                                            R.id.RL_singleRootMn,
                                                            "field 'RL_singleRootMn'",
                                                            RelativeLayout.class);
      target.LLS_bitmapSS = Utils.findRequiredViewAsType(source,
                                                         R.id.LLS_bitmapSS,
                                                         "field 'LLS_bitmapSS'",
                                                         FrameLayout.class);
      target.ImgS_frame = Utils.findRequiredViewAsType(source,
                                                       R.id.ImgS_frame,
                                                       "field 'ImgS_frame'",
                                                       AppCompatImageView.class);
      target.ImgS_ovrlayTran = Utils.findRequiredViewAsType(source,
                                                            R.id.ImgS_ovrlayTran,
                                                            "field 'ImgS_ovrlayTran'",
                                                            AppCompatImageView.class);
      // The effect, music and frame items each have an icon and a label, looked up as two separate
      // views. Code that changes an item's look has to update both.
      target.Img_LLS_effect = Utils.findRequiredViewAsType(source,
                                                           R.id.Img_LLS_effect,
                                                           "field 'Img_LLS_effect'",
                                                           AppCompatImageView.class);
      target.TV_LLS_effect = Utils.findRequiredViewAsType(source,
                                                          R.id.TV_LLS_effect,
                                                          "field 'TV_LLS_effect'",
                                                          AppCompatTextView.class);
      target.Img_LLS_AddMusic = Utils.findRequiredViewAsType(source,
                                                             R.id.Img_LLS_AddMusic,
                                                             "field 'Img_LLS_AddMusic'",
                                                             AppCompatImageView.class);
      target.TV_LLS_AddMusic = Utils.findRequiredViewAsType(source,
                                                            R.id.TV_LLS_AddMusic,
                                                            "field 'TV_LLS_AddMusic'",
                                                            AppCompatTextView.class);
      target.Img_LLS_Frame = Utils.findRequiredViewAsType(source,
                                                          R.id.Img_LLS_Frame,
                                                          "field 'Img_LLS_Frame'",
                                                          AppCompatImageView.class);
      target.TV_LLS_Frame = Utils.findRequiredViewAsType(source,
                                                         R.id.TV_LLS_Frame,
                                                         "field 'TV_LLS_Frame'",
                                                         AppCompatTextView.class);
      // ImgS_PlayPause is both a field and a click target. It is found once without a type and
      // then cast, so the field and the listener share one View, and the description names both
      // uses for the error message.
      View view = Utils.findRequiredView(source,
                                         R.id.ImgS_PlayPause,
                                         "field 'ImgS_PlayPause' and method 'Clk_RVS_PlayPause'");
      target.ImgS_PlayPause = Utils.castView(view,
                                             R.id.ImgS_PlayPause,
                                             "field 'ImgS_PlayPause'",
                                             AppCompatImageView.class);
      this.playPauseImageView = view;
      // Tapping this image runs Clk_RVS_PlayPause, the same handler that RVS_PlayPause gets
      // further down. Renaming that handler means changing both listeners.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_RVS_PlayPause();
         }
      });
      // These three containers are only stored. Their taps are handled by the separate *_Clk views
      // wired below, not by these layouts.
      target.LLS_effect_item = Utils.findRequiredViewAsType(source,
                                                            R.id.LLS_effect_item,
                                                            "field 'LLS_effect_item'",
                                                            LinearLayout.class);
      target.LLS_frame_item = Utils.findRequiredViewAsType(source,
                                                           R.id.LLS_frame_item,
                                                           "field 'LLS_frame_item'",
                                                           LinearLayout.class);
      target.LLS_more_item = Utils.findRequiredViewAsType(source,
                                                          R.id.LLS_more_item,
                                                          "field 'LLS_more_item'",
                                                          LinearLayout.class);
      // The three RecyclerViews are only stored on the target; this class does nothing else with
      // them.
      target.RVS_effect = Utils.findRequiredViewAsType(source,
                                                       R.id.RVS_effect,
                                                       "field 'RVS_effect'",
                                                       RecyclerView.class);
      target.RVS_frame = Utils.findRequiredViewAsType(source,
                                                      R.id.RVS_frame,
                                                      "field 'RVS_frame'",
                                                      RecyclerView.class);
      target.RVS_Sticker = Utils.findRequiredViewAsType(source,
                                                        R.id.RVS_Sticker,
                                                        "field 'RVS_Sticker'",
                                                        RecyclerView.class);
      // The text and sticker sub-items follow the same icon and label pattern as the items above.
      target.Img_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source,
                                                                 R.id.Img_LLS_MoreSub_Text,
                                                                 "field 'Img_LLS_MoreSub_Text'",
                                                                 AppCompatImageView.class);
      target.TV_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source,
                                                                R.id.TV_LLS_MoreSub_Text,
                                                                "field 'TV_LLS_MoreSub_Text'",
                                                                AppCompatTextView.class);
      target.Img_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source,
                                                                     R.id.Img_LLS_MoreSub_Stickers,
                                                                     "field 'Img_LLS_MoreSub_Stickers'",
                                                                     AppCompatImageView.class);
      target.TV_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source,
                                                                    R.id.TV_LLS_MoreSub_Stickers,
                                                                    "field 'TV_LLS_MoreSub_Stickers'",
                                                                    AppCompatTextView.class);
      // From here on, the views exist only to be clicked. findRequiredView is called with no cast,
      // no target field keeps them, and the description names just the handler method.
      view = Utils.findRequiredView(source,
                                    R.id.Img_SingleBack,
                                    "method 'Clk_SingleBack'");
      this.singleBackView = view;
      // Each listener is ButterKnife's DebouncingOnClickListener, so a quick burst of taps runs
      // the handler once instead of several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_SingleBack();
         }
      });
      // CrdRedySingle forwards to Clk_RedySingle.
      view = Utils.findRequiredView(source,
                                    R.id.CrdRedySingle,
                                    "method 'Clk_RedySingle'");
      this.readySingleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_RedySingle();
         }
      });
      // This is the second view bound to Clk_RVS_PlayPause. It has no target field, only the
      // stored reference in rvsPlayPauseView.
      view = Utils.findRequiredView(source,
                                    R.id.RVS_PlayPause,
                                    "method 'Clk_RVS_PlayPause'");
      this.rvsPlayPauseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_RVS_PlayPause();
         }
      });
      // The effect, music and frame click areas each forward to their own Clk_LLS_*_Clk handler on
      // the target.
      view = Utils.findRequiredView(source,
                                    R.id.LLS_effect_Clk,
                                    "method 'Clk_LLS_effect_Clk'");
      this.effectClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_LLS_effect_Clk();
         }
      });
      view = Utils.findRequiredView(source,
                                    R.id.LLS_AddMusic_Clk,
                                    "method 'Clk_LLS_AddMusic_Clk'");
      this.addMusicClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_LLS_AddMusic_Clk();
         }
      });
      view = Utils.findRequiredView(source,
                                    R.id.LLS_Frame_Clk,
                                    "method 'Clk_LLS_Frame_Clk'");
      this.frameClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_LLS_Frame_Clk();
         }
      });
      // ImgS_moreEffect forwards to Clk_ImgS_moreEffect; it is the only image-id view in this
      // group.
      view = Utils.findRequiredView(source,
                                    R.id.ImgS_moreEffect,
                                    "method 'Clk_ImgS_moreEffect'");
      this.moreEffectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_ImgS_moreEffect();
         }
      });
      // The last two listeners serve the text and sticker sub-items; their icons and labels were
      // looked up earlier as fields.
      view = Utils.findRequiredView(source,
                                    R.id.LLS_MoreSub_Text,
                                    "method 'Clk_LLS_MoreSub_Text'");
      this.moreSubTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_LLS_MoreSub_Text();
         }
      });
      view = Utils.findRequiredView(source,
                                    R.id.LLS_MoreSub_Stickers,
                                    "method 'Clk_LLS_MoreSub_Stickers'");
      this.moreSubStickersView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.Clk_LLS_MoreSub_Stickers();
         }
      });
   }

   /**
    * The body is empty, so calling it leaves the target's fields set and every click listener
    * attached.
    */
   @Override
   public void unbind() {
   }
}
