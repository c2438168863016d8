/*
 * Fills ActSplash's eight bound fields when constructed: two panels, four text views and two
 * cards. Each is looked up by id in the given root view and cast to its widget type; a missing id
 * or a wrong type throws at once. No listeners are attached here; ActSplash sets them on its cards
 * after the update answer arrives.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

public class ActSplash_ViewBinding implements Unbinder {
   public ActSplash_ViewBinding(ActSplash target, View source) {

      target.RL_fstSplash = Utils.findRequiredViewAsType(source, R.id.RL_fstSplash, "field 'RL_fstSplash'", RelativeLayout.class);
      target.RL_secSplash = Utils.findRequiredViewAsType(source, R.id.RL_secSplash, "field 'RL_secSplash'", RelativeLayout.class);
      target.TV_title = Utils.findRequiredViewAsType(source, R.id.TV_title, "field 'TV_title'", AppCompatTextView.class);
      target.TV_Desc = Utils.findRequiredViewAsType(source, R.id.TV_Desc, "field 'TV_Desc'", AppCompatTextView.class);
      target.TV_update = Utils.findRequiredViewAsType(source, R.id.TV_update, "field 'TV_update'", AppCompatTextView.class);
      target.TV_skip = Utils.findRequiredViewAsType(source, R.id.TV_skip, "field 'TV_skip'", AppCompatTextView.class);
      target.Crd_Skip = Utils.findRequiredViewAsType(source, R.id.Crd_Skip, "field 'Crd_Skip'", CardView.class);
      target.Crd_Update = Utils.findRequiredViewAsType(source, R.id.Crd_Update, "field 'Crd_Update'", CardView.class);
   }

   /**
    * The body is empty, so calling it leaves all eight target fields set.
    */
   @Override
   public void unbind() {
   }
}
