/*
 * Parcelable.Creator that rebuilds a RootTelemetryConfiguration. It reads values until the parcel
 * position reaches y and passes the five values to the constructor in case order 1 to 5.
 */
package play.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.y(parcel);
        boolean flag = false;
        boolean flag1 = false;
        int i = 0;
        int j = 0;
        // k is declared last but filled by case 1, and it is the first constructor argument.
        int k = 0;
        while (parcel.dataPosition() < y) {
            int q = SafeParcelReader.q(parcel);
            switch (SafeParcelReader.i(q)) {
                case 1:
                    k = SafeParcelReader.s(parcel, q);
                    break;
                case 2:
                    flag = SafeParcelReader.j(parcel, q);
                    break;
                case 3:
                    flag1 = SafeParcelReader.j(parcel, q);
                    break;
                case 4:
                    i = SafeParcelReader.s(parcel, q);
                    break;
                case 5:
                    j = SafeParcelReader.s(parcel, q);
                    break;
                default:
                    // Any other case goes to SafeParcelReader.x. A repeated case keeps its last
                    // value, and a missing one leaves false or 0.
                    SafeParcelReader.x(parcel, q);
                    break;
            }
        }
        SafeParcelReader.h(parcel, y);
        return new RootTelemetryConfiguration(k, flag, flag1, i, j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RootTelemetryConfiguration[i];
    }
}
