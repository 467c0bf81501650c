// Stand-in for the Umbra SDK's pair of two values.
package com.milavan.umbra.common.util;

public class Duo<A, B> {
    public final A m1;
    public final B m2;

    public Duo(A m1, B m2) {
        this.m1 = m1;
        this.m2 = m2;
    }
}
