/*
 * Fetches an exercise-book zip with a GET and stores it at a fixed target path. The library
 * handler accepts only application/zip replies and sends each callback back to this object. Saving
 * happens in onSuccess, and a 200 reply is then passed to StorageUtils.ExerciseBookDecompressing
 * with topid. The success flag and the error field hold the result, and both are filled in before
 * the library's onFinish callback runs.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.activity.BaseActivity;
import com.branezo.oral.android.utils.StorageUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

public abstract class ExerciseBookDownloadApi {
	private BinaryHttpResponseHandler _responseHandler = null;
	private String _fileDownloadUrl = null;
	private String _targetPath = null;
	private boolean _isSuccess = false;
	public Throwable error = null;
	private Context _context;

	private String _topid;

	public ExerciseBookDownloadApi(final Context context, String fileDownloadUrl,
			String targetPath, String topid) {
		this._context = context;

		this._fileDownloadUrl = fileDownloadUrl;

		this._targetPath = targetPath;

		this._topid = topid;

		// Only this content type is accepted; the library reports any other type as a failure and
		// nothing is written to disk.
		String[] allowedContentTypes = { "application/zip" };

		this._responseHandler = new BinaryHttpResponseHandler(
				allowedContentTypes) {

			@Override
			public void onStart() {

				if (_context instanceof BaseActivity) {

					BaseActivity activity = (BaseActivity) _context;

				}

				ExerciseBookDownloadApi.this.onStart();

			}

			@Override
			public void onFinish() {

				ExerciseBookDownloadApi.this.onFinish();

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {

				if (_context instanceof BaseActivity) {

					BaseActivity activity = (BaseActivity) _context;

				}

				ExerciseBookDownloadApi.this.onSuccess(statusCode, headers,
						binaryData);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {

				if (_context instanceof BaseActivity) {

					BaseActivity activity = (BaseActivity) _context;

				}

				ExerciseBookDownloadApi.this.onFailure(statusCode, headers,
						binaryData, error);

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

				ExerciseBookDownloadApi.this.onProgress(bytesWritten, totalSize);

			}

		};

	}

	/**
	 * The client's current headers and timeout apply unchanged, because this method sets neither.
	 */
	public void Call() {

		AsyncHttpClient mAsyncHttpClient = HttpClientSingleton.getHttpClient();

		mAsyncHttpClient.get(_context, this._fileDownloadUrl,
				this._responseHandler);

	}

	public String getFileDownloadUrl() {

		return this._fileDownloadUrl;

	}

	public String getTargetPath() {

		return this._targetPath;

	}

	public boolean getIsSuccess() {

		return this._isSuccess;

	}

	/**
	 * Deletes any file already at the target path, creates a new one and writes the whole byte
	 * array. Any exception in creating, writing or decompressing lands in the catch block, which
	 * marks the download failed and keeps the exception in error.
	 */
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

		File targetFile = new File(this._targetPath);

		if (targetFile.exists()) {

			targetFile.delete();

		}

		try {

			targetFile.createNewFile();

			FileOutputStream fileOutputStream = new FileOutputStream(targetFile);

			try {

				fileOutputStream.write(binaryData);

			} finally {

				// Closing in finally releases the file handle even if the write fails.
				fileOutputStream.close();

			}

			// Set before decompression, so a throw from decompression turns it back to false in
			// the catch block.
			this._isSuccess = true;

			// Decompression runs only for status 200; for other success codes the zip stays packed
			// on disk.
			if (statusCode == 200) {

				StorageUtils.ExerciseBookDecompressing(this._topid, this._context);

			}

		} catch (Exception exp) {

			this._isSuccess = false;

			this.error = exp;

		}

	}

	/**
	 * Marks the download as failed and keeps the library's Throwable; the status and body are not
	 * used.
	 */
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {

		this._isSuccess = false;

		this.error = error;

	}

	public abstract void onStart();

	public abstract void onProgress(int bytesWritten, int totalSize);

	public abstract void onFinish();

}
