package com.cyvaza.libs.framework;

/**
 * The framework's switches, read under this name by the login pages; they are the app's
 * {@link AppConfig} switches.
 */
public class FrameworkConfig extends AppConfig {
}
