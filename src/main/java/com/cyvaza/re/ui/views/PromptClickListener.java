package com.cyvaza.re.ui.views;

import android.view.View;

/** What a desktop prompt's open button does ({@link DesktopPromptView#setOnClickListener(PromptClickListener)}). */
public interface PromptClickListener extends View.OnClickListener {
}
