package com.drarenix.guaji.sango;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
