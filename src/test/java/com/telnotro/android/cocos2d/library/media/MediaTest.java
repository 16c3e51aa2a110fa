/*
 * Opens each kind of Media target on a started Application and checks the VIEW intent that was
 * started. Toggling Robolectric's activity check makes starts fail, which shows that openStore
 * swallows the failure and openLink does not.
 */
package com.telnotro.android.cocos2d.library.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.telnotro.android.cocos2d.library.Application;
import com.telnotro.android.cocos2d.library.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private ShadowActivity activity;

    @Before
    public void start() {
        // A new activity for each test, so intents started by an earlier test are not in this
        // queue.
        this.activity = shadowOf(Robolectric.buildActivity(Application.class).setup().get());
    }

    /**
     * Pops the next recorded start. If nothing was started, the intent is null and the next line
     * throws NullPointerException.
     */
    private void assertOpened(String uri) {
        Intent intent = this.activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void openStoreOpensTheMarketPageAndSwallowsAFailure() {
        Media.openStore("com.example.game");
        assertOpened("market://details?id=com.example.game");

        // From here on, Robolectric throws ActivityNotFoundException for any intent that no
        // registered activity resolves. Nothing is registered, so every start fails.
        shadowOf(Application.sharedInstance().getApplication()).checkActivities(true);
        Media.openStore("com.example.game");
        // openStore is expected to catch the exception, so no start is recorded.
        assertNull(this.activity.getNextStartedActivity());
    }

    @Test
    public void socialPageOpensInTheAppWhenInstalledElseOnTheWeb() {
        Media.openTwitter();
        // With no Twitter app installed, the page is expected to open as a web URL.
        assertOpened("https://www.twitter.com/examplestudio");

        Device.install("com.twitter.android");
        Media.openTwitter();
        // Once the app's package is present, the expected URI switches to the app's own scheme.
        assertOpened("twitter://user?user_id=1000000001");
    }

    @Test
    public void openLinkOpensTheUrlAndThrowsWithNothingToHandleIt() {
        Media.openLink("https://example.com/news");
        assertOpened("https://example.com/news");

        // The same failing setup as the store test, but openLink is expected to let the exception
        // through.
        shadowOf(Application.sharedInstance().getApplication()).checkActivities(true);
        try {
            Media.openLink("https://example.com/news");
            // This is thrown inside the try, but the catch takes only ActivityNotFoundException,
            // so it still fails the test.
            throw new AssertionError("openLink did not throw");
        } catch (ActivityNotFoundException expected) {
        }
    }
}
