/*
 * Downloads a zip package, saves it under the target path and, for a 200 reply, unpacks it through
 * the overridable decompress hook, which by default calls
 * StorageUtils.ModelPerformancezipDecompressing. The constructor wires an anonymous
 * BinaryHttpResponseHandler whose callbacks are forwarded here. Subclasses implement onStart,
 * onFinish and onProgress. onSuccess and onFailure leave the result in _isSuccess and the public
 * error field.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.activity.BaseActivity;
import com.branezo.oral.android.utils.StorageUtils;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

public abstract class ModelPerformanceDownloadApi {
	private Context _context;
	private BinaryHttpResponseHandler _responseHandler = null;
	private String _fileDownloadUrl = null;
	private String _targetPath = null;
	private String _topid;
	private boolean _isSuccess = false;
	public Throwable error = null;
	
	public ModelPerformanceDownloadApi(Context context, String fileDownloadUrl, String targetPath,String topid)
	{
		this._context = context;
		this._fileDownloadUrl = fileDownloadUrl;
		this._targetPath = targetPath;
		this._topid = topid;
		// A reply whose Content-Type is not application/zip goes to onFailure, not onSuccess.
		String[] allowedContentTypes = new String[] { "application/zip" };
		_responseHandler = new BinaryHttpResponseHandler(allowedContentTypes) {
			@Override
			public void onStart()
			{
				if (_context instanceof BaseActivity) {
					BaseActivity activity = (BaseActivity) _context;

				}
				ModelPerformanceDownloadApi.this.onStart();
			}

			@Override
			public void onFinish()
			{
				ModelPerformanceDownloadApi.this.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
			{
				if (_context instanceof BaseActivity) {
					BaseActivity activity = (BaseActivity) _context;
				}
				ModelPerformanceDownloadApi.this.onSuccess(statusCode, headers, binaryData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error)
			{
				if (_context instanceof BaseActivity) {
					BaseActivity activity = (BaseActivity) _context;
				}
				ModelPerformanceDownloadApi.this.onFailure(statusCode, headers, binaryData, error);
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize)
			{
				ModelPerformanceDownloadApi.this.onProgress(bytesWritten, totalSize);
			}
		};

	}

	/**
	 * Asynchronous: the method returns before any bytes arrive, and the forwarded callbacks report
	 * progress and the result.
	 */
	public void Call()
	{
		HttpClientSingleton.getHttpClient().get(_context, _fileDownloadUrl, _responseHandler);
	}

	public String getFileDownloadUrl()
	{
		return _fileDownloadUrl;
	}

	public String getTargetPath()
	{
		return _targetPath;
	}

	public boolean getIsSuccess()
	{
		return _isSuccess;
	}

	public abstract void onStart();

	public abstract void onFinish();

	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
	{

		// _targetPath must not be null; new File throws NullPointerException on null, and since
		// that happens before the try, it is not caught here.
		File targetFile = new File(_targetPath);
		if (targetFile.exists())
		{
			targetFile.delete();
		}
		try
		{
			targetFile.createNewFile();

			FileOutputStream out = new FileOutputStream(targetFile);
			try
			{
				out.write(binaryData);
			}
			finally
			{
				out.close();
			}

			this._isSuccess = true;
			if(statusCode==200){
				// Runs only on code 200; an exception thrown by decompress is caught below, which
				// sets the flag back to false and stores the exception in error.
				decompress(_topid,_context);
			}		
		}
		catch (Exception exp)
		{
			this._isSuccess = false;
			this.error = exp;
		}
	}

	/** Unpacks the downloaded package (a mock test's teacher evaluation). */
	protected void decompress(String topid, Context context)
	{
		StorageUtils.ModelPerformancezipDecompressing(topid,context);
	}

	/**
	 * Records the library's error without touching the target file, so a file from a previous
	 * download at that path stays in place.
	 */
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error)
	{
		this._isSuccess = false;
		this.error = error;
	}

	public abstract void onProgress(int bytesWritten, int totalSize);
}
