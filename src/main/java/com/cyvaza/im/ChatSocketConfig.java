package com.cyvaza.im;

import android.content.Context;

import syvelio.mage.socket.core.NioSocketConfig;

/**
 * The chat socket's connection settings; the host and port are those the server lookup gave
 * (see {@link NioSocketConfig} for the setting that points them elsewhere).
 */
public class ChatSocketConfig extends NioSocketConfig {

    public ChatSocketConfig(Context context) {
    }
}
