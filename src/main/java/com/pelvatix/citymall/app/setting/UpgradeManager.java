/*
 * Builds an OkDownload task that saves the new version's APK in the app cache, reports each stage
 * in one notification, and opens the installer once the download completes. upgrade() enqueues the
 * task and returns it. Its listener maps start, progress and end onto showProgress, and a
 * completed end also calls install(). All notifications share one id, so each replaces the last,
 * and a tap sends the update info to UpgradeReceiver.
 */
package com.pelvatix.citymall.app.setting;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.pelvatix.citymall.bean.setting.UpdateInfo;

import core.app.context.ContextHolder;

import java.io.File;

/**
 * Downloads a new version with OkDownload, shows its progress in a notification (a tap on it
 * reaches UpgradeReceiver with the "UpdateInfo" extra), and hands the finished APK to the
 * package installer.
 */
public final class UpgradeManager {
    public static final UpgradeManager INSTANCE = new UpgradeManager();
    /**
     * One id for all upgrade notifications, so each progress update replaces the previous one in
     * place.
     */
    static final int NOTIFICATION_ID = 1010;
    private static final String CHANNEL = "upgrade";

    private UpgradeManager() {
    }

    public DownloadTask upgrade(UpdateInfo info) {
        Context context = ContextHolder.context;
        // The file goes under cache/upgrade and is named after the version, so one version always
        // maps to one file, which is what lets passIfAlreadyCompleted skip it.
        File dir = new File(context.getCacheDir(), "upgrade");
        DownloadTask task = new DownloadTask.Builder(info.getAppUrl(), dir)
                .setFilename("app-" + info.getVersionName() + ".apk")
                .setPassIfAlreadyCompleted(info.isPassIfAlreadyCompleted())
                .setMinIntervalMillisCallbackProcess(300)
                .build();
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                showProgress(context, info, 0, "开始下载");
            }

            // No action is needed on retry; the override is required by DownloadListener1.
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            // No action is needed on connect; the override is required by DownloadListener1.
            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // A zero or unknown length shows 0%. Example: 512 of 2048 bytes gives 512 * 100 /
                // 2048 = 25; multiplying before dividing keeps whole percents in long arithmetic.
                int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
                showProgress(context, info, percent, "已下载 " + percent + "%");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull Listener1Assist.Listener1Model model) {
                // Any end other than COMPLETED, such as an error or a cancel, shows the retry text
                // at 0%.
                if (cause == EndCause.COMPLETED) {
                    showProgress(context, info, 100, "下载完成");
                    install(context, task.getFile());
                } else {
                    showProgress(context, info, 0, "下载失败，点击重试");
                }
            }
        });
        return task;
    }

    private static void showProgress(Context context, UpdateInfo info, int percent, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists makes no second channel, so this can run on
        // every update.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        Intent click = new Intent(context, UpgradeReceiver.class).putExtra("UpdateInfo", info);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extra
        // with the latest info.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在更新 v" + info.getVersionName())
                .setContentText(text)
                .setProgress(100, percent, false)
                .setContentIntent(pending)
                .build());
    }

    private static void install(Context context, File apk) {
        // The authority is the package name plus .fileprovider; it has to match a FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
