/*
 * Finds an image's orientation or type by asking each ImageHeaderParser in list order and keeping
 * the first answer that is not the not-found value, which is -1 for orientation and
 * ImageType.UNKNOWN for type. Each public entry point wraps its source (a file descriptor reached
 * through a rewinder, an InputStream, or a ByteBuffer) in a one-method callback, OrientationParser
 * or TypeParser. runOrientationParsers and runTypeParsers then loop over the parsers with that
 * callback. The stream and descriptor callbacks reposition their source around every parser call,
 * so each parser reads from the same starting point. A null stream or buffer returns the not-found
 * value without consulting any parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holds static helpers only and keeps no state between calls, so every caller supplies its own
 * parser list, source and pool.
 */
public final class ImageHeaderUtils {

    /**
     * Each parser gets a fresh buffered stream over the descriptor returned by rewindAndGet(). The
     * finally block closes that stream and calls rewindAndGet() again, and both steps run even
     * when getOrientation throws, so the next parser and the caller find the rewinder called after
     * the last read.
     */
    @RequiresApi(21)
    public static int getOrientationFromFd(@NonNull List<ImageHeaderParser> parsers,
                                           @NonNull final ParcelFileDescriptorRewinder rewinder,
                                           @NonNull final ArrayPool byteArrayPool) throws IOException {
        return runOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // A failed close is swallowed so that it cannot replace the parser's
                            // result or the exception already in flight.
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                    rewinder.rewindAndGet();
                }

                return orientation;
            }
        });
    }

    /**
     * A stream that cannot mark is wrapped in a RecyclableBufferedInputStream. The stream is
     * marked once, and reset() after every parser returns it to that mark, so all parsers see the
     * same first bytes. A null stream gives -1.
     */
    public static int getOrientationFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is,
                                               @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        } else {
            InputStream markable = is;
            if (!is.markSupported()) {
                markable = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // The read limit lets parsers consume up to 5,242,880 bytes past the mark while
            // reset() can still return to it.
            markable.mark(5242880);
            final InputStream markedStream = markable;
            return runOrientationParsers(parsers, new OrientationParser() {
                @Override
                public int parseOrientation(ImageHeaderParser parser) throws IOException {
                    int orientation;
                    try {
                        orientation = parser.getOrientation(markedStream, byteArrayPool);
                    } finally {
                        // Reset runs even when getOrientation throws, which leaves the stream back
                        // at the mark for the caller.
                        markedStream.reset();
                    }

                    return orientation;
                }
            });
        }
    }

    /**
     * Every parser receives the same buffer object and nothing here repositions it between
     * parsers. A null buffer gives -1.
     */
    public static int getOrientationFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer,
                                               @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        } else {
            return runOrientationParsers(parsers, new OrientationParser() {
                @Override
                public int parseOrientation(ImageHeaderParser parser) throws IOException {
                    return parser.getOrientation(buffer, byteArrayPool);
                }
            });
        }
    }

    /**
     * Calls the callback once per parser in list order and returns the first result other than -1.
     * An empty list, or one where every parser answers -1, gives -1, and an IOException from any
     * parser ends the loop and propagates. For example, answers of -1, 6 and 3 return 6, and the
     * third parser is never called.
     */
    private static int runOrientationParsers(@NonNull List<ImageHeaderParser> parsers, OrientationParser parser) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            ImageHeaderParser ithParser = parsers.get(i);
            int orientation = parser.parseOrientation(ithParser);
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    /**
     * Follows the same per-parser open, close and rewind sequence as getOrientationFromFd, but
     * getType takes only the stream, so the pool is used only for the buffered wrapper.
     */
    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType getImageTypeFromFd(@NonNull List<ImageHeaderParser> parsers,
                                                                 @NonNull final ParcelFileDescriptorRewinder rewinder,
                                                                 @NonNull final ArrayPool byteArrayPool) throws IOException {
        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                    // Runs even if getType throws, so the rewinder is called after every parser
                    // attempt.
                    rewinder.rewindAndGet();
                }

                return type;

            }
        });
    }

    /**
     * Marks once and resets after each parser, as getOrientationFromStream does. A null stream
     * gives UNKNOWN without touching the parser list.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is,
                                                                     @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            InputStream markable = is;
            if (!is.markSupported()) {
                markable = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            markable.mark(5242880);
            final InputStream markedStream = markable;
            return runTypeParsers(parsers, new TypeParser() {
                @Override
                public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                    ImageHeaderParser.ImageType type;
                    try {
                        type = parser.getType(markedStream);
                    } finally {
                        markedStream.reset();
                    }

                    return type;
                }
            });
        }
    }

    /**
     * Needs no pool because getType on a buffer takes only the buffer. A null buffer yields
     * UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
        return buffer == null ? ImageHeaderParser.ImageType.UNKNOWN : runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageHeaderParser.ImageType parseType(@NonNull ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Returns the first type that is not UNKNOWN, in list order. For example, answers UNKNOWN,
     * JPEG and PNG return JPEG after two calls, and an empty list returns UNKNOWN.
     */
    @NonNull
    private static ImageHeaderParser.ImageType runTypeParsers(@NonNull List<ImageHeaderParser> parsers, TypeParser parser) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            ImageHeaderParser ithParser = parsers.get(i);
            ImageHeaderParser.ImageType imageType = parser.parseType(ithParser);
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Adapts one source to a single parser call, so runOrientationParsers can loop over parsers
     * without knowing which kind of source is being read.
     */
    private interface OrientationParser {
        int parseOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Plays the same role for type detection that OrientationParser plays for orientation.
     */
    private interface TypeParser {
        ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException;
    }
}
