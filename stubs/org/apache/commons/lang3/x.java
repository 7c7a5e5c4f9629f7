// Stand-in for commons-lang3's StringUtils under a shortened name that part of the code calls
// (j(s): isEmpty); it hands on to the served commons-lang3.
package org.apache.commons.lang3;

public final class x {

    private x() {
    }

    public static boolean j(CharSequence s) {
        return StringUtils.isEmpty(s);
    }
}
