/*
 * Parcelable.Creator that rebuilds a ClientIdentity by reading values until the parcel position
 * reaches y, routing each by SafeParcelReader.i(q).
 */
package play.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.y(parcel);
        int i = 0;
        String s = null;
        // Case 1 fills the int and case 2 the string. A repeated case overwrites the earlier
        // value, and a missing one leaves 0 or null.
        while (parcel.dataPosition() < y) {
            int q = SafeParcelReader.q(parcel);
            switch (SafeParcelReader.i(q)) {
                case 1:
                    i = SafeParcelReader.s(parcel, q);
                    break;
                case 2:
                    s = SafeParcelReader.d(parcel, q);
                    break;
                default:
                    SafeParcelReader.x(parcel, q);
                    break;
            }
        }
        SafeParcelReader.h(parcel, y);
        return new ClientIdentity(i, s);
    }

    @Override
    public final Object[] newArray(int i) {
        // Elements start as null, and a negative size throws NegativeArraySizeException.
        return new ClientIdentity[i];
    }
}
