package com.elvofen.tpvisitor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
