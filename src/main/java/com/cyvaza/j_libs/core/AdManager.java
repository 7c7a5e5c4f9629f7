package com.cyvaza.j_libs.core;

/** The advert manager of j_libs (its boards and activity callback) under the name J_Application uses. */
public class AdManager extends com.cyvaza.j_libs.manager.AdManager {
}
