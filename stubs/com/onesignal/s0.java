/*
 * Stand-in (push SDK): a push as the notification extender gets it; a is its payload.
 */
package com.onesignal;

public final class s0 {

    public PushPayload a;

    s0(PushPayload payload) {
        a = payload;
    }
}
