/*
 * On each broadcast it receives, logs a boot message and starts WidgetUpdateService.
 */
package si.ralrorel.triglavalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import si.ralrorel.triglavalarm.service.WidgetUpdateService;

public class SystemBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Log for debugging purpose
        Log.d("BootReceiver", "Phone boot completed. Starting widget update service");

        // From Android 8.0 a background app must use startForegroundService, and the service must
        // then call startForeground promptly or the system stops it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(WidgetUpdateService.createServiceIntent(context));
        } else {
            context.startService(WidgetUpdateService.createServiceIntent(context));
        }
    }
}
