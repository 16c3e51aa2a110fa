/*
 * Launches Application under Robolectric, then runs each bridge call through call(), which prints
 * what the call left behind. That covers Google Analytics and Play Games log lines, the activities
 * it started and the sign-in flag. It asserts nothing, so it fails only if a call throws. The
 * order matters: sign-in is tried once before the Play services package is installed and once
 * after, and the updates and screens follow the successful sign-in.
 */
package com.telnotro.android.cocos2d.library;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.telnotro.android.cocos2d.library.analytics.Analytics;
import com.telnotro.android.cocos2d.library.media.Media;
import com.telnotro.android.cocos2d.library.services.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches Application under Robolectric, then makes the calls that the game's
 * native code makes through the bridge, printing what each one logs, starts and leaves signed().
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * The shadow of the launched activity. call() drains the activities it records as started.
     */
    private ShadowActivity activity;

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so Analytics and Services are set up before the
        // first call.
        this.activity = shadowOf(Robolectric.buildActivity(Application.class, launch).setup().get());
        // Prints the component in short form, package then class.
        System.out.println("launched " + Application.sharedInstance().getComponentName().flattenToShortString());

        this.call("Analytics.sendScreen(\"menu\")", () -> Analytics.sendScreen("menu"));
        this.call("Analytics.sendEvent(\"game\", \"start\", \"stage 1\", 3)", () -> Analytics.sendEvent("game", "start", "stage 1", 3));
        this.call("Analytics.sendSocial(\"twitter\", \"tweet\", \"score\")", () -> Analytics.sendSocial("twitter", "tweet", "score"));
        this.call("Analytics.sendTransaction(\"order-1\", \"coins\", 0.99)", () -> Analytics.sendTransaction("order-1", "coins", 0.99));

        this.call("Media.openStore(\"com.example.game\")", () -> Media.openStore("com.example.game"));
        this.call("Media.openTwitter()", Media::openTwitter);
        this.call("Media.openFacebook()", Media::openFacebook);
        this.call("Media.openVkontakte()", Media::openVkontakte);
        this.call("Media.openLink(\"https://example.com/news\")", () -> Media.openLink("https://example.com/news"));

        // With no Play services package installed, this sign-in is expected to leave signed()
        // false.
        this.call("Services.signin() without Play services", Services::signin);
        Device.install(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
        this.call("Services.signin() with Play services", Services::signin);
        // Runs after the successful sign-in, so the score should show up as a PlayGames log line.
        this.call("Services.updateScores(\"stage1\", 120)", () -> Services.updateScores("stage1", 120));
        this.call("Services.updateAchievements(\"first-win\", 100)", () -> Services.updateAchievements("first-win", 100));
        this.call("Services.showScores()", Services::showScores);
        this.call("Services.showAchievements()", Services::showAchievements);
        this.call("Services.signout()", Services::signout);
    }

    /**
     * Prints the call's name and runs it, then reports and consumes its side effects. Each call's
     * output therefore shows only what that call caused.
     */
    private void call(String name, Runnable call) {
        System.out.println("> " + name);
        call.run();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only the two tags the stubs write to and skips framework chatter.
            if (item.tag.equals(GAServiceManager.TAG) || item.tag.equals(GamesClient.TAG)) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        // ShadowLog keeps collecting across calls, so without clearing, each call would reprint
        // the earlier calls' lines.
        ShadowLog.clear();

        ShadowActivity.IntentForResult started;
        // Each fetch removes one recorded start, so the loop empties the queue before the next
        // call.
        while ((started = this.activity.getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            // View intents, such as Media's links, print their URI. Play Games screens carry no
            // data, so they print their package instead. For example, showScores should print the
            // leaderboards action, the Play services package and "for result 9004".
            System.out.println("  started " + intent.getAction() + " " + (intent.getData() != null ? intent.getDataString() : intent.getPackage())
                    + (started.requestCode >= 0 ? " for result " + started.requestCode : ""));
        }

        // Shows whether the call changed the static sign-in flag.
        System.out.println("  Services.signed() = " + Services.signed());
    }
}
