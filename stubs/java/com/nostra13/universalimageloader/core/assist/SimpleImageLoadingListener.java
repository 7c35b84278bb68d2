// Stand-in for the Universal Image Loader library: told when an image has loaded.
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

public class SimpleImageLoadingListener {
    public void onLoadingComplete(Bitmap loadedImage) {
    }
}
