/*
 * Reacts to two DownloadManager broadcasts. When a download completes, it builds a fixed APK path
 * on external storage and, if that file exists, starts the system package installer for it. When
 * the download notification is clicked, it opens the launch activity of a package whose name is
 * given as a char array. Both branches add FLAG_ACTIVITY_NEW_TASK because a receiver's Context has
 * no activity task of its own to start into.
 */
package com.pelvelix.deliver.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            String apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).
                    append(new String(new char[]{'/', 'D', 'o', 'w', 'n', 'l', 'o', 'a', 'd', '/'})).
                    append("app_delivery.apk").toString();
            File apkFile = new File(apkFilePath);
            // If no file exists at that exact path, nothing is launched, so any download saved
            // under another name is ignored here.
            if (apkFile.exists()) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.fromFile(apkFile);
                install.setDataAndType(data, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            // 下载任务通知被点击
            try {
                // getLaunchIntentForPackage returns null when the package has no launcher entry;
                // setFlags then throws, and the catch below only prints the stack trace.
                Intent viewDownloadIntent = context.getPackageManager().
                        getLaunchIntentForPackage(new String(new char[]{'c', 'o', 'm', '.', 'a', 'n', 'd', 'r',
                                'o', 'i', 'd', '.', 'p', 'r', 'o', 'v', 'i', 'd', 'e', 'r', 's', '.', 'd', 'o', 'w',
                                'n', 'l', 'o', 'a', 'd', 's', '.', 'u', 'i'}));
                viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewDownloadIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
