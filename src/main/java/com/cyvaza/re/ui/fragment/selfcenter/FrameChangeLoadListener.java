package com.cyvaza.re.ui.fragment.selfcenter;

/** {@link VipIconLoadListener} under the name the other self center gives this image's load. */
class FrameChangeLoadListener extends VipIconLoadListener {

	FrameChangeLoadListener(SelfCenterNewFragment fragment) {
		super(fragment);
	}
}
