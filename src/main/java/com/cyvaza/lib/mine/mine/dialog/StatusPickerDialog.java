/*
 * Modal picker for the user's status among the first three values of plist category 7, plus a
 * change-status button and a logout button that both dismiss the dialog and report through
 * DialogCallback. The constructor reads the options and the current status, onCreate sizes the
 * window, fills three labels and marks the current option, and onClick moves the selection.
 * selectedStatus is the only value passed out; selectedIndex is used only for the first highlight.
 */
package com.cyvaza.lib.mine.mine.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * 选择状态弹窗
 */
public class StatusPickerDialog extends AlertDialog implements View.OnClickListener {

    private DialogCallback callback;

    private MageFragment fragment;

    // 状态选项
    private String[] statusOptions;
    private View statusOption1View;
    private View statusOption2View;
    private View statusOption3View;
    // 当前状态
    private int selectedIndex;
    private String selectedStatus;

    public StatusPickerDialog(@NonNull MageFragment fragment, DialogCallback dialogCallback) {
        super(fragment.getActivity(), R.style.cr_dialog);
        this.fragment = fragment;
        JYFUser user = LoginCache.getCurrentUser();

        this.statusOptions = PListManager.getInstance().getValues(7);
        // The current status is the category-7 value at index user.pictureCount. A logged-in user
        // is required, because a null current user throws here.
        this.selectedStatus = PListManager.getInstance().getValueByIndex(7, user.pictureCount);
        // findIndex locates that text among the options; any index other than 0, 1 or 2 leaves all
        // three options unselected.
        this.selectedIndex = JYF_PickDialog.findIndex(statusOptions, selectedStatus);
        this.callback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_dialog_make_friend_status);

        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Display d = m.getDefaultDisplay();
        p.x = 0;  //设置x坐标
        p.y = 0;
        // The width is 80% of the display width, so 1080 px gives 864 px, and the height wraps the
        // content.
        p.width = (int) (d.getWidth() * 0.8); //设置宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
        getWindow().setAttributes(p);

        //初始化数据
        TextView tv1 = (TextView) findViewById(R.id.tv_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_2);
        TextView tv3 = (TextView) findViewById(R.id.tv_3);
        // Requires at least three options; a shorter array throws here.
        tv1.setText(statusOptions[0]);
        tv2.setText(statusOptions[1]);
        tv3.setText(statusOptions[2]);

        // 初始化状态选择器
        statusOption1View = findViewById(R.id.ll_1);
        statusOption2View = findViewById(R.id.ll_2);
        statusOption3View = findViewById(R.id.ll_3);

        // 初始化选择状态
        if (selectedIndex == 0) {
            statusOption1View.setSelected(true);
            statusOption2View.setSelected(false);
            statusOption3View.setSelected(false);
        } else if (selectedIndex == 1) {
            statusOption1View.setSelected(false);
            statusOption2View.setSelected(true);
            statusOption3View.setSelected(false);
        } else if (selectedIndex == 2) {
            statusOption1View.setSelected(false);
            statusOption2View.setSelected(false);
            statusOption3View.setSelected(true);
        }

        // 点击选项
        statusOption1View.setOnClickListener(this);
        statusOption2View.setOnClickListener(this);
        statusOption3View.setOnClickListener(this);

        // 修改状态
        findViewById(R.id.tv_change_status).setOnClickListener(this);

        // 退出登录
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_1 == id) {
            // Tapping an option only updates selectedStatus and its highlight; nothing is sent
            // until tv_change_status is tapped.
            selectedStatus = statusOptions[0];
            statusOption1View.setSelected(true);
            statusOption2View.setSelected(false);
            statusOption3View.setSelected(false);
        } else if (R.id.ll_2 == id) {
            selectedStatus = statusOptions[1];
            statusOption1View.setSelected(false);
            statusOption2View.setSelected(true);
            statusOption3View.setSelected(false);
        } else if (R.id.ll_3 == id) {
            selectedStatus = statusOptions[2];
            statusOption1View.setSelected(false);
            statusOption2View.setSelected(false);
            statusOption3View.setSelected(true);
        } else if (R.id.tv_change_status == id) {
            // Dismisses before the callback. If no option was tapped, selectedStatus still holds
            // the initial value, so the current status is submitted again.
            dismiss();
            // 回调
            callback.onStatusChanged(selectedStatus);
        } else if (R.id.tv_logout == id) {
            dismiss();
            // Logout is only reported here; the controller that receives it handles the
            // confirmation and the request.
            callback.onLogoutClicked();
        }
    }

    /**
     * 弹窗回调接口
     */
    public interface DialogCallback {
        void onLogoutClicked();

        void onStatusChanged(String selectedStatus);
    }

}
