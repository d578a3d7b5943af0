/*
 * Stand-in (push SDK): the result of opening a push notification; a is the notification.
 */
package com.onesignal;

public final class q0 {

    public n0 a;

    q0(n0 notification) {
        a = notification;
    }
}
