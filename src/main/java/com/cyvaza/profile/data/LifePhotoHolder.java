package com.cyvaza.profile.data;

import com.cyvaza.framework.beans.user.LifePhotoBean;

import java.util.ArrayList;
import java.util.List;

/** The life photos being uploaded, shared with their preview page (UploadPhotoPreviewActivity). */
public class LifePhotoHolder {

    private static final LifePhotoHolder INSTANCE = new LifePhotoHolder();

    private final List<LifePhotoBean> list = new ArrayList<>();

    public static LifePhotoHolder getInstance() {
        return INSTANCE;
    }

    public List<LifePhotoBean> getList() {
        return list;
    }
}
