/*
 * Opens outside pages with ACTION_VIEW intents started from the shared Application: a store
 * listing, a plain link, or a profile on a social network. Each social method first asks the
 * package manager for that network's app and opens the profile in the app. If that lookup or the
 * app launch throws, it opens the same profile's web page instead.
 */
package com.telnotro.android.cocos2d.library.media;

import android.content.Intent;
import android.net.Uri;

import com.telnotro.android.cocos2d.library.Application;

public class Media {
    /**
     * Any failure, such as no handler for the market scheme, is swallowed, so the call then does
     * nothing.
     */
    public static void openStore(String name) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + name));
            Application.sharedInstance().startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public static void openTwitter() {
        try {
            // getPackageInfo throws when the package is not installed, which sends control to the
            // web fallback in the catch.
            Application.sharedInstance().getPackageManager().getPackageInfo("com.twitter.android", 0);
            Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000001")));
        } catch (Exception e) {
            Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/examplestudio")));
        }
    }

    public static void openFacebook() {
        try {
            Application.sharedInstance().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/1000000000000001")));
        } catch (Exception e) {
            Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio")));
        }
    }

    public static void openVkontakte() {
        try {
            Application.sharedInstance().getPackageManager().getPackageInfo("com.vkontakte.android", 0);
            Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vk://profile/examplestudio")));
        } catch (Exception e) {
            Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vk.com/examplestudio")));
        }
    }

    /**
     * Unlike the methods above, this has no catch, so a failure to start the activity reaches the
     * caller.
     */
    public static void openLink(String url) {
        Application.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
