/*
 * Parcelable.Creator that rebuilds a ConnectionTelemetryConfiguration. It reads values one at a
 * time until the parcel position reaches y, stores each by its case number, and passes them to the
 * constructor in case order 1 to 6.
 */
package play.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.y(parcel);
        // These are the values used when a case never appears: null for the configuration and both
        // arrays, false for the flags, and 0 for the int.
        RootTelemetryConfiguration configuration = null;
        int[] ai = null;
        int[] ai1 = null;
        boolean flag = false;
        boolean flag1 = false;
        int i = 0;
        while (parcel.dataPosition() < y) {
            int q = SafeParcelReader.q(parcel);
            switch (SafeParcelReader.i(q)) {
                case 1:
                    // Case 1 holds a nested RootTelemetryConfiguration, decoded with that class's
                    // CREATOR.
                    configuration = SafeParcelReader.c(parcel, q, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    flag = SafeParcelReader.j(parcel, q);
                    break;
                case 3:
                    flag1 = SafeParcelReader.j(parcel, q);
                    break;
                case 4:
                    ai = SafeParcelReader.b(parcel, q);
                    break;
                case 5:
                    i = SafeParcelReader.s(parcel, q);
                    break;
                case 6:
                    ai1 = SafeParcelReader.b(parcel, q);
                    break;
                default:
                    // Any other case goes to SafeParcelReader.x, and a case seen twice keeps its
                    // last value.
                    SafeParcelReader.x(parcel, q);
                    break;
            }
        }
        // Runs once the loop has ended, with the same y.
        SafeParcelReader.h(parcel, y);
        return new ConnectionTelemetryConfiguration(configuration, flag, flag1, ai, i, ai1);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionTelemetryConfiguration[i];
    }
}
