package com.cyvaza.libs.framework.wheel;

/**
 * Told each time a wheel's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelScrollListener {

    void onChanged(JYFWheelView wheel, int oldValue, int newValue);
}
