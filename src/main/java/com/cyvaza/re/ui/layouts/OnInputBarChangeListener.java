package com.cyvaza.re.ui.layouts;

/** Hears whether the soft keyboard shows above an InputPadRLayout (its height shrinks) or not. */
public interface OnInputBarChangeListener {

	void onInputBarChange(boolean keyboardShown);
}
