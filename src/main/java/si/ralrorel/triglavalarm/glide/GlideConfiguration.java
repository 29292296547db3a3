/*
 * Glide module that sets the bitmap decode format when Glide is built: ARGB_8888 on API 19 and
 * later unless the device reports low RAM, RGB_565 otherwise. It registers no components.
 */
package si.ralrorel.triglavalarm.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.module.GlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Low-memory devices decode with the smaller 16-bit format
        if (Build.VERSION.SDK_INT >= 19 && !activityManager.isLowRamDevice()) {
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        } else {
            builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
