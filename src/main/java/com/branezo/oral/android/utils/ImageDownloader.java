/*
 * Loads an image for a view, from the in-memory map first and otherwise on a new thread. That
 * thread downloads the file into the cache folder if it is not already there, decodes it, and
 * posts the bitmap to the main thread. There the bitmap is stored in the map and handed to the
 * listener.
 */
package com.branezo.oral.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片下载: fetches an image once into the app's cache folder (subfolder dir), keeps it in memory,
 * and hands it to the OnImageDownload listener on the main thread.
 */
public class ImageDownloader {
	/**
	 * Keyed by URL and written only on the main thread, after a decode succeeds; no entry is ever
	 * removed.
	 */
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public void imageDownload(final String url, final ImageView view, final String dir, final Activity activity,
			final OnImageDownload listener) {
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			listener.onDownloadSucc(cached, url, view);
			return;
		}
		// The disk copy is named by the URL's hash code; once it exists it is decoded with no
		// network call.
		final File file = new File(activity.getCacheDir() + dir, String.valueOf(url.hashCode()));
		new Thread(new Runnable() {
			public void run() {
				try {
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						// The download goes to a temp file in the same folder and is renamed only
						// when it is complete, so a broken transfer never leaves a partial file
						// under the final name.
						File tmp = File.createTempFile("img" + file.getName(), ".tmp", file.getParentFile());
						try {
							InputStream in = connection.getInputStream();
							try {
								OutputStream out = new FileOutputStream(tmp);
								try {
									byte[] buffer = new byte[8192];
									for (int n; (n = in.read(buffer)) > 0; ) {
										out.write(buffer, 0, n);
									}
								} finally {
									out.close();
								}
							} finally {
								in.close();
							}
							tmp.renameTo(file);
						} finally {
							// After a successful rename the temp file is already gone; otherwise
							// this removes the leftover.
							tmp.delete();
						}
					}
					final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					// An undecodable file or a failed download reaches the listener not at all;
					// the error is only printed.
					if (bitmap != null) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								cache.put(url, bitmap);
								listener.onDownloadSucc(bitmap, url, view);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
