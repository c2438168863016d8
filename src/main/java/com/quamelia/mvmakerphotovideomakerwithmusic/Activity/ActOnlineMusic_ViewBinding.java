/*
 * Connects the music picker screen's layout to its fields and handlers. Each of three buttons is
 * both a field and a click target, and each is followed by its own container, list and label,
 * bound as plain fields. A range seek bar and its two time labels are also bound as fields with no
 * listener, while the back image and the root layout get click handlers only. Lookups go through
 * ButterKnife's Utils, which throws with the quoted description if an id is missing or has the
 * wrong class. Every listener is debouncing.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The five View fields hold exactly the views that receive a click listener in the constructor.
 */
public class ActOnlineMusic_ViewBinding implements Unbinder {
  public View btnMusicOnlineView;
  public View btnMusicListView;
  public View btnFolderListView;
  public View imgMusicBackView;
  public View llmRootView;

  /**
   * The target's fields are filled in order, so they are all usable only after this returns. A
   * missing id stops the binding at that point.
   */
  public ActOnlineMusic_ViewBinding(ActOnlineMusic target, View source) {
    View view;
    // The button is found once, cast into the target's field, and kept here, and its listener
    // calls the matching target method.
    view = Utils.findRequiredView(source, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline' and method 'Clk_Btn_MusicOnline'");
    target.Btn_MusicOnline = Utils.castView(view, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline'", AppCompatButton.class);
    btnMusicOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Btn_MusicOnline();
      }
    });
    // Of the three sections, only the online one also binds a ProgressBar.
    target.RLM_OnlineItem = Utils.findRequiredViewAsType(source, R.id.RLM_OnlineItem, "field 'RLM_OnlineItem'", RelativeLayout.class);
    target.RVM_Onlie = Utils.findRequiredViewAsType(source, R.id.RVM_Onlie, "field 'RVM_Onlie'", RecyclerView.class);
    target.TVM_Online = Utils.findRequiredViewAsType(source, R.id.TVM_Online, "field 'TVM_Online'", AppCompatTextView.class);
    target.PROM_Online = Utils.findRequiredViewAsType(source, R.id.PROM_Online, "field 'PROM_Online'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.Btn_MusicList, "field 'Btn_MusicList' and method 'Clk_Btn_MusicList'");
    target.Btn_MusicList = Utils.castView(view, R.id.Btn_MusicList, "field 'Btn_MusicList'", AppCompatButton.class);
    btnMusicListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Btn_MusicList();
      }
    });
    target.RLM_ListItem = Utils.findRequiredViewAsType(source, R.id.RLM_ListItem, "field 'RLM_ListItem'", RelativeLayout.class);
    target.RVM_List = Utils.findRequiredViewAsType(source, R.id.RVM_List, "field 'RVM_List'", RecyclerView.class);
    target.TVM_List = Utils.findRequiredViewAsType(source, R.id.TVM_List, "field 'TVM_List'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.Btn_FolderList, "field 'Btn_FolderList' and method 'Clk_Btn_FolderList'");
    target.Btn_FolderList = Utils.castView(view, R.id.Btn_FolderList, "field 'Btn_FolderList'", AppCompatButton.class);
    btnFolderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Btn_FolderList();
      }
    });
    target.RLM_FileMang = Utils.findRequiredViewAsType(source, R.id.RLM_FileMang, "field 'RLM_FileMang'", RelativeLayout.class);
    target.RVM_FileMang = Utils.findRequiredViewAsType(source, R.id.RVM_FileMang, "field 'RVM_FileMang'", RecyclerView.class);
    target.TVM_FileMang = Utils.findRequiredViewAsType(source, R.id.TVM_FileMang, "field 'TVM_FileMang'", AppCompatTextView.class);
    target.TVM_lftTime = Utils.findRequiredViewAsType(source, R.id.TVM_lftTime, "field 'TVM_lftTime'", AppCompatTextView.class);
    target.TVM_RigtTime = Utils.findRequiredViewAsType(source, R.id.TVM_RigtTime, "field 'TVM_RigtTime'", AppCompatTextView.class);
    // This range seek bar is bound as a field only. No change listener is attached in this class.
    target.SBM_songCut = Utils.findRequiredViewAsType(source, R.id.SBM_songCut, "field 'SBM_songCut'", CrystalRangeSeekbar.class);
    view = Utils.findRequiredView(source, R.id.Img_Musicback, "method 'Clk_Img_Musicback'");
    imgMusicBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_Musicback();
      }
    });
    // The root layout is itself clickable, so a tap that no child consumes reaches Clk_LLM_Root.
    view = Utils.findRequiredView(source, R.id.LLM_Root, "method 'Clk_LLM_Root'");
    llmRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_Root();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
