/*
 * Shows the partner-preference page, which has a single age row, and saves it to the server.
 * initContent calls isAdvertShadeTransition, which copies the session UserInfo, shows friendAge
 * through a dictionary lookup, puts it into params and binds row r_layout_1 to onClick. Tapping
 * the row opens a list dialog, and the title-bar text button sends params through saveFriendInfo.
 * userInfo is set only in that content step, which must therefore come before any click.
 */
package com.cyvaza.re.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R$id;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.util.HashMap;

/**
 * 择友标准
 *
 */
public class UpdateFriendInfoActivity extends CommTitleActivity implements View.OnClickListener {
    // 用户基本信息
    UserInfo userInfo;
    // 右侧的Value
    private TextView valueViews[] = null;
    // 待提交的资料参数
    HashMap<String, String> params = new HashMap<String, String>();

    @Override
    public void onClick(View v) {
        final TextView thisView = (TextView) v.findViewById(2131492878);
        switch (v.getId()) {
            case 2131492894:
                final String[] options1 = this.getResources().getStringArray(
                        2131558570);
                // The dialog opens at friendAge - 1, so 3 gives index 2, while 0 is kept as 0
                // instead of becoming -1.
                new OptionDialog(this, getString(2131428351), new FriendEditListener(this,
                        thisView)).show(options1, userInfo.friendAge == 0 ? userInfo.friendAge
                        : userInfo.friendAge - 1);
                break;
            case 2131492958:
                saveInfo();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing reports this page's name and number with true; onResume sends the same pair with
        // false.
        StatisticsUtil.track(getString(2131427975), 143000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.track(getString(2131427975), 143000, false);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903150,
                null);
    }

    @Override
    protected String getTitleString() {
        return getString(2131428351);
    }

    @Override
    protected void setupTitleButtons(TextView l_button,
                                     ImageView r_button) {
        // Hides the image button (View.GONE) and routes taps on the text button into onClick.
        r_button.setVisibility(8);
        l_button.setText(2131428259);
        l_button.setOnClickListener(this);
    }

    /**
     * If the copy fails or returns null, the method returns before params or the row are touched.
     * The displayed age uses friendAge - 1 with no check for 0, unlike the dialog preselection in
     * onClick.
     */
    @Override
    protected void isAdvertShadeTransition() {
        try {
            userInfo = UserSession.getInstance().getUserInfoCopy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 右侧为可编辑的基本信息ID字段
        final int resids_1[] = new int[]{2131428352,};

        if (userInfo == null)
            return;

        final String resvalues_1[] = new String[]{
                DictLookup.getItem(2131558570,
                        userInfo.friendAge - 1),};
        initTitleBar();
        valueViews = new TextView[resvalues_1.length];
        // 右侧基本信息
        for (int i = 0; i < resids_1.length; i++) {
            try {
                // Reflection finds r_layout_1 in R$id; any failure is printed and the row stays
                // unbound.
                int resid = R$id.class.getField("r_layout_" + (i + 1)).getInt(
                        null);
                View view = findViewById(resid);
                ((TextView) view.findViewById(2131492877)).setText(resids_1[i]);
                valueViews[i] = (TextView) view.findViewById(2131492878);
                valueViews[i].setText(resvalues_1[i]);
                view.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitleBar() {
        // Only key "7" is sent, holding friendAge as text.
        params.put("7", userInfo.friendAge + "");
    }

    // 发送保存信息请求
    private void saveInfo() {
        new ProfileRequest(this).saveFriendInfo(new SaveFriendInfoCallback(this), params);
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's set-up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
