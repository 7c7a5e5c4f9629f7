package com.cyvaza.memberclub.callback;

import com.cyvaza.memberclub.interfaces.SendGiftGroupListener;

/** A beauty list row as its gift sender tells it the outcome. */
public interface BeautyListView extends SendGiftGroupListener {
}
