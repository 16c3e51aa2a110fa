package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Google Analytics v3's GAServiceManager, which the project cannot fetch: holds the
 * queued hits and, in place of sending them to the server, writes each to the Android log under
 * the tag "GoogleAnalytics".
 */
public class GAServiceManager {
    public static final String TAG = "GoogleAnalytics";

    private static GAServiceManager Instance;

    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public static GAServiceManager getInstance() {
        if (GAServiceManager.Instance == null) {
            GAServiceManager.Instance = new GAServiceManager();
        }

        return GAServiceManager.Instance;
    }

    synchronized void queue(Map<String, String> hit) {
        this.hits.add(hit);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : this.hits) {
            Log.i(GAServiceManager.TAG, "hit " + new TreeMap<String, String>(hit));
        }

        this.hits.clear();
    }
}
