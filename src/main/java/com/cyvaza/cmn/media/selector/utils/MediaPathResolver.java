package com.cyvaza.cmn.media.selector.utils;

/**
 * The path resolver under the package name that part of the callers import; its body is
 * {@link com.cyvaza.cmn.media.selector.util.MediaPathResolver}.
 */
public class MediaPathResolver extends com.cyvaza.cmn.media.selector.util.MediaPathResolver {
}
