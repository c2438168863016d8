/*
 * Shows the files in FileUtils.creationFolder as a two-column grid, newest first, and lets the
 * user delete them one at a time. onCreate binds the views, loads a banner ad, sets up the grid
 * and calls loadCreations once. Whenever the list becomes empty, or its folders do not exist, the
 * grid is hidden and the "no video" text is shown. Back always opens ActStart and closes this
 * screen.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.core.adapter.CreationAdapter;
import app.media.util.AdHelper;
import app.media.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class ActVideoCreation extends AppCompatActivity {

    @BindView(R.id.RV_Mycreation)
    public RecyclerView RV_Mycreation;
    @BindView(R.id.TV_NoVideo)
    public AppCompatTextView TV_NoVideo;


    @OnClick(R.id.Img_Mycreaback)
    public void Clk_Img_Mycreaback() {
        onBackPressed();
    }

    public final void loadCreations() {
        // If either the DCIM folder or the creation folder is missing, the empty state is shown
        // without listing anything.
        if (!FileUtils.dcimFolder.exists() || !FileUtils.creationFolder.exists()) {
            this.TV_NoVideo.setVisibility(View.VISIBLE);
            this.RV_Mycreation.setVisibility(View.GONE);
            return;
        }
        // listFiles returns null when the folder cannot be read. That case, like an empty folder,
        // falls through to the empty state at the end.
        File[] listFiles = FileUtils.creationFolder.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            // Newest creations first.
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            ArrayList arrayList = new ArrayList();
            for (File file : listFiles) {
                // The grid works with absolute path strings, not File objects.
                arrayList.add(file.getAbsolutePath());
            }
            ArrayList items = new ArrayList();
            items.addAll(arrayList);
            CreationAdapter adapter = new CreationAdapter(this, items);
            this.RV_Mycreation.setAdapter(adapter);

            adapter.setOnDeleteClickListener(new CreationAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The tapped position indexes the same items list that was given to the
                    // adapter.
                    String fileAddr=(String)items.get(position);
                    Uri uri = Uri.fromFile(new File(fileAddr));
                    // Turning the path into a file Uri and back gives a File for the same path.
                    File fdelete = new File(uri.getPath());
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            // The list entry is removed only after the file is really deleted. If
                            // deletion fails, the grid is left as it was. For example, deleting
                            // position 1 of 3 leaves 2 items and the grid stays visible.
                            items.remove(position);
                            adapter.notifyItemRemoved(position);
                            RV_Mycreation.scrollToPosition(position);
                            // Removing the last item switches to the empty-state text.
                            if(items.size()>0) {
                                TV_NoVideo.setVisibility(View.GONE);
                                RV_Mycreation.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                TV_NoVideo.setVisibility(View.VISIBLE);
                                RV_Mycreation.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            this.TV_NoVideo.setVisibility(View.GONE);
            this.RV_Mycreation.setVisibility(View.VISIBLE);
            return;
        }
        this.TV_NoVideo.setVisibility(View.VISIBLE);
        this.RV_Mycreation.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        // Back does not return to whichever screen opened this one. It always starts ActStart and
        // finishes this activity.
        startActivity(new Intent(this, ActStart.class));
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_creation);
        ButterKnife.bind(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        AdHelper.loadBannerAd(this,(RelativeLayout) findViewById(R.id.bannerAds));
        // Fixed size lets the RecyclerView skip re-measuring itself when items are removed.
        this.RV_Mycreation.setHasFixedSize(true);
        this.RV_Mycreation.setLayoutManager(layoutManager);
        loadCreations();
    }
}
