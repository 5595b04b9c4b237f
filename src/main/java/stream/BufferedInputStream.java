package stream;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

import options.DecodeOptions;

/**
 * A markable stream whose buffer comes from the decode pool, so the header parsers can be rewound.
 */
public class BufferedInputStream extends RecyclableBufferedInputStream {

    public BufferedInputStream(InputStream in, DecodeOptions pool) {
        super(in, pool);
    }
}
