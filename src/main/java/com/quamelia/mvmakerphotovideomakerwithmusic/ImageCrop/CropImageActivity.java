/*
 * Reads the source Uri and an optional guideline mode from the starting Intent, decodes the image
 * into CropImageView, and ends with one of three results. Cancel returns RESULT_CANCELED. Done
 * returns RESULT_OK with the Uri of a JPEG in the cache folder. A failure while loading or saving
 * goes through finishWithError, which returns CropImage's error code with the exception attached,
 * so the caller still gets an answer instead of a crash.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen CropImage starts: shows the image with a crop rectangle; Done writes the
 * cropped part as a JPEG into the cache folder and returns its Uri.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crop_image);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // Guidelines arrives as a Serializable extra, which every enum is; when the extra is
        // absent, the view keeps its own default, ON_TOUCH.
        CropImageView.Guidelines guidelines = (CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES);
        if (guidelines != null) cropImageView.setGuidelines(guidelines);

        Uri source = (Uri) getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try {
            // A missing source is turned into an IOException so that it takes the same error path
            // as an unreadable image.
            if (source == null) throw new IOException("No image to crop");
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed even when decoding throws; openInputStream may return null,
                // hence the check.
                if (in != null) in.close();
            }
            // decodeStream returns null instead of throwing when it cannot decode the data, so
            // that case is made an error here.
            if (bitmap == null) throw new IOException("Cannot read the image " + source);
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithError(e);
            // Returning here means no buttons are wired on an activity that is already finishing.
            return;
        }

        findViewById(R.id.Btn_CropCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.Btn_CropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            // createTempFile picks a new unique name each time, so repeated crops never overwrite
            // an earlier result.
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 95 of 100; the stream is closed even if compression throws, and the
                // exception then becomes an error result.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception e) {
        Intent result = new Intent();
        // The exception travels as a Serializable extra, which every Throwable is.
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }
}
