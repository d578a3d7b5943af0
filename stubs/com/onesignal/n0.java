/*
 * Stand-in (push SDK): a received push notification; a is its payload.
 */
package com.onesignal;

public final class n0 {

    public PushPayload a;

    n0(PushPayload payload) {
        a = payload;
    }
}
