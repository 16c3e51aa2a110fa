package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's EasyTracker, which the project cannot fetch: one tracker whose
 * fields every later hit carries. Hits are queued on GAServiceManager until it dispatches them.
 */
public class EasyTracker {
    private static EasyTracker Instance;

    private final Map<String, String> fields = new HashMap<String, String>();

    /**
     * The session control ("&sc") that the next hit carries once: start or end.
     */
    private String session;

    public static EasyTracker getInstance(Context context) {
        if (EasyTracker.Instance == null) {
            EasyTracker.Instance = new EasyTracker();
        }

        return EasyTracker.Instance;
    }

    public void set(String key, String value) {
        this.fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(this.fields);
        hit.putAll(params);
        if (this.session != null) {
            hit.put("&sc", this.session);
            this.session = null;
        }

        GAServiceManager.getInstance().queue(hit);
    }

    public void activityStart(Activity activity) {
        this.session = "start";
    }

    public void activityStop(Activity activity) {
        this.session = "end";
    }
}
