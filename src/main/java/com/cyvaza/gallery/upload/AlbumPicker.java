package com.cyvaza.gallery.upload;

/** The avatar upload ({@link AvatarUploader}) under the name the baihe life photo row uses. */
public class AlbumPicker extends AvatarUploader {
}
