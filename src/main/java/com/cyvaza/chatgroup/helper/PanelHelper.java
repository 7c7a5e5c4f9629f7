package com.cyvaza.chatgroup.helper;

/** {@link com.cyvaza.chatgroup.util.PanelHelper} under the name the input uses. */
public class PanelHelper extends com.cyvaza.chatgroup.util.PanelHelper {
}
