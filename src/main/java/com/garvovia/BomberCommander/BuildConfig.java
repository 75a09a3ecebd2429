package com.garvovia.BomberCommander;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
