package com.solrozo.couplelockscreen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
