// Stand-in for the Universal Image Loader library: the options that ImageLoader reads.
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayImageOptions {
    boolean cacheInMemory;
    boolean cacheOnDisc;
    RoundedBitmapDisplayer displayer;

    public static class Builder {
        private final DisplayImageOptions options = new DisplayImageOptions();

        public Builder cacheInMemory() {
            options.cacheInMemory = true;
            return this;
        }

        public Builder cacheOnDisc() {
            options.cacheOnDisc = true;
            return this;
        }

        public Builder displayer(RoundedBitmapDisplayer displayer) {
            options.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            // Returns one shared object on every call, while the library's build makes a new one.
            return options;
        }
    }
}
