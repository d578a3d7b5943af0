/*
 * Stand-in for the push SDK's entry point (not served; there is no push server here). o(Context)
 * starts the init builder n; its a() keeps the handlers it was given, and the push service y
 * hands each delivered push to the received handler (y) and each tapped one to the opened
 * handler (x).
 */
package com.onesignal;

import android.content.Context;

public final class g1 {

    /** How a push that arrives while the app is in focus is shown. */
    public enum z {
        Notification
    }

    /** Told when a push notification is opened. */
    public interface x {
        void a(q0 result);
    }

    /** Told when a push notification is received. */
    public interface y {
        void a(n0 notification);
    }

    static y receivedHandler;
    static x openedHandler;

    private g1() {
    }

    public static n o(Context context) {
        return new n();
    }

    /** The init builder. */
    public static final class n {

        private y received;
        private x opened;

        n() {
        }

        public n a(z displayOption) {
            return this;
        }

        public n a(y handler) {
            received = handler;
            return this;
        }

        public n a(x handler) {
            opened = handler;
            return this;
        }

        /** Whether to unsubscribe when notifications are disabled; there is no subscription here. */
        public n a(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /** Init: keeps the handlers. */
        public void a() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
