package com.google.android.gms.games;

/**
 * Stand-in for Google Play services' OnSignOutCompleteListener, which the project cannot fetch:
 * told when a sign-out has completed.
 */
public interface OnSignOutCompleteListener {
    public void onSignOutComplete();
}
