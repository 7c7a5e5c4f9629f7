package com.cyvaza.live.jyui.Interact.helper;

/**
 * {@link com.cyvaza.live.jyui.Interact.data.SubscribeSourceHelper} under the package the subscribed rows
 * import it from.
 */
public class SubscribeSourceHelper extends com.cyvaza.live.jyui.Interact.data.SubscribeSourceHelper {
}
