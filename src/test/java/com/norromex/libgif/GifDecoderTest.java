/*
 * Checks GifDecoder against files in the repository. An interlaced image must put its rows exactly
 * where the plain version does. An asset must keep its size, frame count and delays. Non-GIF bytes
 * must be refused.
 */
package com.norromex.libgif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class GifDecoderTest {

    static GifDecoder decode(String path) throws Exception {
        GifDecoder decoder = new GifDecoder();
        assertTrue(decoder.decode(Files.readAllBytes(new File(path).toPath())));
        return decoder;
    }

    @Test
    public void interlacedRowsLandWhereThePlainOnesDo() throws Exception {
        GifDecoder interlaced = decode("src/test/resources/gif/stripes-interlaced.gif");
        int[] rows = new int[11];
        for (int y = 0; y < 11; y++) {
            rows[y] = interlaced.getFrame(0)[y * 8 + 3];
        }
        int k = 0xff000000, r = 0xffff0000, g = 0xff00ff00, b = 0xff0000ff, yl = 0xffffff00, m = 0xffff00ff;
        // Opaque ARGB black, red, green, blue, yellow and magenta. Their order shows that each
        // interlace pass put its rows in place.
        assertArrayEquals(new int[] {k, r, g, k, b, k, k, yl, k, k, m}, rows);
        // The whole interlaced frame must equal the non-interlaced one, pixel for pixel.
        assertArrayEquals(decode("src/test/resources/gif/stripes.gif").getFrame(0), interlaced.getFrame(0));
    }

    @Test
    public void framesKeepTheirDelaysAndNonGifsAreRefused() throws Exception {
        GifDecoder loading = decode("src/main/assets/loading.gif");
        assertEquals(64, loading.data.width);
        assertEquals(2, loading.data.frameCount);
        // Delays are in milliseconds after the decoder's conversion from hundredths.
        assertArrayEquals(new int[] {200, 200}, loading.data.delays);
        // The text is longer than 6 bytes, so the signature check itself is what refuses it.
        assertFalse(new GifDecoder().decode("not a gif at all".getBytes()));
    }
}
