/*
 * Stand-in for the image crop library org.hybridsquad.android.library (not served from Maven
 * Central): a small working replacement with the members the app calls.
 */
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Builds the gallery/crop intent and hands the cropped image back through a CropHandler. */
public class CropHelper {
	/** The request code of the gallery pick with crop. */
	public static final int REQUEST_CROP = 127;

	static File cacheDir() {
		return new File(Environment.getExternalStorageDirectory(), "crop");
	}

	/** Picks an image from the gallery, cropped to the params' size and written to params.uri. */
	public static Intent buildGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(params.type);
		if (params.enable) {
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", params.outputX);
			intent.putExtra("outputY", params.outputY);
		}
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
		return intent;
	}

	/**
	 * Answers a result of the crop request: the image written to params.uri (or the picked image,
	 * copied there when the picker returned only its uri) goes to the handler. Other request codes
	 * are left to the caller.
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null || requestCode != REQUEST_CROP) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		CropParams params = handler.getCropParams();
		if (params == null) {
			handler.onFailed("CropParams is null");
			return;
		}
		File output = new File(params.uri.getPath());
		if (!output.exists() || output.length() == 0) {
			Uri picked = data == null ? null : data.getData();
			if (picked == null || !copy(params, picked, output)) {
				handler.onFailed("No image was returned");
				return;
			}
		}
		if (params.compress) {
			handler.onCompressed(params.uri);
		} else {
			handler.onPhotoCropped(params.uri);
		}
	}

	private static boolean copy(CropParams params, Uri from, File to) {
		try (InputStream in = params.context.getContentResolver().openInputStream(from);
				OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Deletes the cropped images. */
	public static void clearCacheDir() {
		File[] files = cacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
