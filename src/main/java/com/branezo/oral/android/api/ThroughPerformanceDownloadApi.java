/*
 * Differs from ModelPerformanceDownloadApi only in its decompress step, which passes the topic id
 * and context to StorageUtils.ThroughPerformancezipDecompressing; the constructor hands every
 * argument to the parent unchanged.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.utils.StorageUtils;

/**
 * 下载实题老师点评的压缩文件: as ModelPerformanceDownloadApi, unpacked as a checkpoint's evaluation.
 */
public abstract class ThroughPerformanceDownloadApi extends ModelPerformanceDownloadApi {

	public ThroughPerformanceDownloadApi(Context context, String fileDownloadUrl, String targetPath,String topid)
	{
		super(context, fileDownloadUrl, targetPath, topid);
	}

	@Override
	protected void decompress(String topid, Context context)
	{
		StorageUtils.ThroughPerformancezipDecompressing(topid,context);
	}
}
