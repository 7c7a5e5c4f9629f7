package com.cyvaza.live.sdk.jy.ui.livesignin.dialog;

import androidx.fragment.app.DialogFragment;

/** The base of the live sign-in dialogs: a dialog fragment. */
public class JySignInBaseDialog extends DialogFragment {
}
