// Stand-in for com.orhanobut:logger 1.x under the shortened names that the application's start calls:
// a(tag) begins the settings (Logger.init), whose a(count) is the method count shown, logLevel(level)
// the level, b(offset) the method offset and a() hides the thread info. The served logger's names
// differ, so nothing is handed on; t/d/e... are not called by the code.
package com.orhanobut.logger;

public final class Logger {

    private static final Settings SETTINGS = new Settings();

    private Logger() {
    }

    public static Settings a(String tag) {
        SETTINGS.tag = tag;
        return SETTINGS;
    }

    public static final class Settings {
        String tag = "PRETTYLOGGER";
        int methodCount = 2;
        int methodOffset;
        boolean showThreadInfo = true;
        LogLevel logLevel = LogLevel.FULL;

        public Settings a(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Settings logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Settings b(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Settings a() {
            showThreadInfo = false;
            return this;
        }
    }
}
