/*
 * Callback whose handler reads the JSON data from its result and otherwise does nothing.
 */
package com.ixnevio.onesignalhandler;

import com.onesignal.g1;
import com.onesignal.n0;

import org.json.JSONObject;

public class NoOpNotificationReceiver implements g1.y {
    @Override
    public void a(n0 result) {
        JSONObject data = result.a.e;
    }
}
