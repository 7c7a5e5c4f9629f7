package com.cyvaza.cmn.media.selector

/** The media selector's settings under the name part of their Kotlin callers use. */
typealias MediaLoaderConfig = MediaSelectorConfig
