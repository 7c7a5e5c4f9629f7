package com.cyvaza.profile.dialog;

import androidx.annotation.NonNull;

import com.cyvaza.lib.profile.dialog.DescriptionDialog;

import syvelio.framework.activity.MageActivity;

/** The appearance PK's help, the appearance description dialog under the name the PK header opens. */
public class YanZhiPKHelpDialog extends DescriptionDialog {

    public YanZhiPKHelpDialog(@NonNull MageActivity activity) {
        super(activity);
    }
}
