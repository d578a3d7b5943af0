/*
 * Stand-in for the mobile ads SDK's remote delegate of a native ad view (not rebuilt): e() hands it
 * the wrapped ad.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface r1 {

    void e(c.a.b.a.c.a_2 wrapper) throws RemoteException;
}
