package com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger;

/**
 * A button of a room's trigger bar: the live rooms' trigger (type, size in dp, margins, gravity)
 * with its icon, selected and visible state and the request code its click carries. The
 * setters of the base return this type, so they chain with the ones added here.
 */
public class LiveRoomTrigger extends com.cyvaza.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger {

    /** -1: no icon. */
    private int iconResource = -1;
    private boolean selected;
    private boolean visible = true;
    private int requestCode = -1;

    public LiveRoomTrigger(int type) {
        super(type);
    }

    /** The trigger's action is its type. */
    public int getTriggerAction() {
        return getType();
    }

    public LiveRoomTrigger setIconResource(int resId) {
        iconResource = resId;
        return this;
    }

    public int getIconResource() {
        return iconResource;
    }

    /** The button's picture: the same as its icon. */
    public LiveRoomTrigger setTriggerBackground(int resId) {
        return setIconResource(resId);
    }

    public LiveRoomTrigger setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public LiveRoomTrigger setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isHidden() {
        return !visible;
    }

    public LiveRoomTrigger setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public LiveRoomTrigger setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public LiveRoomTrigger setHeight(int height) {
        super.setHeight(height);
        return this;
    }

    @Override
    public LiveRoomTrigger setMargins(int left, int top, int right, int bottom) {
        super.setMargins(left, top, right, bottom);
        return this;
    }

    @Override
    public LiveRoomTrigger setGravity(int gravity) {
        super.setGravity(gravity);
        return this;
    }
}
