package com.cyvaza.libs.framework.util;

/**
 * {@link SpmReporter}'s reports under the name the search pages use.
 */
public class SpmUtil extends SpmReporter {
}
