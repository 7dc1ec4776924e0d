/*
 * Queues a download of a URL through the system DownloadManager, over Wi-Fi or mobile data, into
 * app_delivery.apk in the public Download directory. Any file already at that path is deleted
 * first, and the id returned by the queue is not kept.
 */
package com.pelvelix.baselib.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Downloader {

	public static void download(Activity activity, String url){
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// 创建下载任务,url就是下载链接
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);

		request.setVisibleInDownloadsUi(true);
		File systemDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
		if (!systemDir.exists()) {
			systemDir.mkdir();
		}
		File apkFile = new File(systemDir.getAbsolutePath() + "/app_delivery.apk");
		if (apkFile.exists()) {
			// The old file is removed before enqueueing because the request below writes to this
			// same path.
			apkFile.delete();
		}
		request.setDestinationInExternalPublicDir("Download", "app_delivery.apk");

		// 将下载请求加入下载队列,加入下载队列后会给该任务返回一个long型的id
		// 通过该id可以取消任务，重启任务、获取下载的文件等等
		manager.enqueue(request);
	}


}
