package com.cyvaza.j_libs.log;

/** j_libs' log ({@link Logger}: a message under its tag) under the name re's refresh list bases import. */
public class AppLog extends Logger {
}
