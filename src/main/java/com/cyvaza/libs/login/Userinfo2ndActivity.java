package com.cyvaza.libs.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.RegisterApi;
import com.cyvaza.libs.login.view.SwitchView;

/**
 * 登录第二步信息完善: height, education, income and marriage, then the registration with the first
 * step's fields (Userinfo1stActivity hands them on: the number and code or the one-key token, gender,
 * nickname, birthday and area).
 */
public class Userinfo2ndActivity extends LoginBaseActivity implements SwitchView {

    private TextView heightView;
    private TextView educationView;
    private TextView salaryView;
    private TextView marriageView;
    private CheckBox baiheCheckBox;
    private TextView submitButton;
    private String height;
    private String educationCode;
    private String salaryCode;
    private String marriageCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(-1);
    }

    @Override
    public void onCreateTitleBar(FrameLayout titleContainer) {
        View v = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backButton = (ImageView) v.findViewById(R.id.banner_title_left_arrow);
        submitButton = (TextView) v.findViewById(R.id.banner_right_txt);
        backButton.setOnClickListener(clickListener);
        submitButton.setText("完成注册");
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(clickListener);
        titleContainer.addView(v);
    }

    @Override
    public void onCreateContent(FrameLayout container) {
        View v = View.inflate(this, R.layout.activity_userinfo_fill_2nd, null);
        heightView = v.findViewById(R.id.user_height);
        educationView = v.findViewById(R.id.user_education);
        salaryView = v.findViewById(R.id.user_salary);
        marriageView = v.findViewById(R.id.user_marriage);
        baiheCheckBox = v.findViewById(R.id.regist_baihe);
        for (TextView field : new TextView[]{heightView, educationView, salaryView, marriageView}) {
            field.setOnClickListener(clickListener);
            field.addTextChangedListener(new RequiredFieldWatcher());
        }
        container.addView(v);
        PListManager.getInstance().loadData();
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.banner_right_txt) {
                SpmReporter.reportClickFromPipe(Userinfo2ndActivity.this, "填写资料页-点击完成注册|3.21");
                showLoading();
                new RegisterApi().register(Userinfo2ndActivity.this,
                        JumpParams.getString("area_code", getIntent()),
                        JumpParams.getString("sytoken", getIntent()),
                        JumpParams.getString("mobile", getIntent()),
                        JumpParams.getString("code", getIntent()),
                        JumpParams.getString("pwd", getIntent()),
                        JumpParams.getString("gender", getIntent()),
                        JumpParams.getString("nickname", getIntent()),
                        JumpParams.getString("year", getIntent()),
                        JumpParams.getString("month", getIntent()),
                        JumpParams.getString("day", getIntent()),
                        JumpParams.getString("loc", getIntent()),
                        JumpParams.getString("subLoc", getIntent()),
                        marriageCode, salaryCode, educationCode, height,
                        baiheCheckBox.isChecked() ? "1" : "0",
                        JumpParams.getBoolean("isthird", getIntent(), false),
                        JumpParams.getString("ylcode", getIntent()));
            } else if (id == R.id.user_height) {
                new JYF_PickDialog(getActivity(), getString(R.string.jy_login_userinfo_height), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String first, String second, String third) {
                        height = first;
                        heightView.setText(height + "cm");
                    }
                }).showOptions(UserJsonUtils.getHeightOptionsWithHint(), "");
            } else if (id == R.id.user_education) {
                pickCode(104, R.string.jy_login_userinfo_education, educationView);
            } else if (id == R.id.user_salary) {
                pickCode(114, R.string.jy_login_userinfo_salary, salaryView);
            } else if (id == R.id.user_marriage) {
                pickCode(105, R.string.jy_login_userinfo_marriage, marriageView);
            }
        }
    };

    /** A pick from the dictionary's table (104 education, 114 income, 105 marriage), kept as its code. */
    private void pickCode(final int table, int titleRes, final TextView view) {
        new JYF_PickDialog(getActivity(), getString(titleRes), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String first, String second, String third) {
                String code = PListManager.getInstance().findKey(table, first);
                if (table == 104) {
                    educationCode = code;
                } else if (table == 114) {
                    salaryCode = code;
                } else {
                    marriageCode = code;
                }
                view.setText(first);
            }
        }).showOptionsAt(PListManager.getInstance().getValues(table), 0);
    }

    @Override
    public void onToggle(boolean on) {
        dismissLoading();
        LoginCache.setLoginFlag(6);
        UserPrefs.setLoginAccount(JumpParams.getString("area_code", getIntent()) + "&" + JumpParams.getString("mobile", getIntent()));
        UserPrefs.setLoginPassword(JumpParams.getString("pwd", getIntent()));
    }

    @Override
    public void onTextChanged2(String message) {
        dismissLoading();
    }

    private class RequiredFieldWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(!StringUtil2.isEmpty(heightView.getText().toString())
                    && !StringUtil2.isEmpty(educationView.getText().toString())
                    && !StringUtil2.isEmpty(salaryView.getText().toString())
                    && !StringUtil2.isEmpty(marriageView.getText().toString()));
        }
    }
}
