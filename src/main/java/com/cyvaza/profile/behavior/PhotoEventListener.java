package com.cyvaza.profile.behavior;

/** The own photo page hears a deletion kept by the backend: a photo (its id), or the video. */
public interface PhotoEventListener {

    void onDeleteResult(String photoId);

    void onPhotoRemoved();
}
