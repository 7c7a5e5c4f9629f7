/*
 * Collects a new user's profile (nickname, gender, birthday, location, height, education, salary,
 * marriage) and submits it together with the account details passed in the launching intent to
 * finish registration. The form is pre-filled with a stored or freshly located place, and the
 * picker dialogs turn displayed names into keys through PListManager lookups. A shared
 * RequiredFieldWatcher re-checks every field after each change and enables the title-bar submit
 * button only when all are filled. Random nicknames are fetched in batches through NicknameApi,
 * which calls back into showList, and registration results come back through onToggle or
 * onTextChanged2, both of which hide the loading indicator shown at submit time.
 */
package com.cyvaza.libs.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.auth.NicknameApi;
import com.cyvaza.libs.login.auth.RegisterApi;
import com.cyvaza.libs.login.view.ListView2;
import com.cyvaza.libs.login.view.SwitchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Besides the activity lifecycle hooks, the methods from SwitchView and ListView2 are the
 * callbacks that the nickname and register APIs use to hand results back to this screen.
 */
public class UserinfoFillActivity extends LoginBaseActivity implements SwitchView, ListView2 {

    /**
     * Buffer of fetched nicknames; each random-nickname click takes one from the front, and a new
     * batch is fetched only once the buffer is empty.
     */
    private List<String> nicknameList = new ArrayList<>();

    private EditText nicknameEdit;
    private RadioGroup genderGroup;
    private TextView birthdayView;
    private TextView locationView;
    private TextView heightView;
    private TextView educationView;
    private TextView salaryView;
    private TextView marriageView;
    private TextView submitButton;


    private CheckBox baiheCheckBox;
    /**
     * Birthday parts stay null until a full date is picked; month and day are then kept as
     * two-digit strings.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    /**
     * These keys and the height stay null until the user picks a value or the location is filled
     * in, and they are passed to the register call as they are.
     */
    String provinceCode;
    String cityCode;
    String educationCode;
    String salaryCode;
    String marriageCode;
    String height;

    /**
     * One listener serves every clickable view in both the title bar and the content, branching on
     * the view id.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {

            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {

                finish();

            } else if (id == R.id.banner_right_txt) {

                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击完成注册|3.21");

                // The loading indicator stays up until onToggle or onTextChanged2 dismisses it.
                showLoading();

                // 提交个人信息注册
                RegisterApi api = new RegisterApi();
                // Account fields come from the intent extras, while profile fields come from the
                // form state; gender is "m" only when the male button is checked and "f"
                // otherwise, the checkbox becomes "1" or "0", and "isthird" defaults to false when
                // the extra is absent.
                api.register(
                        UserinfoFillActivity.this,
                        JumpParams.getString("area_code", getIntent()),
                        "",
                        JumpParams.getString("mobile", getIntent()),
                        JumpParams.getString("code", getIntent()),
                        JumpParams.getString("pwd", getIntent()),
                        genderGroup.getCheckedRadioButtonId() == R.id.user_gender_m ? "m" : "f",
                        nicknameEdit.getEditableText().toString(),
                        birthYear,
                        birthMonth,
                        birthDay,
                        provinceCode,
                        cityCode,
                        marriageCode,
                        salaryCode,
                        educationCode,
                        height,
                        baiheCheckBox.isChecked() ? "1" : "0",
                        JumpParams.getBoolean("isthird", getIntent(), false),
                        JumpParams.getString("ylcode", getIntent())
                );

            } else if (id == R.id.user_nickname_random) {

                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击随机昵称|3.11");

                fillRandomNickname();

            } else if (id == R.id.user_birthday) {

                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击生日|3.14");

                new JYF_PickDialog(
                        getActivity(),
                        getString(R.string.jy_login_userinfo_birthday),
                        new JYF_PickDialog.OnPickListener() {
                            @Override
                            public void onPick(String first, String second, String third) {
                                // A pick with any part missing is ignored, so the earlier date and
                                // its text remain.
                                if (StringUtil2.isEmpty(first) || StringUtil2.isEmpty(second) || StringUtil2.isEmpty(third)) {
                                    return;
                                }
                                birthYear = first;
                                // Pads to two digits, e.g. "3" becomes "03", so the stored date
                                // and the displayed text look like "1990年03月07日"; Integer.parseInt
                                // throws if the picker returns a non-numeric part.
                                birthMonth = String.format("%02d", Integer.parseInt(second));
                                birthDay = String.format("%02d", Integer.parseInt(third));
                                birthdayView.setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");
                            }
                        }).showDatePicker(
                        String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                        String.valueOf(Calendar.getInstance().get(Calendar.MONTH)),
                        String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                );

            } else if (id == R.id.user_location) {

                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击所在地区|3.15");

                new JYF_PickDialog(
                        getActivity(),
                        getString(R.string.jy_login_userinfo_location),
                        new JYF_PickDialog.OnPickListener() {
                            @Override
                            public void onPick(String province, String city, String town) {

                                // The picked names are mapped back to keys through tables 100 and
                                // 101; the town is not used.
                                provinceCode = PListManager.getInstance().findKey(100, province);
                                cityCode = PListManager.getInstance().findKey(101, city);

                                locationView.setText(province + city);
                            }
                        }).showAreaPicker("", "");

            } else if (id == R.id.user_height) {
                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击身高|3.16");
                // Options for the height picker come from UserJsonUtils; only the first returned
                // value is kept, and it is shown with a "cm" suffix.
                String[] suggestions = UserJsonUtils.getHeightOptionsWithHint();

                new JYF_PickDialog(
                        getActivity(),
                        getString(R.string.jy_login_userinfo_height),
                        new JYF_PickDialog.OnPickListener() {
                            @Override
                            public void onPick(String first, String second, String third) {
                                height = first;
                                heightView.setText(height + "cm");
                            }
                        }).showOptions(suggestions, "");
            } else if (id == R.id.user_education) {
                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击学历|3.17");
                // The picker lists the values of table 104 starting at index 0, and the chosen
                // text is mapped back to its key with findKey on the same table.
                final String[] items = PListManager.getInstance().getValues(104);

                new JYF_PickDialog(
                        getActivity(),
                        getString(R.string.jy_login_userinfo_education),
                        new JYF_PickDialog.OnPickListener() {
                            @Override
                            public void onPick(String first, String second, String third) {
                                educationCode = PListManager.getInstance().findKey(104, first);
                                educationView.setText(first);
                            }
                        }).showOptionsAt(items, 0);

            } else if (id == R.id.user_salary) {
                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击月薪|3.19");
                // Same pattern as education, using table 114 for the list and for the reverse
                // lookup.
                final String[] items = PListManager.getInstance().getValues(114);
                new JYF_PickDialog(
                        getActivity(),
                        getString(R.string.jy_login_userinfo_salary),
                        new JYF_PickDialog.OnPickListener() {
                            @Override
                            public void onPick(String first, String second, String third) {
                                salaryCode = PListManager.getInstance().findKey(114, first);
                                salaryView.setText(first);
                            }
                        }).showOptionsAt(items, 0);
            } else if (id == R.id.user_marriage) {
                SpmReporter.reportClickFromPipe(UserinfoFillActivity.this, "填写资料页-点击婚史|3.20");
                // Same pattern again, using table 105.
                final String[] items = PListManager.getInstance().getValues(105);
                new JYF_PickDialog(
                        getActivity(),
                        getString(R.string.jy_login_userinfo_marriage),
                        new JYF_PickDialog.OnPickListener() {
                            @Override
                            public void onPick(String first, String second, String third) {
                                marriageCode = PListManager.getInstance().findKey(105, first);
                                marriageView.setText(first);
                            }
                        }).showOptionsAt(items, 0);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setStatusBarColor(-1);
    }

    @Override
    public void onCreateTitleBar(FrameLayout titleContainer) {
        // The banner layout gives the back arrow and the right-hand text, which serves as the
        // submit button.
        View v = View.inflate(this, R.layout.cr_top_banner_layout_right, null);

        ImageView backButton = (ImageView) v.findViewById(R.id.banner_title_left_arrow);
        submitButton = (TextView) v.findViewById(R.id.banner_right_txt);
        backButton.setOnClickListener(clickListener);

        // 顶部位置
        submitButton.setText("完成注册");
        // Starts disabled; only RequiredFieldWatcher enables it, once every required field has a
        // value.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(clickListener);

        // 最后添加Banner进去
        titleContainer.addView(v);
    }

    @Override
    public void onCreateContent(FrameLayout container) {

        // Views are bound here before any listener is attached, because the watchers and the click
        // branches use these fields.
        View v = View.inflate(this, R.layout.activity_userinfo_fill, null);

        nicknameEdit = v.findViewById(R.id.user_nickname);
        TextView randomNicknameBtn = v.findViewById(R.id.user_nickname_random);
        genderGroup = v.findViewById(R.id.user_gender);
        birthdayView = v.findViewById(R.id.user_birthday);
        locationView = v.findViewById(R.id.user_location);
        heightView = v.findViewById(R.id.user_height);
        educationView = v.findViewById(R.id.user_education);
        salaryView = v.findViewById(R.id.user_salary);
        marriageView = v.findViewById(R.id.user_marriage);
        baiheCheckBox = v.findViewById(R.id.regist_baihe);

        // 如果定位为空，开始定位
        UserLocation location = LocationStore.loadLocation();
        // Double.parseDouble throws if the stored latitude or longitude is null or not numeric; a
        // zero in either is treated as "no stored location", and fresh locating starts instead.
        double latitude = Double.parseDouble(location.getLatitude());
        double longitude = Double.parseDouble(location.getLongitude());
        if (latitude != 0 && longitude != 0) {
            String province = location.address.province;
            String city = location.address.city;
            Logger.print("定位=" + province + city);
            // When the province is empty or equal to the city, each level shifts up one: the city
            // is used as province and the district as city, e.g. province "X", city "X", district
            // "Y" shows "XY", while province "P", city "C" shows "PC".
            String provinceStr = StringUtil2.isEmpty(province) || province.equals(city) ? location.address.city : location.address.province;
            String cityStr = StringUtil2.isEmpty(province) || province.equals(city) ? location.address.district : location.address.city;
            provinceCode = PListManager.getInstance().findKey(100, provinceStr);
            cityCode = PListManager.getInstance().findKey(101, cityStr);
            locationView.setText(provinceStr + cityStr);
        } else {
            // Asynchronous; until the callback arrives the location text is empty, so submit stays
            // disabled.
            LocationManager.locateForActivity(this, new LocationManager.LocationCallback() {
                @Override
                public void onLocationSuccess(UserLocation location) {
                    Logger.print("定位成功!");
                    // Saving the result means the next visit takes the stored-location branch and
                    // does not locate again.
                    LocationStore.saveLocation(location);

                    String province = location.address.province;
                    String city = location.address.city;
                    String provinceStr = StringUtil2.isEmpty(province) || province.equals(city) ? location.address.city : location.address.province;
                    String cityStr = StringUtil2.isEmpty(province) || province.equals(city) ? location.address.district : location.address.city;
                    provinceCode = PListManager.getInstance().findKey(100, provinceStr);
                    cityCode = PListManager.getInstance().findKey(101, cityStr);
                    locationView.setText(provinceStr + cityStr);
                }

                @Override
                public void onLocationFailed(String error) {
                    // On failure the location stays empty and the user has to pick it manually
                    // before submit can be enabled.
                    Logger.print("定位失败!");
                }
            });
        }

        nicknameEdit.setOnClickListener(clickListener);
        randomNicknameBtn.setOnClickListener(clickListener);
        birthdayView.setOnClickListener(clickListener);
        locationView.setOnClickListener(clickListener);
        heightView.setOnClickListener(clickListener);
        educationView.setOnClickListener(clickListener);
        salaryView.setOnClickListener(clickListener);
        marriageView.setOnClickListener(clickListener);
        // Each watcher instance re-checks all fields, so using a separate instance per view
        // changes nothing.
        nicknameEdit.addTextChangedListener(new RequiredFieldWatcher());
        birthdayView.addTextChangedListener(new RequiredFieldWatcher());
        locationView.addTextChangedListener(new RequiredFieldWatcher());
        heightView.addTextChangedListener(new RequiredFieldWatcher());
        educationView.addTextChangedListener(new RequiredFieldWatcher());
        salaryView.addTextChangedListener(new RequiredFieldWatcher());
        marriageView.addTextChangedListener(new RequiredFieldWatcher());
        // A gender change produces no text event, so the check is run by hand.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The Editable argument is never read by afterTextChanged, so passing null is
                // enough.
                new RequiredFieldWatcher().afterTextChanged(null);
            }
        });

        // 添加到内容集合
        container.addView(v);

        // Asks the lookup tables to load once the content view is in place.
        PListManager.getInstance().loadData();

    }

    /**
     * On the first call the buffer is empty, so it triggers a fetch; showList then fills the
     * buffer and calls back here, which sets the first name.
     */
    private void fillRandomNickname() {
        if (nicknameList.size() == 0) {
            // 下载昵称，填满名单，然后自动抽取
            NicknameApi nicknameApi = new NicknameApi();
            nicknameApi.fetchRandomNicknames(this);
        } else {
            // Removing from the front means the names of one batch are shown in order and none is
            // repeated until the next fetch.
            nicknameEdit.setText(nicknameList.remove(0));
        }
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {

    }

    /**
     * Appends the fetched batch and immediately fills the nickname field from it.
     */
    @Override
    public void showList(List<String> names) {
        Logger.printWithTag("Coder", "names.size=" + names.size());
        nicknameList.addAll(names);
        fillRandomNickname();
    }

    @Override
    public void onItemSelected(String text) {

    }

    /**
     * Besides hiding the loading indicator, it sets login flag 6 and stores the account as area
     * code and mobile joined by "&", e.g. area "86" and mobile "5550100" become "86&5550100",
     * together with the intent's password.
     */
    @Override
    public void onToggle(boolean on) {
        dismissLoading();

        LoginCache.setLoginFlag(6);
        UserPrefs.setLoginAccount(JumpParams.getString("area_code", getIntent()) + "&" + JumpParams.getString("mobile", getIntent()));
        UserPrefs.setLoginPassword(JumpParams.getString("pwd", getIntent()));
    }

    /**
     * Only hides the loading indicator; the form and its values are left as they were, so the user
     * can submit again.
     */
    @Override
    public void onTextChanged2(String url) {
        dismissLoading();
    }

    /**
     * Shared validation logic for the submit button; it ignores the change details and reads every
     * field directly.
     */
    private class RequiredFieldWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A checked id of -1 is RadioGroup's value when no button is selected; submit is
            // enabled only when gender is chosen and all seven text fields are non-empty.
            if (genderGroup.getCheckedRadioButtonId() == -1 ||
                    StringUtil2.isEmpty(nicknameEdit.getEditableText().toString()) ||
                    StringUtil2.isEmpty(birthdayView.getText().toString()) ||
                    StringUtil2.isEmpty(locationView.getText().toString()) ||
                    StringUtil2.isEmpty(heightView.getText().toString()) ||
                    StringUtil2.isEmpty(educationView.getText().toString()) ||
                    StringUtil2.isEmpty(salaryView.getText().toString()) ||
                    StringUtil2.isEmpty(marriageView.getText().toString())) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

}
