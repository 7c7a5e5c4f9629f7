// Stand-in for the string helper com.thirdparty.common.lang.text (an outside helper that no registry
// serves): isEmpty is true for null and "".
package com.thirdparty.common.lang.text;

public final class StringChecker {

    private StringChecker() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
