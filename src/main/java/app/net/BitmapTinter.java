package app.net;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.security.InvalidParameterException;

public class BitmapTinter {

	/**
	 * @param context                   the context to load the resources
	 * @param bitmapDrawableResourceId the drawable resrouce id of the image to be tinted
	 * @param colour                    colour to tint the image
	 * @return a tinted BitmapDrawable
	 */
	public static BitmapDrawable tint(Context context, @DrawableRes int bitmapDrawableResourceId, Integer colour) {
		// get a bitmap from the drawable
		Drawable originalDrawable = ContextCompat.getDrawable(context, bitmapDrawableResourceId);
		// Only bitmap-backed drawables can be tinted; any other kind returns null.
		if (!(originalDrawable instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap originalBitmap = ((BitmapDrawable) originalDrawable).getBitmap();

		return applyTintOverlay(context, originalBitmap, colour);
	}

	public static BitmapDrawable applyTintOverlay(Context context, Bitmap originalBitmap, Integer color) {
		Resources resources = context.getResources();

		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();
		// Draws into a new ARGB_8888 bitmap, so the source bitmap is left unchanged.
		Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(originalBitmap, 0, 0, null);
		// A null colour returns an untinted copy.
		if (color != null) {
			Paint paint = new Paint();
			paint.setColor(color);
			// SRC_ATOP paints the colour only where the copied image already has pixels and keeps
			// their alpha, so transparent areas stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			canvas.drawRect(0, 0, width, height, paint);
		}

		return new BitmapDrawable(resources, resultBitmap);
	}


	/**
	 * Returns whether a touch lands on a non-transparent pixel; any scale type other than
	 * FIT_CENTER throws.
	 */
	public static boolean isPixelTouched(Bitmap bitmap, ImageView containerImageView, MotionEvent evt) {
		// bitmap touch allowed only for ImageView with scaleType set to FIT_CENTER
		if (!containerImageView.getScaleType().equals(ImageView.ScaleType.FIT_CENTER)) {
			throw new InvalidParameterException("containerImageView does not have scaleType set to FIT_CENTER");
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int containerWidth = containerImageView.getWidth();
		int containerHeight = containerImageView.getHeight();

		int x = (int) evt.getX();
		int y = (int) evt.getY();
		if (bitmapWidth != containerWidth || bitmapHeight != containerHeight) {
			// FIT_CENTER scales both axes by the same factor and centres the image, so the
			// letterbox offset is removed before scaling view coordinates to bitmap coordinates.
			float scale = Math.min((float) containerWidth / bitmapWidth, (float) containerHeight / bitmapHeight);
			float offsetX = (containerWidth - bitmapWidth * scale) / 2f;
			float offsetY = (containerHeight - bitmapHeight * scale) / 2f;
			x = (int) Math.floor((evt.getX() - offsetX) / scale);
			y = (int) Math.floor((evt.getY() - offsetY) / scale);
		}
		// Touches outside the bitmap count as misses instead of reaching getPixel with bad
		// coordinates.
		if (x >= 0 && x < bitmapWidth && y >= 0 && y < bitmapHeight) {
			int touchedPixel = bitmap.getPixel(x, y);
			// Only a pixel equal to Color.TRANSPARENT is a miss; partly transparent pixels count
			// as hits.
			return (touchedPixel != Color.TRANSPARENT);
		}

		return false;
	}


	/**
	 * Same lookup as tint without tinting; returns the drawable's own bitmap, not a
	 * copy.
	 */
	public static Bitmap getBitmap(Context context, @DrawableRes int bitmapDrawableResourceId){
		// get a bitmap from the drawable
		Drawable originalDrawable = ContextCompat.getDrawable(context, bitmapDrawableResourceId);

		if (!(originalDrawable instanceof BitmapDrawable)) {
			return null;
		}

		Bitmap originalBitmap = ((BitmapDrawable) originalDrawable).getBitmap();

		return originalBitmap;
	}

	public static Bitmap tintBitmap(int color, Bitmap bmp)
	{
		// The copy is mutable because a Canvas can only draw into a mutable bitmap.
		Bitmap alphaBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(alphaBitmap);
		// SRC_IN replaces every pixel's colour with the given colour and keeps its alpha.
		canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
		canvas.drawBitmap(bmp, 0.0F, -2.0F, null);

		return alphaBitmap;
	}
}
