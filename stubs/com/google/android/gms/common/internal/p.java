// Stand-in for Google Play services' precondition helper (com.google.android.gms.common.internal.p).
package com.google.android.gms.common.internal;

public class p {
    /** Returns the reference, or throws NullPointerException for null. */
    public static <T> T j(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
