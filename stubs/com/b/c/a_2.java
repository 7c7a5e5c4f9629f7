// Stand-in for nineoldandroids' ViewHelper under its second shortened name: the same calls as a.
package com.b.c;

public final class a_2 extends a {

    private a_2() {
    }
}
