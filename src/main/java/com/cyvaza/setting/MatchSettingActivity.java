/*
 * Lets the user choose between the system pairing text and a custom one, and edit the custom text.
 * The stored choice and text are read from SettingPreferences in onCreate, shown by initViews, and
 * kept in the two fields while the user taps the option rows. Only the banner's right text writes
 * them back, and it takes the text from the edit box at that moment. The back icon finishes
 * without saving anything.
 */
package com.cyvaza.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.util.SettingPreferences;

/**
 * 描述（匹配设置）
 */
public class MatchSettingActivity extends JY_Activity implements View.OnClickListener, BannerListener{
    private ImageView systemIcon, customIcon;
    private RelativeLayout systemLayout, customLayout;
    private EditText contentEdit;
    private String matchContent;// 配对文字内容
    /**
     * True while the system row is highlighted; only onClick changes it, and the save branch
     * stores it as it stands.
     */
    private boolean systemSelected;// 是否是系统

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 弹出键盘后，把输入框顶上来
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both values are loaded before initViews, which uses them to pick the highlighted row and
        // to fill the edit box.
        systemSelected = SettingPreferences.isSystemMatchText();
        matchContent = SettingPreferences.getMatchText();

        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_setting_activity_match_setting, null);
        setContentView(rootView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_setting_send_match_text);
        bannerPresenter.setRightText(R.string.jy_setting_save_match);

        initViews();
    }

    private void initViews(){
        systemIcon = (ImageView) findViewById(R.id.img_is_system);
        customIcon = (ImageView) findViewById(R.id.img_is_custom);
        systemLayout = (RelativeLayout) findViewById(R.id.system_layout);
        customLayout = (RelativeLayout) findViewById(R.id.custom_layout);

        // 是否选中的是系统
        if (systemSelected) {
            // selectMatchItem touches only the rows and icons, so it can run before contentEdit
            // has been looked up.
            selectMatchItem(systemLayout, systemIcon);
        } else {
            selectMatchItem(customLayout, customIcon);
        }

        // 将配对内容在光标前面显示，方便修改
        contentEdit = (EditText) findViewById(R.id.et_custom_match_content);
        contentEdit.setText(matchContent);
        // Puts the cursor after the last character; for stored text of length 5 the caret sits at
        // index 5, ready for appending.
        contentEdit.setSelection(matchContent.length());

        // Click listeners are attached last, so onClick can never run before contentEdit is
        // assigned, which the system branch depends on when it clears focus.
        systemLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View target, int buttonTag) {
        // 返回
        if (target.getId() == R.id.banner_btn_left1){
            finish();
        } else if (target.getId() == R.id.banner_text_right1){// 保存
            // 记住选中项和配对内容
            matchContent = contentEdit.getText().toString();
            SettingPreferences.setSystemMatchText(systemSelected);
            SettingPreferences.setMatchText(matchContent);
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    /**
     * 是否选中某一个选项（系统or自定义）
     */
    private void selectMatchItem(View view, ImageView icon) {
        // Clears both rows and resets both icons before marking the chosen pair, so exactly one
        // row and one icon show as selected whatever was selected before.
        systemLayout.setSelected(false);
        customLayout.setSelected(false);
        view.setSelected(true);

        systemIcon.setImageResource(R.drawable.jy_setting_match_normal);
        customIcon.setImageResource(R.drawable.jy_setting_match_normal);
        icon.setImageResource(R.drawable.jy_setting_match_press);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.system_layout) {
            systemSelected = true;
            // 去掉光标
            contentEdit.clearFocus();
            selectMatchItem(systemLayout, systemIcon);
        } else if (id == R.id.custom_layout) {
            systemSelected = false;
            selectMatchItem(customLayout, customIcon);
        }
    }
}
