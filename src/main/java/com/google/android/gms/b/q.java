package com.google.android.gms.b;

/**
 * One bitsliced step over a shared p; the implementations keep the state they were built with.
 */
public interface q {
    void a(byte[] first, byte[] second);
}
