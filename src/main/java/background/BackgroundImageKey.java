/*
 * A pass-through Glide transformation whose only job is to supply a cache id.
 */
package background;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import app.navigation.ContentSource;

/**
 * Leaves the background bitmap as it is, but keys it by day and tab, so Glide's cache keeps one
 * background per day and tab.
 */
public class BackgroundImageKey extends BitmapTransformation {
    private final String dayKey;
    private final ContentSource tab;

    public BackgroundImageKey(Context context, String dayKey, ContentSource tab) {
        super(context);
        this.dayKey = dayKey;
        this.tab = tab;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Returns the input unchanged, and no bitmap is taken from the pool.
        return toTransform;
    }

    @Override
    public String getId() {
        // For dayKey d and tab T the id is "bg-d-T", with T given by the tab's toString. Each new
        // day or tab therefore gets its own cache entry.
        return "bg-" + dayKey + "-" + tab;
    }
}
