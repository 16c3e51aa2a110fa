package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' Scopes, which the project cannot fetch: the OAuth scope that
 * Services asks for.
 */
public class Scopes {
    public static final String GAMES = "https://www.googleapis.com/auth/games";
}
