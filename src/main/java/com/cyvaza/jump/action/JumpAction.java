package com.cyvaza.jump.action;

import android.app.Activity;

/**
 * What a server's jump data makes ({@link com.cyvaza.jump.parser.JumpParser}): run on a screen.
 * The interceptor tasks are such actions.
 */
public interface JumpAction {

    void execute(Activity activity);
}
