package com.cyvaza.gallery;

import rx.functions.Func1;
import syvelio.mage.media.beans.MediaElement;

/** The file of the photo to crop. */
class CropPathMapper implements Func1<MediaElement, String> {

    CropPathMapper(JY_ImageCropper page) {
    }

    @Override
    public String call(MediaElement element) {
        return element.getFilePath();
    }
}
