/*
 * Helper for code that sizes views in whole pixels.
 */
package app.net;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

	/**
	 * Converts density-independent pixels to whole screen pixels for the context's display.
	 */
	public static int dpToPx(Context context, float dp) {
		// applyDimension scales by the display density and the result is rounded: 10 dp at density
		// 1.5 gives 15 px, and 3 dp gives 4.5, which rounds to 5.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}
