/*
 * Static helper that passes a supplier straight to h_2.a and returns its result.
 */
package s4;

import d5.a_2;

public final class g_2 extends i_2 {

    public static <T> f_2<T> a(a_2<? extends T> supplier) {
        return h_2.a(supplier);
    }
}
