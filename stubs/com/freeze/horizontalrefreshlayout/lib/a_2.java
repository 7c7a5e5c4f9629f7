// Stand-in for the horizontal refresh layout's callback under its shortened name (no registry
// serves the library): a() is called when the content is pulled past its left edge, b() past its
// right edge; the caller ends the refresh with HorizontalRefreshLayout.d().
package com.freeze.horizontalrefreshlayout.lib;

public interface a_2 {

    void a();

    void b();
}
