/*
 * Starts Application before each test so Analytics goes through its lifecycle, then sends hits and
 * checks the lines the analytics stub logs for them. Each line shows a sorted map, such as
 * "{&cd=menu, &t=appview}", so the checks look for "&key=value" substrings.
 */
package com.telnotro.android.cocos2d.library.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.analytics.tracking.android.GAServiceManager;
import com.telnotro.android.cocos2d.library.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    public void start() {
        // A fresh activity per test repeats the lifecycle that Analytics needs before it can send.
        Robolectric.buildActivity(Application.class).setup();
    }

    /**
     * The index counts GoogleAnalytics log lines in the order they were written. Asking for a
     * missing index throws IndexOutOfBoundsException instead of a readable failure.
     */
    private static void assertHit(int index, String... fields) {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(GAServiceManager.TAG);
        for (String field : fields) {
            assertTrue(hits.get(index).msg + " lacks " + field, hits.get(index).msg.contains(field));
        }
    }

    @Test
    public void eachSendDispatchesItsHit() {
        Analytics.sendScreen("menu");
        Analytics.sendEvent("game", "start", "stage 1", 3);
        Analytics.sendSocial("twitter", "tweet", "score");
        // Tax, shipping and currency are not passed here, but index 3 expects 0.0, 0.0 and USD.
        Analytics.sendTransaction("order-1", "coins", 0.99);

        // Four sends give four lines, so a send must log one hit and no more.
        assertEquals(4, ShadowLog.getLogsForTag(GAServiceManager.TAG).size());
        assertHit(0, "&t=appview", "&cd=menu");
        assertHit(1, "&t=event", "&ec=game", "&ea=start", "&el=stage 1", "&ev=3");
        assertHit(2, "&t=social", "&sn=twitter", "&sa=tweet", "&st=score");
        assertHit(3, "&t=transaction", "&ti=order-1", "&ta=coins", "&tr=0.99", "&tt=0.0", "&ts=0.0", "&cu=USD");
    }

    @Test
    public void screenNameIsCarriedByLaterHits() {
        Analytics.sendScreen("shop");
        Analytics.sendEvent("shop", "buy", "coins", 1);

        // Index 1 is the event. Index 0 is the appview that set the screen name, which the event
        // is expected to carry on.
        assertHit(1, "&t=event", "&cd=shop");
    }
}
