// Stand-in for the log level of com.orhanobut:logger 1.x (whose shortened-name API the code calls,
// see Logger): FULL prints, NONE prints nothing.
package com.orhanobut.logger;

public enum LogLevel {
    FULL,
    NONE
}
