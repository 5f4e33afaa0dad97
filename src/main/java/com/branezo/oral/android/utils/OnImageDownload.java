package com.branezo.oral.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Called when an image for imageUrl has been fetched, with the view it belongs to.
 */
public interface OnImageDownload {

    void onDownloadSucc(Bitmap bitmap,String imageUrl,ImageView view);

}
