/*
 * Runs download jobs as an Android started service. Each start intent carries a parcelable
 * ActionData under "action", and onStartCommand queues it to a handler on the service's own
 * background thread, so jobs run one at a time in arrival order. doAction picks the job by
 * ad.mAction and fetches over HTTP through download or its own retry loops. It may then unpack a
 * zip with unpackZip and update local JSON indexes, and it reports through
 * BROADCAST_DOWNLOAD_FINISH_ACTION broadcasts. The ActionData instance is shared state across
 * these steps: mRetry, mLastMessage and the item fields written in one step are read by the final
 * broadcast.
 */
package com.norromex.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import com.norromex.magic.Const;
import com.norromex.magic.FileHelper;
import com.norromex.magic.R;
import com.norromex.magic.UIApplication;
import com.norromex.magic.Util;
import com.norromex.magic.dal.TipsManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressWarnings("deprecation")
public class DownloadService extends Service {
	public static final String SERVER_URL = "http://downloads.example/";

	public static final String BROADCAST_DOWNLOAD_FINISH_ACTION = "com.norromex.magic.download-finished";
	/**
	 * Share of the 0–100 progress bar given to the download phase. The unzip phase takes
	 * SHOW_PERCENT_PART_UNZIP, and the two add up to 1, so a package job ends near 100. Example:
	 * half downloaded shows 50 × 0.60 = 30, and half unpacked shows 60 + 50 × 0.4 = 80.
	 */
	public static final float SHOW_PERCENT_PART_DOWNLOAD = 0.60f;
	public static final float SHOW_PERCENT_PART_UNZIP = 0.4f;

	private ServiceHandler mServiceHandler;
	private Looper mServiceLooper;
	private NotificationManager mNM;
	SharedPreferences mPreferences;

	/**
	 * Static flag set in onCreate and cleared in onDestroy, so other code can tell whether an
	 * instance of the service exists.
	 */
	public static boolean serviceState = false;
	public static boolean mIsDownloadingStickerApp = false;

	@Override
	public void onCreate() {
		serviceState = true;

		mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// One worker thread per service instance runs every queued job off the main thread, which
		// is what lets the blocking network and file work in doAction run here.
		HandlerThread thread = new HandlerThread("ServiceStartArguments", 1);
		thread.start();

		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ActionData ad = null;
		// A null intent arrives when the system restarts a sticky service; with nothing to do, the
		// start id is released at once.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		} else {
			Bundle bund = intent.getExtras();
			if (bund != null) {
				ad = (ActionData) bund.getParcelable("action");
			}
		}
		if (ad != null) {
			Message msg = mServiceHandler.obtainMessage();
			msg.arg1 = startId;
			msg.obj = ad;
			mServiceHandler.sendMessage(msg);
			// START_STICKY is returned only when a job was queued, asking the system to recreate
			// the service if it is killed while the job is pending.
			return START_STICKY;
		} else {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("SERVICE-DESTROY", "DESTORY");

		serviceState = false;
		// Stops the worker looper; messages still queued behind it are dropped.
		mServiceLooper.quit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message msg) {
			ActionData ad = (ActionData) msg.obj;
			doAction(ad);
			// stopSelf with a start id stops the service only when this is the most recent start,
			// so jobs queued behind this one keep it alive.
			stopSelf(msg.arg1);
		}
	}

	/**
	 * Posts nothing to mNM. It only records msg on package jobs, and doAction later sends that
	 * text as "msg" in the final broadcast; other actions ignore it.
	 */
	void showNotification(String msg, String title, ActionData ad) {
		// Only package downloads keep the message; it is sent with the final broadcast
		if (ad.mAction == ActionData.ACTION_DOWNLOAD) {
			ad.mLastMessage = msg;
		}
	}

	/**
	 * Static so it can run with a null service, in which case no progress is broadcast. Entries
	 * are written under outPath by string concatenation, so outPath is expected to end with a
	 * separator. Returns false on any IOException, including an entry that resolves outside
	 * outPath; files already written stay on disk.
	 */
	public static boolean unpackZip(DownloadService service, String outPath,
			String zipName, ActionData ad) {
		if (null != service) {
			Intent i = new Intent(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
			i.putExtra("action", ActionData.ACTION_DOWNLOADING);
			i.putExtra("engName", ad.mItemName);
			i.putExtra("msg", "解压中");
			
			// The first broadcast places the bar where the download share ends, at 60, before any
			// entry is read.
			int totalPercent = (int)(DownloadService.SHOW_PERCENT_PART_DOWNLOAD*100);
			i.putExtra("percent", totalPercent);
			
			i.putExtra("result",  -1);
			i.putExtra("retry", 0);
			service.sendBroadcast(i);
		}

		boolean succ = false;
		InputStream is = null;
		ZipInputStream zis = null;
		long tail = 0;
		int lastProgress = 0;
		try {
			is = new FileInputStream(zipName);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;
			// This is the length of the zip file on disk, while tail below counts uncompressed
			// bytes, so tail*100/totalLen can pass 100. That is why the text is capped at "99%"
			// and the unzip share at 99 points.
			int totalLen = is.available();
			String basePath = new File(outPath).getCanonicalPath();
			String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			while ((ze = zis.getNextEntry()) != null) {
				if (!ze.isDirectory()) {
					String strFilePath = ze.getName();
					strFilePath = outPath + strFilePath;
					String entryPath = new File(strFilePath).getCanonicalPath();
					// Both paths are canonical, so "../" segments in an entry name are resolved
					// before the prefix test. Comparing against basePrefix with its trailing
					// separator keeps a sibling such as "pkgs2" from matching "pkgs".
					if (!entryPath.startsWith(basePrefix)) {
						throw new IOException("Zip entry outside of target folder: " + ze.getName());
					}
					// Const.checkPath runs after the prefix test, and its return value is the path
					// actually opened.
					strFilePath = Const.checkPath(strFilePath);

					FileOutputStream fout = new FileOutputStream(strFilePath);
					while ((count = zis.read(buffer)) != -1) {
						if ((tail * 100) / (totalLen) > lastProgress) {
							if (service != null) {
								String showPercent = (tail * 100) / (totalLen) >= 100 ? "99%" : (tail * 100) / (totalLen)+"%";
								Intent i = new Intent(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
								i.putExtra("action", ActionData.ACTION_DOWNLOADING);
								i.putExtra("engName", ad.mItemName);
								i.putExtra("msg", "正在解析" + showPercent);
								
								int totalPercent = (int)(100*DownloadService.SHOW_PERCENT_PART_DOWNLOAD
										+ Math.min(99, (tail * 100) / (totalLen))*DownloadService.SHOW_PERCENT_PART_UNZIP);
								
								i.putExtra("percent", totalPercent);
								i.putExtra("result",  -1);
								i.putExtra("retry", 0);
								service.sendBroadcast(i);
							}
							// Throttles broadcasts to steps of at least 8 points: at 10%,
							// lastProgress becomes 18, so the next broadcast waits for 19%.
							lastProgress = (int) Math.max(lastProgress + 8, (tail * 100) / (totalLen));
						}
						fout.write(buffer, 0, count);
						tail += count;
					}
					fout.close();
				}
				zis.closeEntry();
			}
			zis.close();
			succ = true;
		} catch (IOException e) {
			e.printStackTrace();
			succ = false;
		} 
		return succ;
	}

	/**
	 * 
	 * 统一下载方法
	 * 
	 * @param fileName
	 *            文件
	 */
	@SuppressWarnings("resource")
	public boolean download(String url, String fileName, ActionData ad) {
		boolean succ = false;
		
		// Free space on external storage in bytes, available blocks times block size, which is
		// compared below with the server's Content-Length.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getAvailableBlocks();
		long path = blockCount * blockSize;
		long fileSize = 0;
		Log.d("CURRENT URL", url);
		Log.d("CURRENT FILE", fileName);
		Log.d("SPACE", String.valueOf(path));
		Const.checkPath(fileName);
		
		// ad.mRetry lives on the job and is not reset here. A job starting at 0 gets at most four
		// attempts, and each failed attempt raises the count shown in progress and final
		// broadcasts.
		while (ad.mRetry <= 3 && !succ) {
			try {
				URL tmpUrl = new URL(url);
				HttpURLConnection tmpConnection = (HttpURLConnection) tmpUrl
						.openConnection();
				tmpConnection.setConnectTimeout(4000);
				tmpConnection.setRequestMethod("GET");
				tmpConnection.connect();
				
				fileSize = tmpConnection.getContentLength();
				Log.d("FILESIZE", String.valueOf(fileSize));
				
				// A length below the free space proceeds. Otherwise the no-memory text is stored
				// and the loop breaks at once without spending retries.
				if (path > fileSize) {
					if (fileSize < 0) {
						// getContentLength returns -1 when the server sends no length. The throw
						// lands in the catch below and counts as a failed attempt, so such a URL
						// fails once the retries are spent.
						throw new Exception("fileSize < 0 will cause download fialed!!!");
					}
					FileOutputStream fileOutputStream = new FileOutputStream(new File(fileName));
					InputStream is = tmpConnection.getInputStream();
					byte[] buffer = new byte[1024 * 10];
					long tail = 0;
					int lastProgress = 0;
					int len = 0;
					while ((len = is.read(buffer)) > 0) {
						if ((tail * 100) / fileSize > lastProgress) {
							// Only package jobs report progress; other callers of download get no
							// broadcasts.
							if (ad.mAction == ActionData.ACTION_DOWNLOAD) {
								Intent i = new Intent(
										DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
								i.putExtra("action", ActionData.ACTION_DOWNLOADING);
								i.putExtra("engName", ad.mItemName);
								i.putExtra("msg", "下载中" + ((tail * 100) / fileSize) + "%");
								
								// Download share of the bar: at 25% of the bytes, this gives 25 ×
								// 0.60 = 15.
								int totalPercent = (int)(tail * 100 * DownloadService.SHOW_PERCENT_PART_DOWNLOAD / fileSize);
								
								i.putExtra("percent",  totalPercent);
								// succ is still false inside the read loop, so progress broadcasts
								// always carry result -1.
								i.putExtra("result", succ ? 0 : -1);
								i.putExtra("retry", ad.mRetry);
								if (ad.mItemName != null) {
									i.putExtra("engName", ad.mItemName);
								}
								if (ad.mItemNameZhCN != null) {
									i.putExtra("chName", ad.mItemNameZhCN);
								}

								sendBroadcast(i);
							}
							// Same throttling as in unpackZip with a step of 5: after a broadcast
							// at 12%, the next one comes at 18% or later.
							lastProgress = (int) Math.max(lastProgress + 5, (tail * 100) / (int) (fileSize));
						}
						fileOutputStream.write(buffer, 0, len);
						tail += len;
					}
					fileOutputStream.close();
					succ = true;
				} else {
					showNotification(
							getResources().getString(R.string.notification_no_memory),
							getResources().getString(R.string.app_name), ad);

					tmpConnection.disconnect();
					succ = false;
					break;
				}
			} catch (Exception e) {
				ad.mRetry++;
			}
		}
		return succ;
	}

	public void doAction(ActionData ad) {
		boolean succ = false;
		boolean needBroadcast = true;
		// Shared temp file for package and online-data jobs. It is deleted after the switch only
		// when no exception was thrown.
		String currentName = Const.PATH_TEMP_FILE;
		try {
			Log.d("DownloadAction", "=============begin=============(" + ad.mAction + ")");
			switch (ad.mAction) {
			case ActionData.ACTION_DOWNLOAD: // package: download, unzip and register in the local index
				if (!download(ad.mDownloadUrl, currentName, ad)) {
					throw new Exception("Download failed!");
				}
				
				// An unpack failure is not an exception: it stores the decompress-error text and
				// leaves succ false, so the final broadcast still goes out, with result -1.
				if (!unpackZip(this, Const.PATH_LOCAL_PKGS(), currentName, ad)) {
					showNotification(
							getResources().getString(R.string.notification_decompress_error),
							getResources().getString(R.string.app_name), ad);
				} else {
					String strPath = Const.PATH_LOCAL_JSON;
					
					// A missing or unparsable index is treated as empty, so the first package
					// creates a fresh array holding one entry.
					JSONArray arr = null;
					try {
						String json = FileHelper.readFileAsString(strPath);
						JSONTokener ot = new JSONTokener(json);
						arr = (JSONArray) ot.nextValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (arr == null) {
						arr = new JSONArray();
					}
					int catalogIdx = -1;
					for(int i=0; i<arr.length(); ++i) {
						JSONObject catalog = (JSONObject)arr.get(i);
						String nameInArr = catalog.getString("name");
						// Entries match on exact "name". A match is replaced in place with a new
						// object, keeping the array's order; no match appends at the end.
						if(nameInArr.compareTo(ad.mItemName)==0) {
							catalogIdx = i;
							break;
						}
					}
					
					// Append a new entry or replace the existing one
					if (catalogIdx == -1) {
						JSONObject tmp = new JSONObject();
						tmp.put("name", ad.mItemName);
						tmp.put("name-zh_CN", ad.mItemNameZhCN);
						tmp.put("modifyDate", ad.mItemModifyDate);
						tmp.put("num", ad.mItemNum);
						tmp.put("price", ad.mItemPrice);
						arr.put(tmp);
					} else {
						JSONObject tmp = new JSONObject();
						tmp.put("name", ad.mItemName);
						tmp.put("name-zh_CN", ad.mItemNameZhCN);
						tmp.put("modifyDate", ad.mItemModifyDate);
						tmp.put("num", ad.mItemNum);
						arr.put(catalogIdx, tmp);
					}
					String localStr = arr.toString();
					FileHelper.writeFileAsString(strPath, localStr);
					showNotification(getResources().getString(R.string.notification_catalog_downloaded), getResources().getString(
							R.string.app_name), ad);
					succ = true;
				}
				break;
			case ActionData.ACTION_CHECK_ONLINE_RES: // online data json
				if (!download(ad.mDownloadUrl, currentName, ad)) {
					throw new Exception("Download failed!");
				}
				String onlineDataFileName = Const.PATH_DATA_JSON;
				try {
					String json = FileHelper.readFileAsString(currentName);
					JSONTokener ot = new JSONTokener(json);
					JSONObject jo = (JSONObject) ot.nextValue();
					int state = jo.getInt("state");
					// Parse errors are swallowed here, so a bad payload leaves succ false and the
					// file is not copied, but the job still broadcasts.
					TipsManager.getInstance().setOnlineState(state);
					FileHelper.copyFile(new File(currentName), new File(onlineDataFileName));
					succ = true;
				} catch (Exception e) {
				}
				break;
			case ActionData.ACTION_CHECK_HOTGIFS: // hot gifs index, replaced only when its ModifyDate changed
				// Downloaded to its own temp file, which the delete after the switch does not
				// remove.
				String tmpDateFileString = Const.PATH_LOCAL_TEMP() + "index.json";
				if (!download(ad.mDownloadUrl, tmpDateFileString, ad)) {
					throw new Exception("Download failed!");
				}
				
			
				// An unreadable or missing ModifyDate stays "". A missing local index against a
				// readable remote one therefore always differs and is replaced, while two
				// unreadable files compare equal and nothing is copied.
				String lastHotModifyDate = ""; 
				try {
					String json = FileHelper.readFileAsString(Const.PATH_HOTGIFS_JSON);
					JSONTokener ot = new JSONTokener(json);
					JSONObject jo = (JSONObject) ot.nextValue();
					lastHotModifyDate = jo.getString("ModifyDate");
				} catch (Exception e) {}
				
				String curModifyDate = ""; 
				try {
					String json = FileHelper.readFileAsString(tmpDateFileString);
					JSONTokener ot = new JSONTokener(json);
					JSONObject jo = (JSONObject) ot.nextValue();
					curModifyDate = jo.getString("ModifyDate");
				} catch (Exception e) {}
				
				if(lastHotModifyDate.compareTo(curModifyDate) != 0) {
					FileHelper.copyFile(new File(tmpDateFileString), new File(Const.PATH_HOTGIFS_JSON));
				} else {
					// An unchanged index sends no final broadcast at all, though succ is still set
					// to true.
					needBroadcast = false;
				}
				
				succ = true;
				break;
			case ActionData.ACTION_DOWNLOAD_GIF: // gif, stored encrypted, plus its png thumbnail
				InputStream is2 = null;
				int retry2 = 0;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// retry2 runs from 0 to 3, giving four attempts. After the fourth failure the
				// exception goes to the outer catch, which stores the error text and skips the
				// temp-file delete.
				while (retry2 <= 3 && !succ) {
					try {
						// a retry starts over: the bytes of a broken-off try are dropped
						out.reset();
						URL url3 = new URL(ad.mDownloadUrl);
						HttpURLConnection httpConn3 = (HttpURLConnection) url3.openConnection();
						httpConn3.setRequestMethod("GET");
						httpConn3.connect();
						
						is2 = httpConn3.getInputStream();

						byte[] buffer2 = new byte[1024 * 10];
						int len2 = 0;
						while ((len2 = is2.read(buffer2)) > 0) {
							out.write(buffer2, 0, len2);
						}
						is2.close();
						httpConn3.disconnect();
						succ = true;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						
						retry2++;
						if(retry2 > 3) {
							throw new Exception(e);
						}
					}
				}
				ad.mRetry = retry2;
				
				byte[] content2 = out.toByteArray();
				// The whole body is held in memory and passed to Util.encrypt with
				// UIApplication.mN and UIApplication.mEncKey. Only a non-null result is written;
				// otherwise succ stays false.
				content2 = Util.encrypt(UIApplication.mN, UIApplication.mEncKey, content2);
				succ = false;
				if (content2 != null) {
					String path = Const.checkPath(ad.mFilePath);
					try {
						FileOutputStream outputStream = new FileOutputStream(path);
						BufferedOutputStream bufferedOut = new BufferedOutputStream(outputStream);
						bufferedOut.write(content2);
						bufferedOut.close();
						succ = true;
					} catch (Exception e) {
						e.printStackTrace();
						throw new Exception(e);
					}
				}
				
				// The thumbnail path comes from the gif path by swapping "Gifs" for "Thumbs", and
				// its URL by swapping ".gif" for ".png". It is fetched only if not already on
				// disk, and a failure here fails the whole job even though the gif was saved.
				String thumbFile = ad.mFilePath.replace("Gifs", "Thumbs");
				if(!new File(thumbFile).exists()) {
					try {
						URL url3 = new URL(ad.mDownloadUrl.replace(".gif", ".png"));
						HttpURLConnection httpConn3 = (HttpURLConnection) url3.openConnection();
						httpConn3.setRequestMethod("GET");
						httpConn3.connect();
						
						is2 = httpConn3.getInputStream();
						
						String strFilePath = Const.checkPath(thumbFile);
						
						FileOutputStream fout = new FileOutputStream(strFilePath);
						byte[] buffer2 = new byte[1024];
						int count;
						while ((count = is2.read(buffer2)) != -1) {
							fout.write(buffer2, 0, count);
						}
						fout.close();
						is2.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new Exception(e);
					}
				}
				break;
			// Same four-attempt fetch as ACTION_DOWNLOAD_GIF, but the bytes are written
			// unencrypted and no thumbnail is fetched.
			case ActionData.ACTION_ONLINE_GIF: // picture, stored as downloaded
				InputStream is = null;
				int retry = 0;
				ByteArrayOutputStream bou2 = new ByteArrayOutputStream();
				while (retry <= 3 && !succ) {
					try {
						// a retry starts over: the bytes of a broken-off try are dropped
						bou2.reset();
						URL url2 = new URL(ad.mDownloadUrl);
						HttpURLConnection httpConn2 = (HttpURLConnection) url2.openConnection();
						httpConn2.setRequestMethod("GET");
						httpConn2.connect();

						is = httpConn2.getInputStream();

						byte[] buffer = new byte[1024 * 10];
						int len = 0;
						while ((len = is.read(buffer)) > 0) {
							bou2.write(buffer, 0, len);
						}
						is.close();
						httpConn2.disconnect();
						succ = true;
						break;
					} catch (Exception e) {
						e.printStackTrace();
						
						
						retry++;
						if(retry > 3) {
							throw new Exception(e);
						}
					}
				}
				ad.mRetry = retry;
			
				byte[] content = bou2.toByteArray();
				succ = false;
				if (content != null) {
					String path = Const.checkPath(ad.mFilePath);
					try {
						FileOutputStream outputStream = new FileOutputStream(path);
						BufferedOutputStream bufferedOut = new BufferedOutputStream(outputStream);
						bufferedOut.write(content);
						bufferedOut.close();
						succ = true;
					} catch (Exception e) {
						e.printStackTrace();
						throw new Exception(e);
					}
				}
				break;
			default:
				break;
			}
			new File(currentName).delete();
			Log.d("DownloadAction", "=============done=============(" + ad.mAction + ")");
		} catch (Exception e) {
			showNotification(getResources().getString(R.string.notification_error),
					getResources().getString(R.string.app_name), ad);
		}

		// Online pictures get a short broadcast with only the action, file path and result. Other
		// jobs get the full one unless the hot-gifs check turned needBroadcast off.
		if(ad.mAction == ActionData.ACTION_ONLINE_GIF) {
			Intent i = new Intent(
					DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
			i.putExtra("action", ad.mAction);
			i.putExtra("file_path", ad.mFilePath);
			i.putExtra("result", succ ? 0 : -1);
			sendBroadcast(i);
		} else {
			if (needBroadcast) {
				Intent i = new Intent(BROADCAST_DOWNLOAD_FINISH_ACTION);
				i.putExtra("action", ad.mAction);
				i.putExtra("msg", ad.mLastMessage);
				i.putExtra("url", ad.mDownloadUrl);
				i.putExtra("file_path", ad.mFilePath);
				i.putExtra("result", succ ? 0 : -1);
				i.putExtra("retry", ad.mRetry);				
				if (ad.mItemName != null) {
					i.putExtra("engName", ad.mItemName);
				}
				if (ad.mItemNameZhCN != null) {
					i.putExtra("chName", ad.mItemNameZhCN);
				}

				sendBroadcast(i);
			}
			
			
			// After every package job, successful or not, a per-category file is fetched through
			// FileHelper.download into ROOT_PATH() + ".inc.tmp". This runs after the broadcast,
			// still on the worker thread.
			if(ad.mAction == ActionData.ACTION_DOWNLOAD) {
				String path = "http://downloads.example/online/magic_manage/inc.php?cate=";
				FileHelper.download(path + ad.mItemName, Const.ROOT_PATH() + ".inc.tmp");
			}
		}
	}
}
