/*
 * Static helper only; the private constructor prevents instances.
 */
package imaging;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;

/**
 * The Glide signature for webcam images: it changes every few minutes, so a cached image is
 * fetched again once it may be stale.
 */
public final class ImageRequestOptions {
    /**
     * Five minutes, which is 300000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000L;

    private ImageRequestOptions() {
    }

    public static Key getDefaultOptions() {
        // Integer division puts the clock into buckets: at 600000 ms and at 899999 ms the
        // signature is "2", and at 900000 ms it becomes "3". The change makes Glide miss its cache
        // and fetch the image again.
        return new StringSignature(String.valueOf(System.currentTimeMillis() / REFRESH_INTERVAL_MS));
    }
}
