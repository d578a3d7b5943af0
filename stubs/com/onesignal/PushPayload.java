/*
 * Stand-in (push SDK): what a push carries: its title, its text and its data (e).
 */
package com.onesignal;

import org.json.JSONObject;

public final class PushPayload {

    public String title;
    public String body;
    public JSONObject e;
}
