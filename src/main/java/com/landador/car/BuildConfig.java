package com.landador.car;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
