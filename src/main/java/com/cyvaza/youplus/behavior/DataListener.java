package com.cyvaza.youplus.behavior;

/** What hears a moment cell's avatar (the moment grid's row holds one; the cell's click opens the video). */
public interface DataListener {
}
