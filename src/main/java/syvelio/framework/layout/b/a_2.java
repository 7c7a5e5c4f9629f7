package syvelio.framework.layout.b;

import syvelio.framework.layout.status.OnPageStatusListener;

/** The status page listener under its short name. */
public interface a_2 extends OnPageStatusListener {
}
