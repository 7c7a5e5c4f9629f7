package com.cyvaza.youplus.presenter;

/** The moment grid's avatar counting (the row holds a field of this type; nothing is counted). */
public class StatisticsHelper {
}
