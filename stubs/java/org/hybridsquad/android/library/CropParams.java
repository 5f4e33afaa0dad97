/*
 * Stand-in for the image crop library org.hybridsquad.android.library (not served from Maven
 * Central): a small working replacement with the members the app calls.
 */
package org.hybridsquad.android.library;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Settings of one crop: where the cropped image goes and its size. */
public class CropParams {
	public static final int DEFAULT_OUTPUT = 300;

	/** The file the cropped image is written to. */
	public Uri uri;
	public String type = "image/*";
	public int outputX = DEFAULT_OUTPUT;
	public int outputY = DEFAULT_OUTPUT;
	/** Whether the handler gets onCompressed (true) or only onPhotoCropped (false). */
	public boolean compress;
	/** Whether the picked image is cropped. */
	public boolean enable = true;

	public Context context;

	public CropParams(Context context) {
		this.context = context;
		refreshUri();
	}

	/** A new output file in the crop cache folder. */
	public void refreshUri() {
		File folder = CropHelper.cacheDir();
		folder.mkdirs();
		uri = Uri.fromFile(new File(folder, "crop_" + System.currentTimeMillis() + ".png"));
	}
}
