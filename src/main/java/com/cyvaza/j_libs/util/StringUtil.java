package com.cyvaza.j_libs.util;

/**
 * The string checks of {@link syvelio.mage.utils.StringUtil2} under the name the j_libs callers use.
 */
public class StringUtil extends syvelio.mage.utils.StringUtil2 {
}
