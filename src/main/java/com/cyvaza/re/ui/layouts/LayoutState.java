package com.cyvaza.re.ui.layouts;

/** A list footer's state (LoadingFooter): nothing, loading, the end reached, or a network error. */
public enum LayoutState {
	Normal, TheEnd, Loading, NetWorkError
}
