package com.telnotro.jams.panicgang;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
