/*
 * Carries one publish job: its type, upload status, source screen, the dynamic content model, and
 * a local cover image path with its text. It implements Serializable, so it can be put into an
 * Intent or Bundle. When a dynamic model is set, that object must be serializable too, or writing
 * the bean fails.
 */
package com.cyvaza.lib.square.common.bean;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import java.io.Serializable;

public class ReleaseMediaPushBean implements Serializable {
    // 推送类型
    private int pushType;
    // 推送上传过程中的状态
    private int pushStatus;
    // 动态内容信息
    private NSquareDynamicModel dynamicModel;

    // 图片封面本地路径
    private String imagePath;
    //封面内容文本
    private String contextEdit;

    // 来源界面标注
    private int pushSource;

    public int getPushSource() {
        return pushSource;
    }

    public void setPushSource(int pushSource) {
        this.pushSource = pushSource;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getContextEdit() {
        return contextEdit;
    }

    public void setContextEdit(String contextEdit) {
        this.contextEdit = contextEdit;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    // The square list's names for the cover, the text, the state and the moment.
    public String getCoverPath() {
        // Returns the same value as getImagePath, because there is no separate cover field;
        // setImagePath changes both.
        return imagePath;
    }

    public String getTitle() {
        return contextEdit;
    }

    public int getState() {
        return pushStatus;
    }

    /**
     * getDynamic and getDynamicModel return the same object, the one field written by
     * setDynamicModel.
     */
    public NSquareDynamicModel getDynamic() {
        return dynamicModel;
    }

    public NSquareDynamicModel getDynamicModel() {
        return dynamicModel;
    }

    public void setDynamicModel(NSquareDynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }

    @Override
    public String toString() {
        // Lists every field, and the dynamic model prints through its own toString.
        return "ReleaseMediaPushBean{" +
                "imagePath='" + imagePath + '\'' +
                ", contextEdit='" + contextEdit + '\'' +
                ", pushType=" + pushType +
                ", pushStatus=" + pushStatus +
                ", pushSource=" + pushSource +
                ", dynamicModel=" + dynamicModel +
                '}';
    }
}
