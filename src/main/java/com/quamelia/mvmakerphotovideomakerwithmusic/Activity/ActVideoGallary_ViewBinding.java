package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import f.b.b_2;
import f.b.c_2;

/**
 * Binds the gallery's layout fields and the back arrow's click handler onto ActVideoGallary.
 */
public class ActVideoGallary_ViewBinding implements Unbinder {
  public View gallryBackView;

  public ActVideoGallary_ViewBinding(final ActVideoGallary target, View source) {
    target.TV_gallryTitle = c_2.c(source, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
    target.RV_ImgFolder = c_2.c(source, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
    target.RV_Images = c_2.c(source, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
    target.TV_Nodata = c_2.c(source, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
    target.LL_Buttom = c_2.c(source, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
    target.LL_btnNxt = c_2.c(source, R.id.LL_btnNxt, "field 'LL_btnNxt'", LinearLayout.class);

    View view;
    // The back arrow is bound only for its click, which calls clk_gallryback. The view is kept in
    // gallryBackView.
    view = c_2.b(source, R.id.Img_gallryback, "method 'clk_gallryback'");
    gallryBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clk_gallryback();
      }
    });
  }
}
