package com.cyvaza.re.ui.views;

/** Hears the letter an AlphaView's touch is on. */
public interface LetterChangeListener {

	void onLetterChanged(String letter);
}
