package com.cyvaza.libs.framework;

/**
 * The framework's switches, read under this name by the login pages; they are the app's
 * {@link AppConfig} switches.
 */
public class FrameworkConfig extends AppConfig {

    /** Whether this is a debug build (the build's own flag). */
    public static final boolean IS_DEBUG = com.cyvaza.BuildConfig.DEBUG;
}
