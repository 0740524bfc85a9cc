package com.example.dualthrust;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
