/*
 * Parcelable.Creator that rebuilds a TelemetryData from an int and a list, reading values until
 * the parcel position reaches y.
 */
package play.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.y(parcel);
        int i = 0;
        ArrayList arraylist = null;
        while (parcel.dataPosition() < y) {
            int q = SafeParcelReader.q(parcel);
            switch (SafeParcelReader.i(q)) {
                case 1:
                    i = SafeParcelReader.s(parcel, q);
                    break;
                case 2:
                    // Case 2 holds a list whose elements are decoded by MethodInvocation.CREATOR.
                    arraylist = SafeParcelReader.g(parcel, q, MethodInvocation.CREATOR);
                    break;
                default:
                    // Unlisted cases go to SafeParcelReader.x. Without case 2 the list stays null,
                    // and without case 1 the int stays 0.
                    SafeParcelReader.x(parcel, q);
                    break;
            }
        }
        SafeParcelReader.h(parcel, y);
        return new TelemetryData(i, arraylist);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TelemetryData[i];
    }
}
