/*
 * Checks at runtime, through ContextCompat.checkSelfPermission, whether the app holds fine
 * location permission or, from API level TIRAMISU on, notification permission. Any throwable from
 * the check is logged and reported as not granted.
 */
package app.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
	public static boolean hasLocationPermission(@NonNull Context context) {
		return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
		try {
			int check = ContextCompat.checkSelfPermission(context, permission);
			return (check == PackageManager.PERMISSION_GRANTED);
		} catch (Throwable throwable) {
			Log.e("PermissionHelper", String.format("Failure checking permissions %s", permission), throwable);
		}
		return false;
	}

	public static boolean hasNotificationPermission(@NonNull Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return PermissionHelper.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS);
		} else {
			// Earlier API levels have no runtime notification permission, so it counts as granted.
			return true;
		}
	}
}
