package com.cyvaza.re.ui.views;

/** Hears a SeekArc's progress as it changes (fromUser: by a touch). */
public interface OnSeekArcChangeListener {

	void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);
}
