/*
 * Connects an ActVideoGallary to its inflated layout. The constructor fills six view fields on the
 * target by id and type, and it wires the back icon to clk_gallryback through a debouncing
 * listener. unbind nulls those fields and removes the listener; it runs only once and throws
 * IllegalStateException on a second call.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActVideoGallary_ViewBinding implements Unbinder {
  private ActVideoGallary target;

  /**
   * The back icon has no field on the activity, so this reference is what lets unbind clear its
   * listener.
   */
  public View gallryBackView;

  public ActVideoGallary_ViewBinding(final ActVideoGallary target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view's
    // class does not match.
    target.TV_gallryTitle = Utils.findRequiredViewAsType(source, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
    target.RV_ImgFolder = Utils.findRequiredViewAsType(source, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
    target.RV_Images = Utils.findRequiredViewAsType(source, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
    target.TV_Nodata = Utils.findRequiredViewAsType(source, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
    target.LL_Buttom = Utils.findRequiredViewAsType(source, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
    target.LL_btnNxt = Utils.findRequiredViewAsType(source, R.id.LL_btnNxt, "field 'LL_btnNxt'", LinearLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.Img_gallryback, "method 'clk_gallryback'");
    gallryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_gallryback();
      }
    });
  }

  @Override
  public void unbind() {
    ActVideoGallary target = this.target;
    // Clearing target right after this check makes a repeated unbind fail here, before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TV_gallryTitle = null;
    target.RV_ImgFolder = null;
    target.RV_Images = null;
    target.TV_Nodata = null;
    target.LL_Buttom = null;
    target.LL_btnNxt = null;

    // The listener is removed before the reference is dropped, so the icon no longer calls back
    // into the activity.
    gallryBackView.setOnClickListener(null);
    gallryBackView = null;
  }
}
