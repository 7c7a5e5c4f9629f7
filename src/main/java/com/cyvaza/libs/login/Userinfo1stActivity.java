/*
 * Collects a nickname, gender, birthday and region as the first profile step of sign-up, then
 * forwards them to Userinfo2ndActivity together with the login extras this page was started with.
 * initTitleBar and initContent inflate the views and attach one shared click listener, the gender
 * listener and three text watchers. The gender listener and the watchers run the same check, which
 * enables the next button only when a gender is checked and the nickname, birthday and region
 * texts are all non-empty. The birthday and region pickers write into fields that the next click
 * later reads. Random nicknames come from a cache that showList refills.
 */
package com.cyvaza.libs.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.libs.framework.dialog.CommonDialog2;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.NicknameApi;
import com.cyvaza.libs.login.view.ListView2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 登录第一步信息完善
 * 昵称，性别，生日，所在地区的填写
 *
 */
public class Userinfo1stActivity extends LoginBaseActivity implements ListView2 {
    /**
     * Cache of random nicknames. showList appends to it and fillRandomNickname takes names from
     * the front.
     */
    private List<String> nicknames = new ArrayList<>();
    /**
     * Set only when a region pick passes the code check in onPicked. Until then both are null, and
     * they are sent as loc and subLoc.
     */
    String locationCode, subLocationCode;// 地区码，城市码
    private RadioGroup genderGroup;// 性别单选框
    private EditText nicknameInput;// 昵称输入框
    private TextView birthdayView;// 生日显示
    private LinearLayout birthdayLayout;// 生日layout
    private LinearLayout locationLayout;// 地区layout
    private TextView locationView;// 地区显示
    /**
     * Set by the birthday picker. They are also preset when the picker opens while no birthday is
     * shown yet.
     */
    private String birthYear;// 出生的年份
    private String birthMonth;// 出生的月份
    private String birthDay;// 出生的几号
    /**
     * Assigned in initTitleBar and disabled there. Only the validation check turns it on.
     */
    private TextView nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
        setStatusBarColor(-1);
    }

    @Override
    public void initTitleBar(FrameLayout titleContent) {
        // The right-hand banner layout holds both the back arrow and the next text. Both use
        // clickListener, so onViewClick tells them apart by view id.
        View rightView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView cancelButton = (ImageView) rightView.findViewById(R.id.banner_title_left_arrow);
        nextButton = (TextView) rightView.findViewById(R.id.banner_right_txt);
        cancelButton.setOnClickListener(clickListener);
        nextButton.setText("下一步");
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(clickListener);
        // 添加到上层
        titleContent.addView(rightView);
    }

    @Override
    public void initContent(FrameLayout container) {
        View view = View.inflate(this, R.layout.activity_userinfo_fill_1st, null);
        nicknameInput = view.findViewById(R.id.user_nickname);
        TextView nicknameRandom = view.findViewById(R.id.user_nickname_random);
        genderGroup = view.findViewById(R.id.user_gender);
        birthdayView = view.findViewById(R.id.user_birthday);
        locationView = view.findViewById(R.id.user_location);
        birthdayLayout = view.findViewById(R.id.user_birthday_linear);
        locationLayout = view.findViewById(R.id.user_location_linear);
        nicknameInput.setOnClickListener(clickListener);
        nicknameRandom.setOnClickListener(clickListener);
        genderGroup.setOnCheckedChangeListener(genderChangeListener);
        birthdayLayout.setOnClickListener(clickListener);
        locationLayout.setOnClickListener(clickListener);
        // 控制下一步按钮可点性
        nicknameInput.addTextChangedListener(new ValidationWatcher());
        // Text changes alone fire these watchers. A gender change alters no watched text, which is
        // why genderChangeListener repeats the same check.
        birthdayView.addTextChangedListener(new ValidationWatcher());
        locationView.addTextChangedListener(new ValidationWatcher());
        // 内容添加到父类中
        container.addView(view);
        // 加载地区的pList
        PListManager.getInstance().load();
    }

    @Override
    protected String getPageName() {
        // The suffix depends only on whether the sytoken extra is empty: empty gives #2, anything
        // else gives #1. The exit dialog uses the same split for its report tags.
        if (StringUtil2.isEmpty(JumpParams.getString("sytoken", getIntent()))) {
            return "signin_1002_01_#2";
        } else {
            return "signin_1002_01_#1";
        }
    }

    // 性别改变的监听
    RadioGroup.OnCheckedChangeListener genderChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.user_gender_m) {
                SpmReporter.reportClick(Userinfo1stActivity.this, "资料填写页-点击性别男|3.12");
            } else if (checkedId == R.id.user_gender_f) {
                SpmReporter.reportClick(Userinfo1stActivity.this, "资料填写页-点击性别女|3.13");
            }
            // Same four-part check as ValidationWatcher.afterTextChanged. -1 is RadioGroup's value
            // for no checked button.
            if (genderGroup.getCheckedRadioButtonId() != -1 && !StringUtil2.isEmpty(nicknameInput.getEditableText().toString())
                    && !StringUtil2.isEmpty(birthdayView.getText().toString()) && !StringUtil2.isEmpty(locationView.getText().toString())) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    };

    // 取出缓存的随机昵称，缓存为空时先请求
    private void fillRandomNickname() {
        // When the cache is empty, this sends a request with the activity as its ListView2 and
        // sets no text yet. When showList later receives names, it appends them and calls this
        // method again, so the first cached name is used.
        if (nicknames.size() == 0) {
            new NicknameApi().request(this);
        } else {
            // Removing index 0 shows each cached name once, in the order it arrived.
            nicknameInput.setText(nicknames.remove(0));
        }
    }

    // 按钮点击监听
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            // One listener serves every clickable view and branches on the view id.
            int vID = view.getId();
            if (vID == R.id.banner_title_left_arrow) {
                // The first callback reports the give-up click and finishes the activity,
                // discarding the form. The second callback only reports the continue click.
                CommonDialog2 dialog = new CommonDialog2(Userinfo1stActivity.this, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtil2.isEmpty(JumpParams.getString("sytoken", getIntent()))) {
                            SpmReporter.reportClick(getActivity(), "确认退出弹层-点击放弃按钮|80.353_#2");
                        } else {
                            SpmReporter.reportClick(getActivity(), "确认退出弹层-点击放弃按钮|80.353_#1");
                        }
                        Userinfo1stActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtil2.isEmpty(JumpParams.getString("sytoken", getIntent()))) {
                            SpmReporter.reportClick(getActivity(), "确认退出弹层-点击继续注册|80.352_#2");
                        } else {
                            SpmReporter.reportClick(getActivity(), "确认退出弹层-点击继续注册|80.352_#1");
                        }
                    }
                }, "确定要放弃注册吗？", "退出后已填写信息将不会保存", "放弃", "继续注册");
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // The exposure event is reported after show(). Its tag uses the same sytoken split
                // as getPageName.
                if (StringUtil2.isEmpty(JumpParams.getString("sytoken", getIntent()))) {
                    // 确认退出弹层曝光事件
                    SpmReporter.reportExposure(getActivity(), "23_#2", "确认退出弹层-展示", "");
                } else {
                    // 确认退出弹层曝光事件带token
                    SpmReporter.reportExposure(getActivity(), "23_#1", "确认退出弹层-展示", "");
                }
            } else if (vID == R.id.banner_right_txt) {
                SpmReporter.reportClick(Userinfo1stActivity.this, "登录.完善资料.下一步|3.7.22");
                // Passes six launch extras through unchanged and adds the form values under fixed
                // keys that the next page reads.
                ActivityJumper2.create(Userinfo2ndActivity.class)
                        .put("area_code", JumpParams.getString("area_code", getIntent()))
                        .put("sytoken", JumpParams.getString("sytoken", getIntent()))
                        .put("mobile", JumpParams.getString("mobile", getIntent()))
                        .put("code", JumpParams.getString("code", getIntent()))
                        .put("ylcode", JumpParams.getString("ylcode", getIntent()))
                        .put("pwd", JumpParams.getString("pwd", getIntent()))
                        .put("gender", genderGroup.getCheckedRadioButtonId() == R.id.user_gender_m ? "m" : "f")
                        .put("nickname", nicknameInput.getEditableText().toString())
                        .put("year", birthYear)
                        .put("month", birthMonth)
                        .put("day", birthDay)
                        .put("loc", locationCode)
                        .put("subLoc", subLocationCode)
                        .put("isthird", Boolean.valueOf(JumpParams.getBoolean("isthird", getIntent(), false)))
                        .jump(Userinfo1stActivity.this);
            } else if (vID == R.id.user_nickname_random) {
                SpmReporter.reportClick(Userinfo1stActivity.this, "填写资料页-点击随机昵称|3.11");
                // 昵称随机数
                fillRandomNickname();
            } else if (vID == R.id.user_birthday_linear) {
                SpmReporter.reportClick(Userinfo1stActivity.this, "填写资料页-点击生日|3.14");
                JYF_PickDialog pickDialog = new JYF_PickDialog(getActivity(), getString(R.string.jy_login_userinfo_birthday), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPicked(String year, String month, String day) {
                        // A partial pick changes nothing. All three parts must be non-empty before
                        // the fields and the text are updated.
                        if (!StringUtil2.isEmpty(year) && !StringUtil2.isEmpty(month) && !StringUtil2.isEmpty(day)) {
                            birthYear = year;
                            // Month and day are padded to two digits, for example "3" becomes
                            // "03", while the year is kept as given. parseInt throws if the picker
                            // hands back a non-numeric string.
                            birthMonth = String.format("%02d", Integer.parseInt(month));
                            birthDay = String.format("%02d", Integer.parseInt(day));
                            birthdayView.setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");
                        }
                    }
                });
                // With no birthday shown yet, the picker is preset to tomorrow. On the last day of
                // a month, the add rolls over to day 1 of the next month. MONTH is zero-based, so
                // +1 gives 1 to 12, and these presets are not zero-padded.
                if (StringUtil2.isEmpty(birthdayView.getText().toString())) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    birthYear = String.valueOf(calendar.get(Calendar.YEAR));
                    birthMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    birthDay = String.valueOf(calendar.get(Calendar.DATE));
                }
                // Opens at the current fields: either the last accepted pick or the preset above.
                // Dismissing without a pick leaves birthdayView empty, so next stays disabled.
                pickDialog.showSelected(birthYear, birthMonth, birthDay);
            } else if (vID == R.id.user_location_linear) {
                SpmReporter.reportClick(Userinfo1stActivity.this, "填写资料页-点击所在地区|3.15");
                JYF_PickDialog pickDialog2 = new JYF_PickDialog(getActivity(), getString(R.string.jy_login_userinfo_location), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPicked(String provinceName, String cityName, String regionName) {
                        // Names are turned into codes by lookup, passing 100 for the province name
                        // and 101 for the city name.
                        String pickedCode = PListManager.getInstance().getCodeByName(100, provinceName);
                        String pickedSubCode = PListManager.getInstance().getCodeByName(101, cityName);
                        // The codes and the location text change only when neither code is "0"
                        // or "01". Otherwise the previous codes and text
                        // stay.
                        if (!"0".equals(pickedCode) && !"01".equals(pickedSubCode)) {
                            locationCode = pickedCode;
                            subLocationCode = pickedSubCode;
                            locationView.setText(provinceName + cityName);
                        }
                    }
                });
                // Reopens at the last accepted codes, which are null before the first accepted
                // pick.
                pickDialog2.showSelected(locationCode, subLocationCode);
            }
        }
    };

    /**
     * Attached to the nickname, birthday and region views. Only afterTextChanged does any work.
     */
    private class ValidationWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check is re-run on every edit, so clearing any of the three texts disables next
            // again.
            if (genderGroup.getCheckedRadioButtonId() != -1 && !StringUtil2.isEmpty(nicknameInput.getEditableText().toString())
                    && !StringUtil2.isEmpty(birthdayView.getText().toString()) && !StringUtil2.isEmpty(locationView.getText().toString())) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    @Override
    public void showList(List<String> nicknames) {
        // Appends rather than replaces, so names left over from earlier requests are used before
        // the new ones.
        this.nicknames.addAll(nicknames);
        fillRandomNickname();
    }

    @Override
    public void onResult(JSONObject data) {
    }

    @Override
    public void onItemSelected(String message) {

    }
}
