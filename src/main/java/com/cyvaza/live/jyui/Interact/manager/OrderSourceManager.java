package com.cyvaza.live.jyui.Interact.manager;

/**
 * {@link com.cyvaza.live.jyui.Interact.data.OrderSourceManager} under the package the watched rows
 * import it from.
 */
public class OrderSourceManager extends com.cyvaza.live.jyui.Interact.data.OrderSourceManager {
}
