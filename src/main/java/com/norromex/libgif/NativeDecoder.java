/*
 * Declares JNI entry points into the "show" native library for GIF decoding into caller-supplied
 * arrays, byte-array encode and decode with a config array, picture and pixel-block copying, and a
 * static isArmV7 query.
 */
package com.norromex.libgif;

public class NativeDecoder {
    static {
        System.loadLibrary("show");
    }

    public native int decodeGif(byte[] gif, byte[] buffer, short[] gif_delay, byte[] gif_dispose, byte[] global_palette, GifDecoder.Data data);

    public native int encode(byte[] res, byte[] gif, byte[] config);

    public native int decode(byte[] res, byte[] gif, byte[] config);

    public native byte[] setPicture(byte[] temp, Integer gif_width, Integer gif_height, Integer gif_frame_num);

    public native void setPixels(byte[] m_bufferFull, int[] block_data, int[] pixels, int m_output_width_padded, int m_output_height_padded, boolean is_first_frame, int block_x, int block_y, int block_row_bytes, int block_height);

    public static native int isArmV7();

}
