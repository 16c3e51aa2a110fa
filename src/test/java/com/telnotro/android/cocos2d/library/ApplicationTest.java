/*
 * Launches Application through the package's launch intent, as a launcher would, and checks in one
 * pass that it becomes the shared instance, that analytics hits reach the log and that Play Games
 * sign-in works.
 */
package com.telnotro.android.cocos2d.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.telnotro.android.cocos2d.library.analytics.Analytics;
import com.telnotro.android.cocos2d.library.services.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void startSetsUpAnalyticsAndServices() {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, in which case the next line throws
        // NullPointerException instead of failing the assertion.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Application.class.getName(), launch.getComponent().getClassName());

        // Robolectric's setup() drives create, start and resume, so every lifecycle call that
        // Application forwards has run.
        Application activity = Robolectric.buildActivity(Application.class, launch).setup().get();
        assertSame(activity, Application.sharedInstance());

        Analytics.sendScreen("title");
        // Exactly one hit is expected, so sendScreen must dispatch its hit before it returns and
        // not leave it queued.
        assertEquals(1, ShadowLog.getLogsForTag(GAServiceManager.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(GAServiceManager.TAG).get(0).msg.contains("&cd=title"));

        // Without this package, the Play services stub reports SERVICE_MISSING and sign-in cannot
        // succeed.
        Device.install(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
        // Signing out first means the later check sees a sign-in made here, not one left over in
        // the static flag.
        Services.signout();
        Services.signin();
        assertTrue(Services.signed());
    }
}
