/*
 * Holds a container view weakly in b and a delegate in a, and passes native ad wrappers on to that
 * delegate. The private a first resolves the view; if the view is gone it passes a message to zm.d
 * and stops. Otherwise it records this holder in the static map c under that view, unless an entry
 * for the view already exists, and then calls e on the delegate, catching RemoteException. Both
 * public overloads unwrap their argument and call that private method.
 */
package com.google.android.gms.ads.p;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.r1;
import com.google.android.gms.internal.ads.zm;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class f {

    private WeakReference<View> b;

    private r1 a;

    /**
     * Weak keys let an entry be dropped once its view is no longer referenced anywhere else.
     */
    public static WeakHashMap<View, f> c = new WeakHashMap<>();

    private final void a(c.a.b.a.c.a_2 wrapper) {
        WeakReference<View> viewRef = this.b;
        View containerView;
        if (viewRef != null) {
            containerView = viewRef.get();
        } else {
            containerView = null;
        }

        if (containerView == null) {
            zm.d("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
        } else {
            if (!c.containsKey(containerView)) {
                c.put(containerView, this);
            }

            r1 delegate = this.a;
            if (delegate == null) {
                return;
            }

            try {
                delegate.e(wrapper);
            } catch (RemoteException e) {
                zm.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void a(c_2 nativeAd) {
        this.a((c.a.b.a.c.a_2) nativeAd.a());
    }

    public final void a(k nativeAd) {
        this.a((c.a.b.a.c.a_2) nativeAd.k());
    }


}
