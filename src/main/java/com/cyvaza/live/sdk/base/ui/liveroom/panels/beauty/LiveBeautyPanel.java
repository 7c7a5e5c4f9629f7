/*
 * Bottom panel that shows the beauty controls. initView finds the control view and connects its
 * face-unity callbacks to the owning fragment. It also adds a description listener bound to this
 * panel, then restores the saved grades. initData and onClick do nothing.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.beauty;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.beauty.core.OnFaceUnityControlListener;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.faceunity.ui.FUBeautyControlView;

/**
 * 美颜调节视图
 */

public class LiveBeautyPanel extends LiveBottomPanelForFragment implements View.OnClickListener {
    private FUBeautyControlView beautyControl;

    public LiveBeautyPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    public LiveBeautyPanel(@NonNull LiveRoomBaseFragment fragment, int theme) {
        super(fragment, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_fu_beauty;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        beautyControl = (FUBeautyControlView) findViewById(R.id.fu_beauty_control);
        // The owning fragment must implement OnFaceUnityControlListener, or this cast throws
        // ClassCastException.
        beautyControl.setOnFaceUnityControlListener((OnFaceUnityControlListener) getFragment());
        beautyControl.setOnDescriptionShowListener(new BeautyDescriptionListener(this));
        beautyControl.restoreGrades();
    }


    @Override
    public void onClick(View v) {

    }
}
