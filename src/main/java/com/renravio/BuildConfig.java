package com.renravio;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
