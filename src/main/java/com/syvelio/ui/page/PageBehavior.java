package com.syvelio.ui.page;

/** {@link com.syvelio.ui.behavior.PageBehavior} under the package some screens import. */
public interface PageBehavior extends com.syvelio.ui.behavior.PageBehavior {
}
