package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Arrays;

/**
 * Stand-in for Google Play services' GamesClient, a sign-in service the project cannot reach: a
 * connection always succeeds, and what would go to Play Games' server is written to the Android
 * log under the tag "PlayGames". Pop-ups are not drawn.
 */
public class GamesClient {
    public static final String TAG = "PlayGames";

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private final String[] scopes;

    private GamesClient(GooglePlayServicesClient.ConnectionCallbacks callbacks, String[] scopes) {
        this.callbacks = callbacks;
        this.scopes = scopes;
    }

    /**
     * This stub reports success at once and never calls the failure listener. The real client
     * connects asynchronously, and a connection can fail.
     */
    public void connect() {
        Log.i(GamesClient.TAG, "connect " + Arrays.toString(this.scopes));
        this.callbacks.onConnected(null);
    }

    public void disconnect() {
        Log.i(GamesClient.TAG, "disconnect");
    }

    public void signOut(OnSignOutCompleteListener listener) {
        Log.i(GamesClient.TAG, "signOut");
        listener.onSignOutComplete();
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i(GamesClient.TAG, "submitScore " + leaderboardId + " " + score);
    }

    public void unlockAchievement(String id) {
        Log.i(GamesClient.TAG, "unlockAchievement " + id);
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent(GamesClient.ACTION_SHOW_LEADERBOARDS).setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
    }

    public Intent getAchievementsIntent() {
        return new Intent(GamesClient.ACTION_SHOW_ACHIEVEMENTS).setPackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
    }

    public static final class Builder {
        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
        private String[] scopes = new String[0];

        /**
         * The failure listener is ignored, and setGravityForPopups stores nothing.
         */
        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        public Builder setGravityForPopups(int gravity) {
            return this;
        }

        public Builder setScopes(String... scopes) {
            this.scopes = scopes;
            return this;
        }

        public GamesClient create() {
            return new GamesClient(this.callbacks, this.scopes);
        }
    }
}
