package com.normebex.kabirdham;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
