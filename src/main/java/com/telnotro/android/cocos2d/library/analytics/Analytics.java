/*
 * Wraps an EasyTracker for Google Analytics behind static send methods. Each send method builds
 * one hit with MapBuilder, sends it, and then asks GAServiceManager to dispatch queued hits right
 * away. The tracker is stored by the constructor, which sharedInstance calls lazily, so an
 * instance must exist before any send method runs. onStart and onStop forward the activity
 * lifecycle to the tracker; the other lifecycle hooks do nothing.
 */
package com.telnotro.android.cocos2d.library.analytics;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.MapBuilder;
import com.telnotro.android.cocos2d.library.Application;

public class Analytics {
    /**
     * Set only in the constructor; every static send method reads it.
     */
    private static EasyTracker Tracker;
    private static Analytics Instance;

    /**
     * Also stores itself as the shared instance, so a direct new Analytics() replaces whatever
     * sharedInstance returned before.
     */
    public Analytics() {
        Analytics.Instance = this;
        Analytics.Tracker = EasyTracker.getInstance(Application.sharedInstance());
        Analytics.Tracker.activityStart(Application.sharedInstance());
    }

    public void onCreate() {
    }

    public void onDestroy() {

    }

    public void onStart() {
        EasyTracker.getInstance(Application.sharedInstance()).activityStart(Application.sharedInstance());
    }

    public void onStop() {
        EasyTracker.getInstance(Application.sharedInstance()).activityStop(Application.sharedInstance());
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public static void sendScreen(String screen) {
        // set stores the screen name on the tracker, so it stays attached to later hits too, not
        // only to this app view.
        Analytics.Tracker.set("&cd", screen);
        Analytics.Tracker.send(MapBuilder.createAppView().build());

        GAServiceManager.getInstance().dispatchLocalHits();
    }

    public static void sendEvent(String category, String action, String label, long value) {
        Analytics.Tracker.send(MapBuilder.createEvent(category, action, label, value).build());

        GAServiceManager.getInstance().dispatchLocalHits();
    }

    public static void sendSocial(String service, String action, String label) {
        Analytics.Tracker.send(MapBuilder.createSocial(service, action, label).build());

        GAServiceManager.getInstance().dispatchLocalHits();
    }

    public static void sendTransaction(String id, String item, double price) {
        // Tax and shipping are sent as zero and the currency is fixed at USD, so price is the
        // whole revenue of the transaction.
        Analytics.Tracker.send(MapBuilder.createTransaction(id, item, price, 0.00, 0.00, "USD").build());

        GAServiceManager.getInstance().dispatchLocalHits();
    }

    public static Analytics sharedInstance() {
        if (Analytics.Instance == null) {
            Analytics.Instance = new Analytics();
        }

        return Analytics.Instance;
    }
}
