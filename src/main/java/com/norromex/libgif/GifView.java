/*
 * An ImageView that decodes a whole GIF stream up front into one Bitmap per frame, then plays the
 * frames by reposting mNextFrame on the view. mPlaying and the single posted runnable are the
 * whole animation state. pauseAnimation both clears the flag and removes the callback, which is
 * why setGifImage and destroy call it before they touch mFrames.
 */
package com.norromex.libgif;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shows an animated GIF, frame after frame with each frame's delay.
 */
public class GifView extends ImageView {

	private Bitmap[] mFrames = null;
	private int[] mDelays = null;
	private int mCurrent = 0;
	private boolean mPlaying = false;

	private final Runnable mNextFrame = new Runnable() {
		@Override
		public void run() {
			if (!mPlaying || mFrames == null) {
				return;
			}
			// Wraps back to frame 0 after the last frame. The next wait is the delay of the frame
			// just shown.
			mCurrent = (mCurrent + 1) % mFrames.length;
			setImageBitmap(mFrames[mCurrent]);
			postDelayed(this, mDelays[mCurrent]);
		}
	};

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Decodes the whole stream and shows its first frame. A stream that is no GIF clears the view.
	 */
	public void setGifImage(InputStream is) {
		// Stops a running animation before its frames are replaced.
		pauseAnimation();
		mFrames = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			GifDecoder decoder = new GifDecoder();
			if (decoder.decode(out.toByteArray())) {
				Bitmap[] frames = new Bitmap[decoder.data.frameCount];
				for (int i = 0; i < frames.length; i++) {
					// Each decoder frame is data.width by data.height ARGB pixels.
					frames[i] = Bitmap.createBitmap(decoder.getFrame(i), decoder.data.width, decoder.data.height,
							Bitmap.Config.ARGB_8888);
				}
				mFrames = frames;
				mDelays = decoder.data.delays;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCurrent = 0;
		// After a failure mFrames is null, so the image is cleared and playAnimation does nothing.
		setImageBitmap(mFrames != null ? mFrames[0] : null);
	}

	public void playAnimation() {
		// A single frame never animates, and the flag keeps a second call from starting a second
		// chain of posts.
		if (mFrames != null && mFrames.length > 1 && !mPlaying) {
			mPlaying = true;
			postDelayed(mNextFrame, mDelays[mCurrent]);
		}
	}

	public void pauseAnimation() {
		mPlaying = false;
		removeCallbacks(mNextFrame);
	}

	public void destroy() {
		pauseAnimation();
		setImageBitmap(null);
		mFrames = null;
	}
}
