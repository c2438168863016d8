/*
 * Lists the device's videos grouped by folder and lets the user pick one to edit. onCreate binds
 * the views, empties the selection, and queries MediaStore on a background thread to build the
 * static folders list; the UI thread then shows that list through FolderAdapter in a three-column
 * grid. Tapping a folder swaps in an ImageAdapter over that folder's entries. Tapping a non-GIF
 * entry stores it as the only selected item and opens a format dialog, which writes the format and
 * output size into static fields on Application. It then shows an interstitial whose pending
 * action launches ActVideoEdit. Back steps from the entry grid to the folder grid, and from the
 * folder grid to ActHome.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.util.AdHelper;
import app.media.util.FileUtils;

import app.media.model.EditParams;
import app.media.model.GalleryImage;
import app.media.model.ImageFolder;
import app.media.model.SelectedImage;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ActVideoGallary extends AppCompatActivity {
    /**
     * Static list shared by both adapters, which index into it by position. loadVideoFolders
     * replaces it with a new list before scanning.
     */
    public static ArrayList<ImageFolder> folders = new ArrayList();
    /**
     * In this activity the list holds at most one entry, because each tap clears it before adding.
     * showFormatDialog reads index 0.
     */
    public static ArrayList<SelectedImage> selectedItems = new ArrayList();
    public FolderAdapter folderAdapter;

    @BindView(R.id.RV_Images)
    public RecyclerView RV_Images;
    @BindView(R.id.RV_ImgFolder)
    public RecyclerView RV_ImgFolder;
    @BindView(R.id.TV_Nodata)
    public AppCompatTextView TV_Nodata;
    @BindView(R.id.TV_gallryTitle)
    public AppCompatTextView TV_gallryTitle;
    @BindView(R.id.LL_Buttom)
    public LinearLayout LL_Buttom;
    @BindView(R.id.LL_btnNxt)
    public LinearLayout LL_btnNxt;
    public ImageAdapter imageAdapter;
    /**
     * Set by the folder search in the background scan and read right after that search, once per
     * cursor row.
     */
    public boolean folderFound;
    public Dialog loadingDialog, formatDialog;

    /**
     * Builds and shows the output-format dialog for selectedItems.get(0), so an entry must be
     * selected before this is called. Square format (formatType 1) is preselected each time the
     * dialog opens, whatever was chosen before. Any exception, such as an empty selection, is
     * caught and printed; by then the dialog may already be on screen.
     */
    public final void showFormatDialog() {
        try {
            formatDialog = new Dialog(ActVideoGallary.this);
            formatDialog.setContentView(R.layout.alertdialog_format_select);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            formatDialog.setCancelable(true);
            formatDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();

            FrameLayout fLayout = formatDialog.findViewById(R.id.native_ad_container);
            NativeAdLayout nativeAdLayout = formatDialog.findViewById(R.id.native_ad_containerFb);
            AdHelper.showNativeAd(ActVideoGallary.this, fLayout, nativeAdLayout);

            AppCompatImageView Img_DInsta = formatDialog.findViewById(R.id.Img_DInsta);
            AppCompatImageView Img_DWtsapp = formatDialog.findViewById(R.id.Img_DWtsapp);
            AppCompatImageView Img_selInsta = formatDialog.findViewById(R.id.Img_selInsta);
            AppCompatImageView Img_selWtsapp = formatDialog.findViewById(R.id.Img_selWtsapp);
            // Square format is the default on each opening, shown by the first checkmark alone;
            // the output size itself is fixed only when Next is pressed.
            Application.isSquareFormat = true;
            Application.formatType = 1;
            Img_selInsta.setVisibility(View.VISIBLE);
            Img_selWtsapp.setVisibility(View.GONE);

            // The path is captured once here into editParams, which the Next listener hands to
            // launchEditor.
            File file = new File(selectedItems.get(0).getPath());
            EditParams editParams = new EditParams();
            editParams.setVideoPath(file.getAbsolutePath());

            LinearLayout LL_FormateNxt = formatDialog.findViewById(R.id.LL_FormateNxt);

            // The two format icons act as a toggle. Each sets both Application statics and shows
            // only its own checkmark; for example, tapping the second gives isSquareFormat false
            // and formatType 2.
            Img_DInsta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.isSquareFormat = true;
                    Application.formatType = 1;
                    Img_selInsta.setVisibility(View.VISIBLE);
                    Img_selWtsapp.setVisibility(View.GONE);
                }
            });

            Img_DWtsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.isSquareFormat = false;
                    Application.formatType = 2;
                    Img_selInsta.setVisibility(View.GONE);
                    Img_selWtsapp.setVisibility(View.VISIBLE);
                }
            });

            LL_FormateNxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The output size is set only on Next, from the current toggle: square gives
                    // 800x800, otherwise 720x1280.
                    if (Application.isSquareFormat) {
                        Application.videoWidth = 800;
                        Application.videoHeight = 800;
                    } else {
                        Application.videoWidth = 720;
                        Application.videoHeight = 1280;
                    }
                    formatDialog.dismiss();
                    // the editor opens once the interstitial is closed
                    AdHelper.pendingAction = () -> launchEditor(editParams);
                    AdHelper.showInterstitialAd(ActVideoGallary.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts editParams in the intent under the key "mIntentData". The receiving activity looks it
     * up by this key string, so the two must match.
     */
    private void launchEditor(EditParams editParams) {
        Intent intent = new Intent(ActVideoGallary.this, ActVideoEdit.class);
        intent.putExtra("mIntentData", editParams);
        startActivity(intent);
    }

    /**
     * Shows the loading dialog and rebuilds folders from MediaStore videos, but only while the
     * folder grid is visible. The scan runs on a worker thread, and the UI thread hides the dialog
     * after it sets the new FolderAdapter.
     */
    public ArrayList<ImageFolder> loadVideoFolders() {
        loadingDialog = FileUtils.showSaveVideoDialog(ActVideoGallary.this);
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            folders.clear();
            folders = new ArrayList();
            // The content-resolver query and the walk over every row run off the UI thread, so
            // large libraries do not block the screen.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int imgPos = 0;
                    Boolean boolean_checked = false;
                    // "_data" holds the file path and "bucket_display_name" the containing
                    // folder's name. Sorting by "datetaken DESC" returns the newest videos first.
                    String[] projection = new String[]{"_data", "bucket_display_name"};
                    Cursor cursor = ActVideoGallary.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
                    int columnIndexData = cursor.getColumnIndexOrThrow("_data");
                    int columnIndexFolder = cursor.getColumnIndexOrThrow("bucket_display_name");
                    while (cursor.moveToNext()) {
                        try {
                            String imagePath = cursor.getString(columnIndexData);
                            // Rows with a null folder name are grouped together under the name
                            // "0".
                            String folderPath = cursor.getString(columnIndexFolder) == null ? "0" : cursor.getString(columnIndexFolder);
                            // Linear search by folder name. On a match, imgPos holds that folder's
                            // index; for example, with folders [Camera, Movies], a row in Movies
                            // sets imgPos to 1 and folderFound to true.
                            int i = 0;
                            while (i < folders.size()) {
                                if (folders.get(i).getName().equals(folderPath)) {
                                    folderFound = true;
                                    imgPos = i;
                                    break;
                                } else {
                                    folderFound = false;
                                    i++;
                                }
                            }
                            ArrayList<GalleryImage> images;
                            GalleryImage image;
                            // For a known folder, its entries are copied into a new list, the new
                            // entry is appended, and the list is set back. New entries start
                            // unchecked with selected 0, which ImageAdapter draws as unselected.
                            if (folderFound) {
                                images = new ArrayList();
                                image = new GalleryImage();
                                image.setPath(imagePath);
                                image.setChecked(boolean_checked);
                                image.setSelected(0);
                                images.addAll(folders.get(imgPos).getImages());
                                images.add(image);
                                folders.get(imgPos).setImages(images);
                            } else {
                                images = new ArrayList();
                                image = new GalleryImage();
                                image.setPath(imagePath);
                                image.setChecked(boolean_checked);
                                image.setSelected(0);
                                images.add(image);
                                ImageFolder folder = new ImageFolder();
                                folder.setName(folderPath);
                                folder.setImages(images);
                                folders.add(folder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                    // Adapter creation, view changes and hiding the dialog must run on the UI
                    // thread, so they are posted here once the cursor is closed.
                    ActVideoGallary.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            folderAdapter = new FolderAdapter();
                            RV_ImgFolder.setLayoutManager(new GridLayoutManager(ActVideoGallary.this, 3));
                            TV_gallryTitle.setText("Video Gallery");
                            RV_ImgFolder.setAdapter(folderAdapter);
                            FileUtils.hideDialog(loadingDialog);
                        }
                    });
                }
            }).start();
        }
        return folders;
    }

    /**
     * From the folder grid this acts like back and goes to ActHome. From the entry grid it returns
     * to the folders with the title "Gallery", whereas onBackPressed sets "Video Gallery".
     */
    @OnClick({R.id.Img_gallryback})
    public void clk_gallryback() {
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            onBackPressed();
            return;
        }
        try {

            this.TV_gallryTitle.setText("Gallery");
            this.RV_Images.setVisibility(View.GONE);
            this.RV_ImgFolder.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The visibility of RV_ImgFolder tells which level is showing. From the folder level this
        // starts ActHome and finishes this activity, instead of calling the default back
        // behaviour.
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(ActVideoGallary.this, ActHome.class);
            startActivity(intent);
            finish();
            return;
        }
        try {
            this.TV_gallryTitle.setText("Video Gallery");
            this.RV_Images.setVisibility(View.GONE);
            this.RV_ImgFolder.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gallary);
        ButterKnife.bind(this);
        // selectedItems is static, so giving it a fresh list here drops any selection left by an
        // earlier instance. The bottom bar and Next button stay hidden, because a tap on an entry
        // goes straight to the format dialog.
        selectedItems = new ArrayList();
        this.LL_Buttom.setVisibility(View.GONE);
        this.LL_btnNxt.setVisibility(View.GONE);
        loadVideoFolders();
    }

    /**
     * Shows the entries of one folder, fixed by folderIndex at construction. Each bind and each
     * count reads the static folders list afresh.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public int folderIndex;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView checkView;
            public AppCompatImageView image;

            public ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.Img_usrPic);
                checkView = itemView.findViewById(R.id.Img_SelectPic);
            }
        }

        public ImageAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_user_images, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            try {
                Glide.with(ActVideoGallary.this).load(folders.get(this.folderIndex).getImages().get(position).getPath()).into(holder.image);
                // A selected value of 0 draws the unselected mark; any other value draws the
                // selected one.
                if (folders.get(this.folderIndex).getImages().get(position).getSelected() == 0) {
                    holder.checkView.setImageResource(R.drawable.unselect_img);
                } else {
                    holder.checkView.setImageResource(R.drawable.select_img);
                }
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // GIFs are rejected only by the exact suffixes ".gif" and ".GIF", so a
                            // path ending ".Gif" passes this check.
                            if (folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath().endsWith(".gif") || folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath().endsWith(".GIF")) {
                                Toast.makeText(ActVideoGallary.this, "Please Select only Video", Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing first keeps a single selection. SelectedImage records
                                // the folder index, the position and the path.
                                selectedItems.clear();
                                selectedItems.add(new SelectedImage(ImageAdapter.this.folderIndex, position, folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath()));
                                showFormatDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return folders.get(this.folderIndex).getImages().size();
        }
    }

    /**
     * One cell per folder, showing the folder's first entry as a thumbnail, its name and its entry
     * count. A tap opens that folder's entry grid.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView image;
            public AppCompatTextView countText;
            public AppCompatTextView nameText;

            public FolderViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.Img_Gfolder);
                nameText = itemView.findViewById(R.id.TV_GfolderNM);
                countText = itemView.findViewById(R.id.TV_GIMGCount);
            }
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_gallery_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            // Entries are appended in query order, newest first, so index 0 is the newest video in
            // the folder.
            Glide.with(ActVideoGallary.this.getApplicationContext()).load(folders.get(position).getImages().get(0).getPath()).into(holder.image);

            try {
                // File.getName keeps only the part after the last path separator; a bucket name
                // with no separators, such as "Camera", is shown unchanged.
                final File folderFile = new File(folders.get(position).getName());
                final String folderName = folderFile.getName();

                holder.nameText.setText(folderName);
                holder.countText.setText("" + folders.get(position).getImages().size());
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Each tap builds a new ImageAdapter for the tapped folder position,
                            // hides the folder grid, shows the entry grid and sets the title to
                            // the folder's name.
                            RV_Images.setLayoutManager(new GridLayoutManager(ActVideoGallary.this, 3));
                            imageAdapter = new ImageAdapter(position);
                            RV_Images.setAdapter(imageAdapter);
                            RV_ImgFolder.setVisibility(View.GONE);
                            RV_Images.setVisibility(View.VISIBLE);
                            TV_gallryTitle.setText(folderName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}
