/*
 * Covers Services' sign-in flag, the lost and failed connection callbacks, and when updates and
 * screens reach Play Games. The client stub logs updates under its tag, and screens show up as
 * activities started for result. Before each test, Play services are installed, the static flag is
 * cleared and the log is emptied, so each test starts signed out.
 */
package com.telnotro.android.cocos2d.library.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.telnotro.android.cocos2d.library.Application;
import com.telnotro.android.cocos2d.library.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private ShadowActivity activity;

    /**
     * The sign-in flag is static, so a test that signed in must not leave the next one signed in.
     */
    @Before
    public void start() {
        // The order in this method matters. Installing Play services comes before signout, and
        // clearing the log comes last, so lines logged during start-up and sign-out don't shift
        // the indices the tests read.
        this.activity = shadowOf(Robolectric.buildActivity(Application.class).setup().get());
        Device.install(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
        Services.signout();
        ShadowLog.clear();
    }

    /**
     * Pops the next start for result and checks both its action and its request code.
     */
    private void assertStartedForResult(String action, int requestCode) {
        ShadowActivity.IntentForResult started = this.activity.getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void signinAndSignoutWithPlayServices() {
        assertFalse(Services.signed());
        Services.signin();
        assertTrue(Services.signed());
        Services.signout();
        assertFalse(Services.signed());
    }

    /**
     * The client calls onDisconnected when its service connection is lost.
     */
    @Test
    public void lostConnectionSignsOut() {
        Services.signin();
        // Reaches into Services' helper to deliver the callback that a lost connection would
        // trigger.
        Services.sharedInstance().helper.onDisconnected();
        assertFalse(Services.signed());

        // When signed out, showScores is expected to sign in instead of showing the screen. The
        // stub connects at once, so signed() turns true and nothing is started.
        Services.showScores();
        assertNull(this.activity.getNextStartedActivityForResult());
        assertTrue(Services.signed());
    }

    @Test
    public void signinWithoutPlayServicesStaysSignedOut() {
        // Without the package, the Play services stub reports SERVICE_MISSING.
        Device.remove(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
        Services.signin();
        assertFalse(Services.signed());
    }

    @Test
    public void screensShowWhenSignedInElseSignIn() {
        // The first call only signs in. A screen is expected only from the second call.
        Services.showScores();
        assertNull(this.activity.getNextStartedActivityForResult());
        assertTrue(Services.signed());

        Services.showScores();
        // The leaderboards screen is expected with request code 9004, and the achievements screen
        // with 9003.
        assertStartedForResult(GamesClient.ACTION_SHOW_LEADERBOARDS, 9004);
        Services.showAchievements();
        assertStartedForResult(GamesClient.ACTION_SHOW_ACHIEVEMENTS, 9003);
    }

    @Test
    public void updatesReachTheClientOnlyWhenSignedIn() {
        Services.updateScores("stage1", 120);
        Services.updateAchievements("first-win", 100);
        // While signed out, neither update should reach the client at all.
        assertTrue(ShadowLog.getLogsForTag(GamesClient.TAG).isEmpty());

        Services.signin();
        Services.updateScores("stage1", 120);
        Services.updateAchievements("first-win", 100);
        // Index 0 is the "connect [...]" line the stub logs on sign-in, so the score is at index 1
        // and the achievement at index 2.
        assertEquals("submitScore stage1 120", ShadowLog.getLogsForTag(GamesClient.TAG).get(1).msg);
        assertEquals("unlockAchievement first-win", ShadowLog.getLogsForTag(GamesClient.TAG).get(2).msg);
    }

    @Test
    public void connectionFailureStartsItsResolution() {
        Services.signin();
        // Recent Android versions require a mutability flag on every PendingIntent.
        PendingIntent resolution = PendingIntent.getActivity(Application.sharedInstance(), 0, new Intent("com.example.RESOLVE"), PendingIntent.FLAG_IMMUTABLE);
        // A failure that has a resolution is expected to sign out and start that resolution for
        // result 9001.
        Services.sharedInstance().helper.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, resolution));
        assertFalse(Services.signed());
        assertStartedForResult("com.example.RESOLVE", 9001);

        // With a null resolution, hasResolution() is false. The test expects the user to stay
        // signed out and nothing to be started.
        Services.sharedInstance().helper.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        assertFalse(Services.signed());
        assertNull(this.activity.getNextStartedActivityForResult());
    }
}
