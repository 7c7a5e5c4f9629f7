package com.cyvaza.lib.square.v2.dynamicmain.model;

/**
 * A row of the square's lists ({@link DynamicMainState}) under the name the moment detail's
 * guess-you-like loader makes its rows.
 */
public class DynamicItemModel extends DynamicMainState {
}
