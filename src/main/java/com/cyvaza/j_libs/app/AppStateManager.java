package com.cyvaza.j_libs.app;

/** The app's front state under the name the push receiver imports: j_libs.core's AppStateManager. */
public class AppStateManager extends com.cyvaza.j_libs.core.AppStateManager {
}
