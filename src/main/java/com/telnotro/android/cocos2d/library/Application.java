/*
 * Keeps the most recently created activity in a static field and forwards each lifecycle step to
 * the Analytics and Services singletons, always Analytics first. On the way up the platform's
 * handler runs before the forwarding; on the way down it runs after.
 */
package com.telnotro.android.cocos2d.library;

import android.app.Activity;
import android.os.Bundle;

import com.telnotro.android.cocos2d.library.analytics.Analytics;
import com.telnotro.android.cocos2d.library.services.Services;

/**
 * The game's activity. The bridge's static calls reach it through sharedInstance(), and its
 * lifecycle is handed on to Analytics and Services.
 */
public class Application extends Activity {
    /**
     * Null until the first onCreate. onDestroy does not clear it, so it keeps pointing at the last
     * activity created, even after that activity is destroyed.
     */
    private static Application Instance;

    public static Application sharedInstance() {
        return Application.Instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the forwarded calls, so the activity can already be reached through
        // sharedInstance() while they run.
        Application.Instance = this;

        Analytics.sharedInstance().onCreate();
        Services.sharedInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Analytics.sharedInstance().onStart();
        Services.sharedInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.sharedInstance().onResume();
        Services.sharedInstance().onResume();
    }

    @Override
    protected void onPause() {
        // The tear-down order mirrors start-up: the helpers stop before the activity itself
        // pauses, stops or is destroyed.
        Analytics.sharedInstance().onPause();
        Services.sharedInstance().onPause();

        super.onPause();
    }

    @Override
    protected void onStop() {
        Analytics.sharedInstance().onStop();
        Services.sharedInstance().onStop();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Analytics.sharedInstance().onDestroy();
        Services.sharedInstance().onDestroy();

        super.onDestroy();
    }
}
