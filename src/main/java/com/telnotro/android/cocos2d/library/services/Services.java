/*
 * Exposes Google Play Games sign-in, leaderboards and achievements through static methods. These
 * run over one lazily created Services instance whose inner helper owns the GamesClient. Activity
 * lifecycle calls are forwarded to the helper, and its onCreate posts setup to the UI thread. That
 * setup must have run before sign-in, sign-out or any game call, since they all use the client it
 * builds. Static calls check the shared Signed flag on the caller's thread and then post the real
 * work to the UI thread. Sign-in is asynchronous: connect returns at once, and the helper's
 * callbacks later change Signed.
 */
package com.telnotro.android.cocos2d.library.services;

import android.content.IntentSender;
import android.os.Bundle;
import android.view.Gravity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnSignOutCompleteListener;
import com.telnotro.android.cocos2d.library.Application;

import java.util.Vector;

public class Services {
    /**
     * Request codes passed to startActivityForResult for the achievements and leaderboard screens.
     */
    private static final int REQUEST_ACHIEVEMENTS = 9003;
    private static final int REQUEST_LEADERBOARD = 9004;

    protected Services.ServicesHelper helper = new Services.ServicesHelper();

    /**
     * Only the helper changes this. onConnected sets it true, and connection failure,
     * disconnection, completed sign-out or the helper's onDestroy sets it false.
     */
    private static boolean Signed = false;

    /**
     * Set by sharedInstance on first use; the posted runnables reach the helper and its client
     * through it.
     */
    private static Services Instance = null;

    public void onCreate() {
        this.helper.onCreate();
    }

    public void onDestroy() {
        this.helper.onDestroy();
    }

    public void onStart() {
        this.helper.onStart();
    }

    public void onStop() {
        this.helper.onStop();
    }

    public void onPause() {
        this.helper.onPause();
    }

    public void onResume() {
        this.helper.onResume();
    }

    /**
     * When not signed in, this starts sign-in instead and shows nothing, so the caller has to ask
     * again once connected.
     */
    public static void showScores() {
        if (Services.signed()) {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    Application.sharedInstance().startActivityForResult(Services.sharedInstance().helper.gamesClient.getAllLeaderboardsIntent(), Services.REQUEST_LEADERBOARD);
                }
            });
        } else {
            Services.signin();
        }
    }

    public static void showAchievements() {
        if (Services.signed()) {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    Application.sharedInstance().startActivityForResult(Services.sharedInstance().helper.gamesClient.getAchievementsIntent(), Services.REQUEST_ACHIEVEMENTS);
                }
            });
        } else {
            Services.signin();
        }
    }

    /**
     * Scores sent while signed out are dropped, not queued.
     */
    public static void updateScores(final String stage, final int score) {
        if (Services.signed()) {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    Services.sharedInstance().helper.gamesClient.submitScore(stage, score);
                }
            });
        }
    }

    public static void updateAchievements(final String name, final int percent) {
        if (Services.signed()) {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    // unlockAchievement unlocks the named achievement in one step.
                    Services.sharedInstance().helper.gamesClient.unlockAchievement(name);
                }
            });
        }
    }

    public static void clearScores() {
        if (Services.signed()) {
        }
    }

    public static void clearAchievements() {
        if (Services.signed()) {
        }
    }

    /**
     * The check and the posted connect are separate steps, so Signed stays false until onConnected
     * runs later.
     */
    public static void signin() {
        if (!Services.signed()) {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    Services.sharedInstance().helper.signin();
                }
            });
        }
    }

    public static void signout() {
        if (Services.signed()) {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    Services.sharedInstance().helper.signout();
                }
            });
        }
    }

    public static boolean signed() {
        return Services.Signed;
    }

    public static Services sharedInstance() {
        if (Services.Instance == null) {
            Services.Instance = new Services();
        }

        return Services.Instance;
    }

    protected class ServicesHelper implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, OnSignOutCompleteListener {
        public static final int RC_UNUSED = 9002;

        public static final int CLIENTS = 1;

        public static final int RC_RESOLVE = 9001;

        private GamesClient gamesClient;

        private Services.ServicesListener listener;

        /**
         * When Play services are unavailable, the failure goes to the listener; otherwise the
         * outcome arrives through onConnected or onConnectionFailed.
         */
        public void signin() {
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Application.sharedInstance());
            if (errorCode != ConnectionResult.SUCCESS) {
                this.listener.onSignInFailed();
            } else {
                this.gamesClient.connect();
            }
        }

        /**
         * Does nothing when Play services are unavailable; after a sign-out, onSignOutComplete
         * clears Signed.
         */
        public void signout() {
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Application.sharedInstance());
            if (errorCode == ConnectionResult.SUCCESS) {
                this.gamesClient.signOut(this);
            }
        }

        /**
         * With a resolution, the resolution activity is started under RC_RESOLVE, and if its
         * intent cannot be sent, connect is retried. Without one, the attempt ends here with
         * Signed false.
         */
        public void onConnectionFailed(ConnectionResult result) {
            Services.Signed = false;

            if (result.hasResolution()) {
                try {
                    result.startResolutionForResult(Application.sharedInstance(), RC_RESOLVE);
                } catch (IntentSender.SendIntentException e) {
                    this.gamesClient.connect();
                }
            }
        }

        public void onSignOutComplete() {
            Services.Signed = false;
        }

        public void onConnected(Bundle connectionHint) {
            Services.Signed = true;
        }

        public void onDisconnected() {
            Services.Signed = false;
        }

        /**
         * The listener given to setup ignores both callbacks, so a sign-in refused for unavailable
         * Play services has no visible effect.
         */
        public void onCreate() {
            Application.sharedInstance().runOnUiThread(new Runnable() {
                public void run() {
                    Services.ServicesHelper.this.setup(new Services.ServicesListener() {
                        public void onSignInFailed() {
                        }

                        public void onSignInSucceeded() {
                        }
                    });
                }
            });
        }

        /**
         * Uses the client that setup built, so it relies on onCreate's posted setup having run.
         */
        public void onDestroy() {
            this.gamesClient.disconnect();
            Services.Signed = false;
        }

        public void onStart() {

        }

        public void onStop() {

        }

        public void onPause() {

        }

        public void onResume() {

        }

        /**
         * The helper passes itself as both the connection callbacks and the failure listener, so
         * the client's events land in the methods above. The scopes are collected in a Vector and
         * copied to the String array that setScopes takes; here the array holds only the games
         * scope.
         */
        public void setup(Services.ServicesListener listener) {
            this.listener = listener;

            Vector<String> scopes = new Vector<String>();
            scopes.add(Scopes.GAMES);

            String[] arr = new String[scopes.size()];
            scopes.copyInto(arr);

            // Games popups are placed at the top of the screen, centred horizontally.
            this.gamesClient = new GamesClient.Builder(Application.sharedInstance(), this, this)
                    .setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setScopes(arr)
                    .create();
        }
    }

    /**
     * Callbacks that setup stores on the helper; of these, the helper calls only onSignInFailed.
     */
    public interface ServicesListener {
        public void onSignInSucceeded();

        public void onSignInFailed();
    }
}
