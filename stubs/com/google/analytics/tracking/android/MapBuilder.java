package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's MapBuilder, which the project cannot fetch: builds one hit of
 * each type that Analytics sends, keyed by the measurement protocol's parameter names.
 */
public class MapBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    private MapBuilder(String type) {
        this.set("&t", type);
    }

    public static MapBuilder createAppView() {
        return new MapBuilder("appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder("event").set("&ec", category).set("&ea", action).set("&el", label).set("&ev", value);
    }

    public static MapBuilder createSocial(String network, String action, String target) {
        return new MapBuilder("social").set("&sn", network).set("&sa", action).set("&st", target);
    }

    public static MapBuilder createTransaction(String id, String affiliation, Double revenue, Double tax, Double shipping, String currency) {
        return new MapBuilder("transaction").set("&ti", id).set("&ta", affiliation).set("&tr", revenue)
                .set("&tt", tax).set("&ts", shipping).set("&cu", currency);
    }

    /**
     * A field given as null is left out of the hit.
     */
    private MapBuilder set(String key, Object value) {
        if (value != null) {
            this.hit.put(key, String.valueOf(value));
        }

        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(this.hit);
    }
}
