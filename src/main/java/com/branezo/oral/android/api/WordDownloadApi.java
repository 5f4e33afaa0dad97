/*
 * Saves a downloaded word package to the target path and, when the HTTP status is 200, unpacks it
 * for the topic through StorageUtils.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.utils.StorageUtils;

import java.io.FileOutputStream;

import org.apache.http.Header;

/**
 * 单词包下载: downloads a word package like BaseDownloadApi, then unpacks it under the words folder.
 */
public abstract class WordDownloadApi extends BaseDownloadApi {
	private Context _context;
	private String _topid;

	public WordDownloadApi(Context context, String fileDownloadUrl, String targetPath, String topid) {
		super(context, fileDownloadUrl, targetPath, topid);
		this._context = context;
		this._topid = topid;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		// The bytes are written whatever the status. A write or unpack failure is stored in the
		// inherited error field, not thrown, and the finally block closes the stream either way.
		try {
			FileOutputStream out = new FileOutputStream(getTargetPath());
			try {
				out.write(binaryData);
			} finally {
				out.close();
			}
			if (statusCode == 200) {
				StorageUtils.WordzipDecompressing(_topid, _context);
			}
		} catch (Exception exp) {
			this.error = exp;
		}
	}
}
