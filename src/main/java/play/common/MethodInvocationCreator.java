/*
 * Parcelable.Creator that rebuilds a MethodInvocation. Each value up to position y is routed by
 * case number into one of nine locals, and these are handed to the constructor in case order 1 to
 * 9.
 */
package play.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int y = SafeParcelReader.y(parcel);
        int i = 0;
        int j = 0;
        long l = 0L;
        long l1 = 0L;
        String s = null;
        String s1 = null;
        int k = 0;
        int i1 = 0;
        // Only i2 starts at -1, so a parcel with no case 9 yields -1 there. Other missing ints and
        // longs give 0, and missing strings give null.
        int i2 = -1;
        while (parcel.dataPosition() < y) {
            int q = SafeParcelReader.q(parcel);
            switch (SafeParcelReader.i(q)) {
                case 1:
                    i = SafeParcelReader.s(parcel, q);
                    break;
                case 2:
                    j = SafeParcelReader.s(parcel, q);
                    break;
                case 3:
                    k = SafeParcelReader.s(parcel, q);
                    break;
                case 4:
                    // Cases 4 and 5 read with SafeParcelReader.u into long locals, while the int
                    // cases use s.
                    l = SafeParcelReader.u(parcel, q);
                    break;
                case 5:
                    l1 = SafeParcelReader.u(parcel, q);
                    break;
                case 6:
                    s = SafeParcelReader.d(parcel, q);
                    break;
                case 7:
                    s1 = SafeParcelReader.d(parcel, q);
                    break;
                case 8:
                    i1 = SafeParcelReader.s(parcel, q);
                    break;
                case 9:
                    i2 = SafeParcelReader.s(parcel, q);
                    break;
                default:
                    // Unlisted cases go to SafeParcelReader.x, and a repeated case overwrites the
                    // earlier value.
                    SafeParcelReader.x(parcel, q);
                    break;
            }
        }
        SafeParcelReader.h(parcel, y);
        // Example: a parcel holding only cases 1 and 6 produces (i, 0, 0, 0L, 0L, s, null, 0, -1).
        return new MethodInvocation(i, j, k, l, l1, s, s1, i1, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MethodInvocation[i];
    }
}
