/*
 * Downloads one URL on whatever thread runs it, first into a file under a temp directory on
 * external storage, then into EGOCache under the key EGOCache.MD5 returns for the URL. Every path
 * through run ends by calling EGOLoader.sharedLoader().onDownloadComplete with the URL, this task
 * and whether the file reached the cache, so the loader hears back exactly once per run.
 * cancelDownload takes effect only if it is called before run starts.
 */
package com.norromex.download;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EGODownloadTask implements Runnable {
    public String strUrl = null;

    public boolean cancelled = false;

    public EGODownloadTask(String strUrl) {
        this.strUrl = strUrl;
    }

    public void cancelDownload() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        // A cancelled task still reports, with false, so the loader's completion path always runs.
        if (cancelled) {
            EGOLoader.sharedLoader().onDownloadComplete(strUrl, this, false);
            return;
        }

        Log.i("start download",strUrl);
        
        boolean succ = false;
        String tmpFilePath = Environment.getExternalStorageDirectory()
				+ "/117Magic/search/tmp";
		File file = new File(tmpFilePath);
		
		// A plain file sitting at the directory path is removed so that mkdirs can create the
		// directory there.
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		
		if (!file.exists()) {
			file.mkdirs();
		}
		
		String keyPath = EGOCache.MD5(strUrl);
		tmpFilePath += "/" + keyPath;
        succ = downFiletoDecive(strUrl, tmpFilePath);
        Log.i("end download",strUrl);
        
        if (succ) {
        	// The cache step's result replaces succ, so a saved download that the cache refuses is
        	// reported as failed.
        	succ = EGOCache.sharedCache().putFile(keyPath, tmpFilePath);
        }
       

        EGOLoader.sharedLoader().onDownloadComplete(strUrl, this, succ);
    }

    /**
     * Returns false at once for a null or empty url or fileName, and on any exception while
     * connecting, reading or writing. An existing file at fileName is deleted and rewritten, and
     * the connect timeout is 30 seconds.
     */
    public static boolean downFiletoDecive(String url, String fileName) {
        boolean succ = false;
        if (url == null || url.length() <= 0 || fileName == null || fileName.length() <= 0)
            return succ;

        FileOutputStream fos = null;
        try {
            URL tmpUrl = new URL(url);
            HttpURLConnection tmpConnection = (HttpURLConnection) tmpUrl.openConnection();
            tmpConnection.setConnectTimeout(30 * 1000);
            tmpConnection.setRequestMethod("GET");
            tmpConnection.connect();

            File f = new File(fileName);
            if (f.exists() && f.isFile()) {
				f.delete();
			}
            
            fos = new FileOutputStream(new File(fileName));

            InputStream is = tmpConnection.getInputStream();

            int len = 0;
            byte[] bufferTmp = new byte[1024];
            while ((len = is.read(bufferTmp)) != -1) {
                fos.write(bufferTmp, 0, len);
            }

            fos.flush();
            fos.close();
            is.close();
            tmpConnection.disconnect();
            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception ex) {

            }
        }
        return succ;
    }

}
