package com.cyvaza.libs.framework.plist.domain;

/**
 * The plist element kinds, one per value class.
 */
public enum PListObjectType {
    ARRAY, DATA, DATE, DICT, REAL, INTEGER, STRING, TRUE, FALSE
}
