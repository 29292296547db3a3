/*
 * Binder-capable interface (IInterface) with a single no-argument cancel call.
 */
package play.common;

import android.os.IInterface;

public interface CancelCallback extends IInterface {
    void cancel();
}
