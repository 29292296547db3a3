/*
 * Binder-capable interface with one call, getService, which takes non-null callbacks and a request
 * that may be null.
 */
package play.common;

import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface ServiceBroker extends IInterface {

    void getService(@NonNull ServiceCallbacks callbacks, @Nullable GetServiceRequest request);
}
