/*
 * Checks that the header helpers read the image type and the orientation out of raw bytes, given
 * either as a stream or as a buffer, through a list holding only the default parser. Stream reads
 * draw on a shared array pool. The fixtures are minimal JPEG and PNG headers, and a null stream
 * shows the fallback.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderUtilsTest {

    /**
     * A single-parser list, so each result comes from the default parser alone.
     */
    private final List<ImageHeaderParser> parsers =
            Collections.<ImageHeaderParser>singletonList(new DefaultImageHeaderParser());

    /** A JPEG header whose EXIF block says orientation 6 (rotate 90). */
    private static byte[] jpegWithOrientation6() {
        return new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
                'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
    }

    /** A PNG signature and IHDR chunk of an RGB image without alpha. */
    private static byte[] png() {
        return new byte[] {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A,
                0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0, 0, 0, 0};
    }

    @Test
    public void readsTypeAndOrientationFromStreamAndBuffer() throws Exception {
        // The pool lends the byte arrays the parser reads into; only the stream and orientation
        // calls take it.
        ArrayPool pool = new LruArrayPool();
        InputStream jpeg = new ByteArrayInputStream(jpegWithOrientation6());
        assertEquals(ImageType.JPEG, ImageHeaderUtils.getImageTypeFromStream(parsers, jpeg, pool));
        // The same stream is rewound for the orientation parser.
        assertEquals(6, ImageHeaderUtils.getOrientationFromStream(parsers, jpeg, pool));
        assertEquals(6, ImageHeaderUtils.getOrientationFromBuffer(parsers, ByteBuffer.wrap(jpegWithOrientation6()), pool));
        assertEquals(ImageType.PNG, ImageHeaderUtils.getImageTypeFromBuffer(parsers, ByteBuffer.wrap(png())));
        // For the PNG header the default parser gives the unknown-orientation constant instead of
        // a number.
        assertEquals(ImageHeaderParser.UNKNOWN_ORIENTATION,
                ImageHeaderUtils.getOrientationFromStream(parsers, new ByteArrayInputStream(png()), pool));
        // A null stream does not throw; it yields the UNKNOWN type.
        assertEquals(ImageType.UNKNOWN, ImageHeaderUtils.getImageTypeFromStream(parsers, null, pool));
    }
}
