package com.cyvaza.gallery;

import rx.functions.Func1;
import syvelio.mage.media.beans.MediaElement;

/** A selected photo's file: its crop, else its edit, else the photo itself. */
class MediaElementToPathMapper implements Func1<MediaElement, String> {

    MediaElementToPathMapper(JY_Albums page) {
    }

    @Override
    public String call(MediaElement element) {
        if (element.getCropPath() != null) {
            return element.getCropPath();
        }
        if (element.getEditPath() != null) {
            return element.getEditPath();
        }
        return element.getPath();
    }
}
