/*
 * Decodes GIF bytes in one pass. The header and the optional global palette are read first. A
 * graphic-control extension then sets the delay, disposal and transparency for the next image
 * block. Each image's LZW data is expanded to palette indices, painted onto a running canvas, and
 * a copy of the canvas is kept as that frame. mPos is the one read cursor shared by read,
 * readShort, readColorTable, skipBlocks and decodeLzw, so they must run in stream order.
 */
package com.norromex.libgif;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a or 89a) into full-size ARGB frames, each with its delay. Data holds the
 * picture's facts, as NativeDecoder.decodeGif fills them too.
 */
public class GifDecoder {

	public static class Data {
		public int width;
		public int height;
		public int frameCount;
		public int[] delays;
	}

	public final Data data = new Data();
	private final List<int[]> mFrames = new ArrayList<int[]>();

	private byte[] mGif;
	private int mPos;

	/**
	 * False when the bytes are not a GIF with at least one frame.
	 */
	public boolean decode(byte[] gif) {
		mGif = gif;
		mPos = 0;
		mFrames.clear();
		List<Integer> delays = new ArrayList<Integer>();
		try {
			// Input shorter than 6 bytes throws an IndexOutOfBoundsException here, and the method
			// then returns false because no frame was added.
			String sig = new String(gif, 0, 6, "US-ASCII");
			if (!sig.startsWith("GIF")) {
				return false;
			}
			mPos = 6;
			int width = readShort();
			int height = readShort();
			int packed = read();
			int bgIndex = read();
			read(); // pixel aspect ratio
			// The low three bits give the palette size as 2 << n: 0 gives 2 entries, 7 gives 256.
			int[] globalTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;
			// Pixels that are never painted stay 0, which is fully transparent in ARGB.
			int[] canvas = new int[width * height];
			// These three apply only to the next image and are reset after it.
			int delay = 0, dispose = 0, transIndex = -1;
			while (mPos < gif.length) {
				int block = read();
				if (block == 0x21) {
					int label = read();
					if (label == 0xF9) {
						read(); // block size
						int flags = read();
						dispose = (flags >> 2) & 7;
						// Disposal is bits 2 to 4 of the flags. The delay is stored in hundredths
						// of a second, so a stored 20 becomes 200 ms.
						delay = readShort() * 10;
						int t = read();
						// Bit 0 says whether the next byte is a transparent index. -1 never equals
						// a palette index from 0 to 255.
						transIndex = (flags & 1) != 0 ? t : -1;
						read(); // terminator
					} else {
						// Other extensions, such as comments or application blocks, are skipped by
						// their sub-block sizes.
						skipBlocks();
					}
				} else if (block == 0x2C) {
					int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
					int flags = read();
					// A local palette replaces the global one for this image only.
					int[] table = (flags & 0x80) != 0 ? readColorTable(2 << (flags & 7)) : globalTable;
					boolean interlaced = (flags & 0x40) != 0;
					// The byte before the LZW data is its minimum code size. Pixels the data does
					// not reach keep index 0.
					byte[] pixels = decodeLzw(read(), iw * ih);
					// Disposal 3 puts back the canvas as it was before this image, so it is saved
					// before painting.
					int[] before = dispose == 3 ? canvas.clone() : null;
					int pass = 1, inc = 8, next = 0;
					for (int y = 0; y < ih; y++) {
						int line = y;
						if (interlaced) {
							// Rows come in four passes: every 8th from 0, every 8th from 4,
							// every 4th from 2, every 2nd from 1.
							while (next >= ih && pass < 4) {
								pass++;
								next = pass == 2 ? 4 : (pass == 3 ? 2 : 1);
								inc = pass == 2 ? 8 : (pass == 3 ? 4 : 2);
							}
							line = next;
							next += inc;
						}
						// y walks the pixel data in stored order, while line is the canvas row it
						// belongs to. Rows and columns past the logical screen are clipped.
						int cy = iy + line;
						if (cy >= height) {
							continue;
						}
						for (int x = 0; x < iw && ix + x < width; x++) {
							int index = pixels[y * iw + x] & 0xff;
							// A transparent index, a missing palette or an index past the palette
							// leaves the canvas pixel from earlier frames in place.
							if (index != transIndex && table != null && index < table.length) {
								canvas[cy * width + ix + x] = table[index];
							}
						}
					}
					// The clone keeps later painting from changing this stored frame.
					mFrames.add(canvas.clone());
					// A zero delay becomes 100 ms.
					delays.add(delay > 0 ? delay : 100);
					// Disposal 2 clears this image's rectangle to transparent before the next
					// frame, and disposal 3 restores the saved canvas. Values 0 and 1 leave the
					// canvas as drawn.
					if (dispose == 2) {
						for (int y = iy; y < iy + ih && y < height; y++) {
							for (int x = ix; x < ix + iw && x < width; x++) {
								canvas[y * width + x] = 0;
							}
						}
					} else if (before != null) {
						canvas = before;
					}
					delay = 0;
					dispose = 0;
					transIndex = -1;
				} else {
					break; // 0x3B trailer or an unknown block
				}
			}
			data.width = width;
			data.height = height;
			data.frameCount = mFrames.size();
			data.delays = new int[delays.size()];
			for (int i = 0; i < data.delays.length; i++) {
				data.delays[i] = delays.get(i);
			}
		} catch (IndexOutOfBoundsException e) {
			// Bytes that run out mid-stream end decoding, and the frames already finished still
			// make the result true.
			data.frameCount = mFrames.size();
		} catch (Exception e) {
			return false;
		}
		return !mFrames.isEmpty();
	}

	/**
	 * Frame i as ARGB pixels, data.width by data.height.
	 */
	public int[] getFrame(int i) {
		// i must be below data.frameCount.
		return mFrames.get(i);
	}

	private int read() {
		return mGif[mPos++] & 0xff;
	}

	private int readShort() {
		// Little-endian, so bytes 0x40 0x00 give 64.
		return read() | (read() << 8);
	}

	private int[] readColorTable(int n) {
		int[] table = new int[n];
		for (int i = 0; i < n; i++) {
			// Each entry is an RGB triplet made fully opaque.
			table[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
		}
		return table;
	}

	private void skipBlocks() {
		int size;
		// Each sub-block is a size byte followed by that many bytes, and a size of 0 ends the
		// chain.
		while ((size = read()) > 0) {
			mPos += size;
		}
	}

	private byte[] decodeLzw(int minCodeSize, int count) {
		// Joins the data sub-blocks first.
		java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
		int size;
		while ((size = read()) > 0) {
			joined.write(mGif, mPos, size);
			mPos += size;
		}
		byte[] in = joined.toByteArray();
		byte[] out = new byte[count];
		// With minCodeSize 2, clear is 4, end is 5, new codes start at 6, and codes begin 3 bits
		// wide.
		int clear = 1 << minCodeSize, end = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		// A chain can hold up to 4096 entries, plus the one extra first character of the
		// not-yet-defined case.
		byte[] stack = new byte[4097];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int codeSize = minCodeSize + 1, next = clear + 2, old = -1, first = 0;
		int bits = 0, datum = 0, bytePos = 0, outPos = 0;
		while (outPos < count) {
			// Codes are packed least significant bit first, and datum buffers the bits not yet
			// used.
			while (bits < codeSize && bytePos < in.length) {
				datum |= (in[bytePos++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < codeSize) {
				// If the data ends mid-code, decoding stops and the rest of out stays 0.
				break;
			}
			int code = datum & ((1 << codeSize) - 1);
			datum >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == end) {
				break;
			}
			// The first code after a clear is a literal and adds no table entry.
			if (old == -1) {
				out[outPos++] = suffix[code];
				old = code;
				first = code;
				continue;
			}
			int inCode = code, top = 0;
			// A code that is not yet in the table stands for old's string plus that string's first
			// character.
			if (code >= next) {
				stack[top++] = (byte) first;
				code = old;
			}
			// The prefix chain is walked back to a literal, pushing suffixes in reverse order.
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			if (next < 4096) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				// Once the table reaches 4096 entries, no more are added. The width grows when
				// next reaches 1 << codeSize, so 3-bit codes widen to 4 bits when next becomes 8,
				// up to 12 bits.
				if (next == (1 << codeSize) && codeSize < 12) {
					codeSize++;
				}
			}
			old = inCode;
			// Popping the stack restores the string's order, and output is cut off at count.
			while (top > 0 && outPos < count) {
				out[outPos++] = stack[--top];
			}
		}
		return out;
	}
}
