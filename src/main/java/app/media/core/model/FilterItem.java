/*
 * Pairs a preview bitmap with the GPUImageFilter that FilterAdapter hands out when the cell is
 * tapped.
 */
package app.media.core.model;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** A filter of the image editor's list and its preview of the picture. */
public class FilterItem {

    public Bitmap bitmap;
    public GPUImageFilter filter;
}
