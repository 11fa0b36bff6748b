package com.seldalio.shyam;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
