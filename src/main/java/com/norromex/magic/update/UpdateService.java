/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a notification,
 * then opens the system installer. onStartCommand reads the extras, builds the notification and
 * starts a worker thread. The worker streams the file to external storage and updates progress. A
 * timer posts that value once a second to a Handler, which redraws the notification. On completion
 * the notification is cancelled, the file's package name and signing certificates are checked
 * before the installer opens, and the service stops.
 */
package com.norromex.magic.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.norromex.magic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService extends Service {
	/********* update UI ******/
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	/*********** 下载文件的保存位置 **********/
	private String mSavePath = "download";
	private String downloadUrlString;
	private String packageNameString;
	private String appNameString;

	/**
	 * Percentage written by the download thread and read by the timer task; it stays 0 when the
	 * server sends no length.
	 */
	private int progress;

	/******** File ********/
	private File updateDir = null;
	private File updateFile = null;

	/***** 通知栏相关 *****/
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	/**
	 * 在service所在的线程中创建Handler，用于更新通知栏
	 */
	private Handler mHandler = new Handler() {
		// Runs on the thread that created the service, because the Handler is built during field
		// initialisation with that thread's looper; notification updates therefore never run on
		// the worker.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:

				updateNotification.contentView.setTextViewText(
						R.id.content_view_text1, "已下载" + progress + "%");
				updateNotification.contentView.setProgressBar(
						R.id.content_view_progress, 100, progress, false);
				/**
				 * 注意：
				 * flag标志的值一定要为Notification.FLAG_ONGOING_EVENT，这样设置的
				 * notification就会一直在通知面板上走，而不能被clear。
				 * */
				updateNotification.flags = Notification.FLAG_ONGOING_EVENT;
				// Every notification uses id 0, so each call replaces the previous one instead of
				// adding another.
				updateNotificationManager.notify(0, updateNotification);
				break;

			case DOWNLOAD_FINISH:

				updateNotificationManager.cancel(0);
				// installApk does nothing when the file is missing or fails the signature check;
				// the service is stopped either way.
				installApk();
				stopService(updateIntent);
				break;
			case DOWNLOAD_FAIL:
				updateNotification.contentView.setTextViewText(
						R.id.content_view_text1, "下载失败");
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotificationManager.notify(0, updateNotification);
				stopService(updateIntent);
			default:
				stopService(updateIntent);
				break;
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.e("update", "oncreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the system killed the service comes without an intent
		if (intent == null) {
			// Ends only this start request, and START_NOT_STICKY keeps the system from recreating
			// the service for it.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		appNameString = intent.getStringExtra("appName");
		downloadUrlString = intent.getStringExtra("url");
		packageNameString = intent.getStringExtra("packageName");
		// 创建文件
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(),
					mSavePath);
			// The file paths are set only when external storage is mounted; the worker checks that
			// again before it writes.
			updateFile = new File(updateDir.getPath(), appNameString + ".apk");
		}
		this.updateNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.updateNotification = new Notification();
		// 点击通知栏时使用的Intent
		updateIntent = new Intent(this, UpdateService.class);
		updatePendingIntent = PendingIntent
				.getActivity(this, 0, updateIntent, 0);
		// 设置通知栏显示内容
		updateNotification.icon = R.drawable.icon;
		updateNotification.tickerText = appNameString;
		updateNotification.contentIntent = updatePendingIntent;
		// 发出通知
		updateNotification.contentView = new RemoteViews(packageNameString,
				R.layout.content_view);
		updateNotificationManager.notify(0, updateNotification);
		downloadApk();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 下载新版本
	 */
	private void downloadApk() {
		downloadApkThread downloadApkThread = new downloadApkThread();
		downloadApkThread.start();
	}

	/**
	 * 安装新版本
	 */
	private void installApk() {

		// Both conditions must hold, so a file that names another package or carries a different
		// signing key is never handed to the installer.
		if (updateFile.exists() && isSignedLikeThisApp(updateFile)) {

			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(
					Uri.parse("file://" + updateFile.toString()),
					"application/vnd.android.package-archive");
			startActivity(installIntent);

		}

	}

	/**
	 * Returns true only when the archive's package name equals this app's and its signature array
	 * equals the installed one element by element, in order; an unreadable archive or a failed
	 * lookup gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private class downloadApkThread extends Thread {
		private Timer timer = new Timer();

		@Override
		public void run() {
			// 每秒刷新一次下载进度
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = DOWNLOAD;
					msg.obj = progress;
					mHandler.sendMessage(msg);
				}
			}, 0, 1000);

			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					URL url = new URL(downloadUrlString);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// getContentLength returns -1 when the length is unknown, and the progress
					// formula below maps that case to 0.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					if (!updateDir.exists())
						updateDir.mkdirs();
					if (!updateFile.exists())
						updateFile.createNewFile();

					FileOutputStream fos = new FileOutputStream(updateFile);
					int count = 0;
					byte buf[] = new byte[1024];

					do {
						int numread = is.read(buf);
						// read returns -1 at the end of the stream; clamping it to 0 keeps the
						// byte count from dropping.
						count += Math.max(numread, 0);
						// 下载进度; 0 when the server sends no length
						progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
						if (numread <= 0) {
							timer.cancel();
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (true);
					fos.close();
					is.close();
				} else {
					timer.cancel();
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				}
			} catch (MalformedURLException e) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				timer.cancel();
				e.printStackTrace();
			} catch (IOException e) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				timer.cancel();
				e.printStackTrace();
			}

		}
	}

}
