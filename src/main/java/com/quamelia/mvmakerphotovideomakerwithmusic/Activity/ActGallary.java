/*
 * Lets the user browse device images grouped by folder and pick one or several of them. The user
 * then chooses a square or portrait output size, the picks are decoded, and the next editing
 * screen opens after an interstitial ad. loadFolders queries MediaStore on a worker thread and
 * fills the static folders list, then binds FolderAdapter on the UI thread. Tapping a folder swaps
 * RV_ImgFolder for RV_Images, driven by an ImageAdapter fixed to that folder's index. Picks go
 * into the static selectedImages list as folder index, image index and path, so those indices only
 * stay meaningful while folders is not rebuilt. In multi mode the Next button checks the count and
 * opens the format dialog, in single mode one tap opens it, and confirming a format sets the
 * shared Application video size and starts processSelectedImages.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.model.EditParams;
import app.media.model.GalleryImage;
import app.media.model.ImageFolder;
import app.media.model.SelectedImage;
import app.media.util.AdHelper;
import app.media.util.BitmapUtils;
import app.media.util.FileUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ActGallary extends AppCompatActivity {
    /**
     * Shared by every adapter; SelectedImage entries point into it by folder position and image
     * position, so reordering or rebuilding it leaves those entries pointing at other images.
     */
    public static ArrayList<ImageFolder> folders = new ArrayList<>();
    /**
     * Ordered by pick time and may hold the same image more than once in multi mode;
     * processSelectedImages decodes it in this order.
     */
    public static ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    public ImageAdapter imageAdapter;
    public SelectedAdapter selectedAdapter;
    @BindView(R.id.LL_btnNxt)
    public LinearLayout LL_btnNxt;
    @BindView(R.id.LL_Buttom)
    public LinearLayout LL_Buttom;
    @BindView(R.id.LL_NoImages)
    public LinearLayout LL_NoImages;
    @BindView(R.id.RV_Images)
    public RecyclerView RV_Images;
    @BindView(R.id.RV_ImgFolder)
    public RecyclerView RV_ImgFolder;
    @BindView(R.id.RV_SelectImg)
    public RecyclerView RV_SelectImg;
    @BindView(R.id.TV_CountSelectImg)
    public AppCompatTextView TV_CountSelectImg;
    @BindView(R.id.TV_Nodata)
    public AppCompatTextView TV_Nodata;
    @BindView(R.id.TV_gallryTitle)
    public AppCompatTextView TV_gallryTitle;
    /**
     * Scratch flag written only by the loader thread to tell whether the current row's bucket
     * already has a folder.
     */
    public boolean folderFound;
    /**
     * Set from the launching EditParams: true means one image is picked and edited, false means
     * several are picked for the ActImageDrage screen.
     */
    public boolean mode;
    public FolderAdapter folderAdapter;
    public Dialog formatDialog;
    public Dialog progressDialog;

    /**
     * Raw-typed accessor, so callers cast each element to ImageFolder.
     */
    public static ArrayList getFolders() {
        return folders;
    }

    /**
     * Static helper so the anonymous Runnables can reach the dialog field of the right activity
     * instance.
     */
    public static Dialog getProgressDialog(ActGallary actGallary) {
        return actGallary.progressDialog;
    }

    public static ArrayList getSelectedImages() {
        return selectedImages;
    }

    public static void showFormatDialogFor(ActGallary actGallary) {
        actGallary.showFormatDialog();
    }

    private void onFormatSelected(View view) {
        // Square gives 800 by 800; portrait gives 720 wide by 1280 tall. The dialog is dismissed
        // first so the processing dialog opened next is the one left on screen.
        if (Application.isSquareFormat) {
            Application.videoHeight = 800;
            Application.videoWidth = 800;
        } else {
            Application.videoHeight = 1280;
            Application.videoWidth = 720;
        }

        formatDialog.dismiss();
        processSelectedImages();
    }

    public ArrayList<ImageFolder> loadFolders() {
        // Does nothing unless the folder grid is showing, so it must run after ButterKnife has
        // bound RV_ImgFolder.
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            folders.clear();
            folders = new ArrayList<>();
            // Kept in progressDialog so updateFolderUi can hide it once the grid is bound.
            this.progressDialog = FileUtils.showSaveVideoDialog(this);
            new Thread(new Runnable() {
                // Runs on the UI thread after the scan finishes, because the RecyclerView and text
                // views may only be touched there.
                private void updateFolderUi() {
                    ActGallary.this.folderAdapter = new FolderAdapter();
                    ActGallary.this.RV_ImgFolder.setLayoutManager(new GridLayoutManager(ActGallary.this, 3));
                    ActGallary.this.TV_gallryTitle.setText("Image Gallery");
                    ActGallary.this.RV_ImgFolder.setAdapter(ActGallary.this.folderAdapter);
                    // With at least one folder LL_NoImages is made visible and TV_Nodata hidden;
                    // with none the message is shown instead.
                    if (ActGallary.getFolders().size() > 0) {
                        ActGallary.this.LL_NoImages.setVisibility(View.VISIBLE);
                        ActGallary.this.TV_Nodata.setVisibility(View.GONE);
                    } else {
                        ActGallary.this.LL_NoImages.setVisibility(View.GONE);
                        ActGallary.this.TV_Nodata.setVisibility(View.VISIBLE);
                    }

                    FileUtils.hideDialog(ActGallary.getProgressDialog(ActGallary.this));
                }

                // Reads every external image row and groups it by bucket name into folders,
                // creating a folder the first time a bucket name appears.
                @Override
                public void run() {
                    String getFolderName;
                    int folderIndex = 0;
                    Boolean selected = false;
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{"_data", "bucket_display_name"};
                    // Rows come newest first by date taken, so each folder's list is newest first
                    // and folders are added in the order of their newest image; FolderAdapter uses
                    // image 0 as the thumbnail.
                    Cursor cursor = ActGallary.this.getApplicationContext().getContentResolver().query(uri, projection, null, null, "datetaken DESC");
                    int dataColumn = cursor.getColumnIndexOrThrow("_data");
                    int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        // A failure on one row is logged and that row skipped, so a single bad
                        // entry does not stop the scan.
                        try {
                            String path = cursor.getString(dataColumn);
                            if (cursor.getString(bucketColumn) == null) {
                                // Images with no bucket name are all grouped under the name "0".
                                getFolderName = "0";
                            } else {
                                getFolderName = cursor.getString(bucketColumn);
                            }
                            // Look for an already collected folder with the same bucket name
                            int index = 0;
                            // Linear scan by name: with folders [Camera, Download] and bucket
                            // Download, index 1 matches, folderFound becomes true and folderIndex
                            // 1; with no match every comparison sets folderFound false.
                            while (true) {
                                if (index < ActGallary.getFolders().size()) {
                                    if (((ImageFolder) ActGallary.getFolders().get(index)).getFolderName().equals(getFolderName)) {
                                        ActGallary.this.folderFound = true;
                                        folderIndex = index;
                                        break;
                                    }
                                    ActGallary.this.folderFound = false;
                                    index++;
                                } else {
                                    break;
                                }
                            }

                            if (ActGallary.this.folderFound) {
                                ArrayList<GalleryImage> images = new ArrayList<>();
                                GalleryImage model = new GalleryImage();
                                model.setPath(path);
                                model.setSelected(selected);
                                model.setSelectionCount(0);
                                // Builds a new list holding the folder's existing images plus this
                                // one and sets it back, so the new image lands last; new images
                                // start unselected with a count of 0.
                                images.addAll(((ImageFolder) ActGallary.getFolders().get(folderIndex)).getImages());
                                images.add(model);
                                ((ImageFolder) ActGallary.getFolders().get(folderIndex)).setImages(images);
                            } else {
                                ArrayList<GalleryImage> images2 = new ArrayList<>();
                                GalleryImage model2 = new GalleryImage();
                                model2.setPath(path);
                                model2.setSelected(selected);
                                model2.setSelectionCount(0);
                                images2.add(model2);
                                ImageFolder folder = new ImageFolder();
                                folder.setFolderName(getFolderName);
                                folder.setImages(images2);
                                ActGallary.getFolders().add(folder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Released only after the loop ends; the try above catches per-row failures,
                    // so they do not skip this.
                    cursor.close();

                    ActGallary.this.runOnUiThread(() -> updateFolderUi());
                }
            }).start();
        }
        // Returns at once with the list the thread is still filling, so right after the call it is
        // usually empty.
        return folders;
    }

    /**
     * Decodes every picked image into Application.selectedBitmaps in pick order. Bitmap i then
     * matches selectedImages entry i. The next screen opens only from the interstitial's close
     * callback.
     */
    public final void processSelectedImages() {
        // Cleared up front so a repeated run does not append a second copy of the bitmaps.
        Application.selectedBitmaps.clear();
        progressDialog = FileUtils.showSaveVideoDialog(this);
        ((AppCompatTextView) progressDialog.findViewById(R.id.TV_DialogMsg)).setText("Processing...");
        // Decoding runs off the main thread so a large selection does not freeze the screen while
        // the dialog shows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.logMessage("SaveTempImages", "********************START IMAGE PROCESSING********************************");
                // Re-reads selectedImages each time round, so its size and order at this moment
                // decide which paths are decoded.
                for (int i = 0; i < getSelectedImages().size(); i++) {
                    Bitmap decodedBitmap = BitmapUtils.loadBitmap(((SelectedImage) getSelectedImages().get(i)).getPath(), false);
                    Application.selectedBitmaps.add(decodedBitmap);
                }
                BitmapUtils.logMessage("SaveTempImages", "********************COMPLETE IMAGE PROCESSING********************************");
                // The dialog is hidden before the ad and the next screen are queued on the UI
                // thread.
                FileUtils.hideDialog(ActGallary.getProgressDialog(ActGallary.this));
                ActGallary.this.runOnUiThread(new Runnable() {

                    private void openEditor() {
                        EditParams intentData = new EditParams();
                        // Opens the editor on the first and only decoded bitmap, marked as a
                        // single image.
                        intentData.setPosition(0);
                        intentData.setSingleImage(true);
                        Intent intent = new Intent(ActGallary.this, ActImageEditing.class);
                        intent.putExtra("mIntentData", intentData);
                        startActivity(intent);
                    }

                    private void openDrage() {
                        Intent intent = new Intent(ActGallary.this, ActImageDrage.class);
                        // The arrange screen gets a default EditParams and works from
                        // Application.selectedBitmaps.
                        intent.putExtra("mIntentData", new EditParams());
                        startActivity(intent);
                    }

                    @Override
                    public void run() {

                        // Both branches only queue the navigation in AdHelper.pendingAction and
                        // then ask for the ad; mode chooses which screen is queued.
                        if (mode) {
                            AdHelper.pendingAction = () -> openEditor();
                            AdHelper.showInterstitialAd(ActGallary.this);
                        } else {
                            AdHelper.pendingAction = () -> openDrage();
                            AdHelper.showInterstitialAd(ActGallary.this);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the dialog for selecting the output format (e.g., square, portrait).
     */
    public final void showFormatDialog() {
        try {
            formatDialog = new Dialog(this);
            formatDialog.setContentView(R.layout.alertdialog_format_select);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            formatDialog.setCancelable(true);
            formatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();
            // Each opening resets to square (formatType 1) to match the tick shown below, so a
            // portrait pick from an earlier opening is not carried over.
            Application.isSquareFormat = true;
            Application.formatType = 1;
            FrameLayout nativeAdContainer = (FrameLayout) formatDialog.findViewById(R.id.native_ad_container);
            NativeAdLayout nativeAdLayout = (NativeAdLayout) formatDialog.findViewById(R.id.native_ad_containerFb);
            // The native ad is requested after show so the dialog's ad containers exist.
            AdHelper.showNativeAd(this, nativeAdContainer, nativeAdLayout);

            AppCompatImageView btnSelectDefault = formatDialog.findViewById(R.id.Img_DInsta);
            AppCompatImageView btnSelectPortrait = formatDialog.findViewById(R.id.Img_DWtsapp);

            AppCompatImageView iconSelectedDefault = formatDialog.findViewById(R.id.Img_selInsta);
            AppCompatImageView iconSelectedPortrait = formatDialog.findViewById(R.id.Img_selWtsapp);
            LinearLayout nextButton = formatDialog.findViewById(R.id.LL_FormateNxt);

            iconSelectedDefault.setVisibility(View.VISIBLE);
            iconSelectedPortrait.setVisibility(View.GONE);

            // Flag, type number and tick icons change together, so the visible tick always matches
            // what onFormatSelected will read.
            btnSelectDefault.setOnClickListener(v -> {
                Application.isSquareFormat = true;
                Application.formatType = 1;
                iconSelectedDefault.setVisibility(View.VISIBLE);
                iconSelectedPortrait.setVisibility(View.GONE);
            });

            // Portrait is formatType 2 and clears isSquareFormat, which onFormatSelected turns
            // into 720 by 1280.
            btnSelectPortrait.setOnClickListener(v -> {
                Application.isSquareFormat = false;
                Application.formatType = 2;
                iconSelectedDefault.setVisibility(View.GONE);
                iconSelectedPortrait.setVisibility(View.VISIBLE);
            });

            // Only Next moves on; cancelling with back or a touch outside leaves the selection as
            // it is and starts no processing.
            nextButton.setOnClickListener(v -> onFormatSelected(v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void validateAndProceed() {
        // Bounds are inclusive: 2 to 50 entries go on, so 1 or 51 shows a toast; repeated picks of
        // one image count separately.
        if (selectedImages.size() < 2) {
            Toast.makeText(this, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
            return;
        } else if (selectedImages.size() > 50) {
            Toast.makeText(this, "Max 50 Images", Toast.LENGTH_SHORT).show();
            return;
        } else {
            showFormatDialog();
        }
    }

    @OnClick(R.id.LL_btnNxt)
    public void clk_btnNxt() {
        validateAndProceed();
    }

    @OnClick(R.id.Img_gallryback)
    public void clk_gallryback() {
        // At folder level this leaves the screen through onBackPressed; inside a folder it returns
        // to the folder grid.
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            onBackPressed();
            return;
        }
        try {
            this.TV_gallryTitle.setText("Image Gallery");
            this.RV_Images.setVisibility(View.GONE);
            this.RV_ImgFolder.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            // Opens ActHome explicitly and finishes, instead of the default back behaviour.
            startActivity(new Intent(this, ActHome.class));
            finish();
            return;
        }
        try {
            this.TV_gallryTitle.setText("Image Gallery");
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
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.bannerAds));
        // The list is static, so each new instance starts with no picks; this must happen before
        // any adapter binds.
        selectedImages = new ArrayList<>();
        // Needs an EditParams under "mIntentData"; its single-selection flag sets mode for the
        // whole screen.
        EditParams params = (EditParams) getIntent().getSerializableExtra("mIntentData");
        this.mode = params.isSingleSelection();
        // Runs after ButterKnife.bind, because loadFolders reads RV_ImgFolder's visibility.
        loadFolders();

        // In single mode the selected strip and Next button are hidden, because a tap goes
        // straight to the format dialog.
        if (this.mode) {
            this.LL_Buttom.setVisibility(View.GONE);
            this.LL_btnNxt.setVisibility(View.GONE);
        }

        this.RV_SelectImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SelectedAdapter selectedAdapter2 = new SelectedAdapter();
        this.selectedAdapter = selectedAdapter2;
        this.RV_SelectImg.setAdapter(selectedAdapter2);
    }

    /**
     * One grid cell per folder, showing its first image, its name and its image count; tapping a
     * cell opens that folder's images.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

        @Override
        public void onBindViewHolder(FolderHolder folderHolder, int i) {
            Glide.with(ActGallary.this.getApplicationContext()).load(((GalleryImage) ((ImageFolder) getFolders().get(i)).getImages().get(0)).getPath()).into(folderHolder.folderThumb);
            try {
                // File is used only to take the last path segment of the bucket name; a plain name
                // such as "Camera" comes back unchanged.
                File folder = new File(((ImageFolder) getFolders().get(i)).getFolderName());
                folderHolder.folderName.setText(folder.getName());
                folderHolder.imageCount.setText(((ImageFolder) getFolders().get(i)).getImages().size() + "");
                folderHolder.folderThumb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            ActGallary.this.RV_Images.setLayoutManager(new GridLayoutManager(ActGallary.this, 3));
                            // The adapter keeps the folder position i, so its cells always read
                            // from that entry of folders.
                            ActGallary.this.imageAdapter = new ImageAdapter(i);
                            ActGallary.this.RV_Images.setAdapter(ActGallary.this.imageAdapter);
                            ActGallary.this.RV_ImgFolder.setVisibility(View.GONE);
                            ActGallary.this.RV_Images.setVisibility(View.VISIBLE);
                            ActGallary.this.TV_gallryTitle.setText(folder.getName());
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
        public FolderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_gallery_folder, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return getFolders().size();
        }

        public class FolderHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView folderThumb;
            public AppCompatTextView folderName;
            public AppCompatTextView imageCount;

            public FolderHolder(View itemView) {
                super(itemView);
                this.folderThumb = (AppCompatImageView) itemView.findViewById(R.id.Img_Gfolder);
                this.folderName = (AppCompatTextView) itemView.findViewById(R.id.TV_GfolderNM);
                this.imageCount = (AppCompatTextView) itemView.findViewById(R.id.TV_GIMGCount);
            }
        }
    }

    /**
     * Shows the images of the one folder chosen at construction and marks those picked at least
     * once.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

        public int folderIndexNo;

        public ImageAdapter(int indexNo) {
            this.folderIndexNo = indexNo;
        }

        public int getFolderIndex() {
            return this.folderIndexNo;
        }

        @Override
        public void onBindViewHolder(ImageHolder imageHolder, int i) {
            try {
                Glide.with(ActGallary.this).load(((GalleryImage) ((ImageFolder) getFolders().get(this.folderIndexNo)).getImages().get(i)).getPath()).into(imageHolder.photo);
                // A count of 0 shows the unticked icon and any other count the ticked one; the
                // count rises per pick and falls per removal.
                if (((GalleryImage) ((ImageFolder) getFolders().get(this.folderIndexNo)).getImages().get(i)).getSelectionCount() == 0) {
                    imageHolder.selectButton.setImageResource(R.drawable.unselect_img);
                } else {
                    imageHolder.selectButton.setImageResource(R.drawable.select_img);
                }

                imageHolder.photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // Only a lower-case or upper-case ".gif" suffix is refused; a
                            // mixed-case suffix such as ".Gif" is let through.
                            if (((GalleryImage) ((ImageFolder) getFolders().get(ImageAdapter.this.folderIndexNo)).getImages().get(i)).getPath().endsWith(".gif") || ((GalleryImage) ((ImageFolder) getFolders().get(ImageAdapter.this.folderIndexNo)).getImages().get(i)).getPath().endsWith(".GIF")) {
                                Toast.makeText(ActGallary.this, "Please Select only Images", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (ActGallary.this.mode) {
                                // Single mode replaces any earlier pick, so the list holds one
                                // entry, and it skips the 2-to-50 count check.
                                getSelectedImages().clear();
                                ActGallary.getSelectedImages().add(new SelectedImage(ImageAdapter.this.folderIndexNo, i, ((GalleryImage) ((ImageFolder) getFolders().get(ImageAdapter.this.folderIndexNo)).getImages().get(i)).getPath()));
                                ActGallary.showFormatDialogFor(ActGallary.this);
                            } else {
                                ((GalleryImage) ((ImageFolder) getFolders().get(ImageAdapter.this.folderIndexNo)).getImages().get(i)).addSelection();
                                // Appends even when this image is already picked, so the same
                                // photo can appear several times; addSelection above keeps its
                                // tick on.
                                ActGallary.getSelectedImages().add(new SelectedImage(ImageAdapter.this.folderIndexNo, i, ((GalleryImage) ((ImageFolder) getFolders().get(ImageAdapter.this.folderIndexNo)).getImages().get(i)).getPath()));
                                ActGallary.this.TV_CountSelectImg.setText("" + ActGallary.getSelectedImages().size());
                                imageHolder.selectButton.setImageResource(R.drawable.select_img);
                                ActGallary.this.selectedAdapter.notifyDataSetChanged();
                                // Both strips refresh, and the selected strip scrolls to the new
                                // last entry.
                                ActGallary.this.imageAdapter.notifyDataSetChanged();
                                ActGallary.this.RV_SelectImg.scrollToPosition(ActGallary.getSelectedImages().size() - 1);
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
        public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_user_images, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Reads the folder's current list, so a reload of folders would change this count.
            return ((ImageFolder) getFolders().get(this.folderIndexNo)).getImages().size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView photo;
            public AppCompatImageView selectButton;

            public ImageHolder(View itemView) {
                super(itemView);
                this.photo = (AppCompatImageView) itemView.findViewById(R.id.Img_usrPic);
                this.selectButton = (AppCompatImageView) itemView.findViewById(R.id.Img_SelectPic);
            }
        }
    }

    /**
     * Horizontal strip that mirrors selectedImages in order, with a remove button on each cell.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {

        @Override
        public void onBindViewHolder(SelectedHolder selectedHolder, int position) {
            try {
                Glide.with(ActGallary.this).load(((SelectedImage) getSelectedImages().get(position)).getPath()).into(selectedHolder.selectedPhoto);
                // The listener captures the bind-time position; the full refresh after a removal
                // rebinds the cells, so later cells get their new positions.
                selectedHolder.removeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            ((GalleryImage) ((ImageFolder) getFolders().get(((SelectedImage) getSelectedImages().get(position)).getFolderIndex())).getImages().get(((SelectedImage) getSelectedImages().get(position)).getImageIndex())).removeSelection();
                            // The gallery image's count was lowered before the entry is dropped,
                            // since its indices are needed for the lookup; the grid refreshes only
                            // if it shows that folder.
                            if (ActGallary.this.imageAdapter.getFolderIndex() == ((SelectedImage) getSelectedImages().get(position)).getFolderIndex()) {
                                ActGallary.this.imageAdapter.notifyDataSetChanged();
                            }
                            // Removing position 1 from [A, B, C] leaves [A, C], and C is rebound
                            // at position 1.
                            getSelectedImages().remove(position);
                            ActGallary.this.TV_CountSelectImg.setText("" + getSelectedImages().size());
                            SelectedAdapter.this.notifyDataSetChanged();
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
        public SelectedHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_user_selected, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return getSelectedImages().size();
        }

        public class SelectedHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView removeButton;
            public AppCompatImageView selectedPhoto;

            public SelectedHolder(View itemView) {
                super(itemView);
                this.selectedPhoto = (AppCompatImageView) itemView.findViewById(R.id.Img_Selected);
                this.removeButton = (AppCompatImageView) itemView.findViewById(R.id.Img_RemovePic);
            }
        }
    }
}
