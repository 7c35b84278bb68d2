// Stand-in for the Universal Image Loader library (the served versions have another API):
// fetches an image URL off the main thread, decodes it, shows it in the ImageView and tells the
// listener, on the main thread. Options: cacheInMemory keeps decoded bitmaps for the process;
// cacheOnDisc is accepted and keeps nothing.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {
    private static ImageLoader instance;
    private final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    public void displayImage(final String uri, final ImageView imageView, final DisplayImageOptions options,
                             final SimpleImageLoadingListener listener) {
        // Works without any init call, unlike the library, whose displayImage throws
        // IllegalStateException until ImageLoader has been given a configuration.
        wanted.put(imageView, uri);
        Bitmap cached;
        synchronized (memoryCache) {
            cached = memoryCache.get(uri);
        }
        if (cached != null) {
            show(uri, cached, imageView, options, listener);
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // Other schemes fail this cast and show nothing, while the library also reads
                    // file, content, assets and drawable URIs.
                    HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                    c.setConnectTimeout(4000);
                    c.setReadTimeout(10000);
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    InputStream in = c.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    return bitmap;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A failed load reaches no listener, while the library calls onLoadingFailed.
                if (bitmap == null) {
                    return;
                }
                if (options != null && options.cacheInMemory) {
                    synchronized (memoryCache) {
                        memoryCache.put(uri, bitmap);
                    }
                }
                show(uri, bitmap, imageView, options, listener);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void show(String uri, Bitmap bitmap, ImageView imageView, DisplayImageOptions options,
                      SimpleImageLoadingListener listener) {
        // A recycled view that was asked for another URL meanwhile keeps the newer one.
        if (uri.equals(wanted.get(imageView))) {
            if (options != null && options.displayer != null) {
                options.displayer.display(bitmap, imageView);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        if (listener != null) {
            listener.onLoadingComplete(bitmap);
        }
    }
}
