package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for Google Play services' GooglePlayServicesClient, which the project cannot fetch: the
 * callbacks through which a client reports its connection.
 */
public interface GooglePlayServicesClient {
    public interface ConnectionCallbacks {
        public void onConnected(Bundle connectionHint);

        public void onDisconnected();
    }

    public interface OnConnectionFailedListener {
        public void onConnectionFailed(ConnectionResult result);
    }
}
