/*
 * Shows the new-version screen from the CheckVersionResult passed in the "version" extra. The
 * screen shows a title and a description, a confirm button, and a cancel button only for updates
 * that are not forced. The back key does nothing. Page start and end are logged in onResume and
 * onPause. showUpdateDialog builds a popup from the same result type and shows a toast instead
 * when no update URL is present.
 */
package com.cyvaza.desktop.version;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.dialog.builder.BaseDialogBuilder;
import syvelio.framework.dialog.builder.ConfirmDialogBuilder;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.desktop.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.CheckVersionResult;
import com.cyvaza.libs.framework.util.StatLogger;
import com.cyvaza.utils.StatUtils;

/**
 * 新版更新界面
 */

public class VersionUpdateActivity extends JY_Activity {

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The result is read before the null check, so the layout is inflated either way. With
            // no result, the layout's default texts stay and no click handlers are attached.
            CheckVersionResult result = (CheckVersionResult) getIntent().getSerializableExtra("version");

            setContentView(R.layout.activity_version_update);

            TextView mUpdateTitle = findViewById(R.id.version_update_title);
            TextView mUpdateContent = findViewById(R.id.version_update_content);
            TextView mUpdateConfirm = findViewById(R.id.version_update_sure);
            TextView mUpdateCancel = findViewById(R.id.version_update_cancel);

            if (result == null){
                return;
            }

            mUpdateTitle.setText(result.getTitle());
            mUpdateContent.setText(result.getDescription());
            mUpdateConfirm.setOnClickListener(new UpdateConfirmClickListener(this, result));
            if (!result.isForceUpdate()) {
                //如果不是强制性更新，显示选择更新按钮
                mUpdateCancel.setVisibility(View.VISIBLE);
            } else {
                mUpdateCancel.setVisibility(View.GONE);
            }
            // Visibility was just set from isForceUpdate, so the cancel listener is attached only
            // for optional updates.
            if (mUpdateCancel.getVisibility() == View.VISIBLE) {
                mUpdateCancel.setOnClickListener(new UpdateCancelClickListener(this));
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check allows for an activity without a page statistic. Page start and end are logged
        // in the matching onResume and onPause.
        if (getPageStatistic() != null) {
            StatLogger.onPageEnd(this, getPageStatistic().getPageId(), "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPageStatistic() != null) {
            StatLogger.onPageStart(this, getPageStatistic().getPageId(), "");
        }
    }

    /**
     * 弹出检查更新对话框
     */
    private void showUpdateDialog(CheckVersionResult result) {

        if(result == null){
            return;
        }

        StatUtils.onEvent(this, R.string.jy_splash_check_version);

        // 如果是已经是最新版本
        if (StringUtils.isEmpty(result.getUpdateUrl())) {
            // This is reached when the update URL is empty, meaning the current version is already
            // the latest. A toast is shown and no dialog is built.
            showToast(R.string.jy_splash_current_is_lasted_version, 0);
            return;
        }

        String description = result.getDescription().replace(getString(R.string.comma), "\r\n");
        // Double spaces are replaced before single ones. For example, "a", two spaces, "b" becomes
        // "a", one line break, "b" instead of two line breaks.
        description = description.replace("  ", "\r\n");
        description = description.replace(" ", "\r\n"); // 更新描述文字格式化

        // A forced update makes the dialog non-cancelable and adds no later button, so only the
        // update-now action is offered.
        BaseDialogBuilder updateDialog = (ConfirmDialogBuilder) PopupBuilder.newAlert(this)
                .setTitle(R.string.jy_splash_update_app)
                .setMessage(description)
                .setCancelable(!result.isForceUpdate())
                .setPositiveButton(R.string.jy_splash_now_update, new DialogUpdateNowListener(this, result));

        if (!result.isForceUpdate()) {
            updateDialog.setNegativeButton(R.string.jy_splash_later_update, new DialogUpdateLaterListener(this));
        }

        updateDialog.show(!result.isForceUpdate())
                .setOnDismissListener(new DialogDismissListener(this, result));
    }


}
