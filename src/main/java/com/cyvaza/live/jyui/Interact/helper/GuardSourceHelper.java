package com.cyvaza.live.jyui.Interact.helper;

/**
 * {@link com.cyvaza.live.jyui.Interact.data.GuardSourceHelper} under the package the guard rows
 * import it from.
 */
public class GuardSourceHelper extends com.cyvaza.live.jyui.Interact.data.GuardSourceHelper {
}
