/*
 * Binder-capable callback interface with three methods that each take an int first: onPostInit,
 * onConnected with a non-null binder and Bundle, and onStatus with a non-null Bundle.
 */
package play.common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzk;

public interface ServiceCallbacks extends IInterface {
    void onPostInit(int i, IBinder ibinder, zzk zzkbundle);

    void onConnected(int i, @NonNull IBinder ibinder, @NonNull Bundle bundle);

    void onStatus(int i, @NonNull Bundle bundle);
}
