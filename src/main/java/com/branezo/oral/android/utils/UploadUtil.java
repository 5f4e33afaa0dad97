/*
 * Posts one file as a multipart/form-data body written by hand. The code writes a part header, the
 * file's raw bytes and a closing boundary, then waits for the response. It returns the response
 * body as UTF-8 text on a 200 answer, and null otherwise.
 */
package com.branezo.oral.android.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 文件上传：以 multipart/form-data 把一个文件（字段名 file）POST 到给定地址。
 * Runs on the calling thread, so callers call it from a worker thread.
 */
public class UploadUtil {
	private static final String TAG = UploadUtil.class.getSimpleName();
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIME_OUT = 30 * 1000;
	private static final String LINE_END = "\r\n";

	private UploadUtil() {
	}

	/**
	 * Uploads the file and returns the server's answer, or null when the file is missing, the
	 * connection fails or the server answers other than 200.
	 */
	public static String uploadFile(File file, String requestURL) {
		if (file == null || !file.exists()) {
			Log.e(TAG, "file missing: " + file);
			return null;
		}
		// A random UUID serves as the boundary, so it is very unlikely to occur inside the file's
		// bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Part header: the opening boundary, the form field "file" with the file's name, the
			// content type, then an empty line before the data.
			out.write(("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream; charset=utf-8" + LINE_END + LINE_END).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			try {
				for (int len; (len = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// A CRLF ends the file data, and the boundary followed by "--" closes the whole body.
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			// Only 200 counts as success; any other code, including another 2xx, returns null
			// without reading the body.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "upload answered " + code);
				return null;
			}
			InputStream answer = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Reuses the upload buffer to collect the whole response before decoding it.
			for (int len; (len = answer.read(buffer)) != -1; ) {
				body.write(buffer, 0, len);
			}
			answer.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e(TAG, "upload failed", e);
			return null;
		} finally {
			// Runs on every return path, including the null ones.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
