package com.cyvaza.gallery.builder;

/** The gallery's options under the package the education page imports: {@link com.cyvaza.gallery.config.GalleryState}. */
public class GalleryState extends com.cyvaza.gallery.config.GalleryState {
}
