/*
 * Collects a new account's profile and submits the registration. The profile is sex, birth date,
 * area, height, education, income, marital status and an optional avatar, added to the phone or
 * email account fields passed in the launching Intent. onCreate pre-fills the area from the last
 * stored location, reads the extras, loads the option arrays, builds the views with default values
 * and listeners, and asks the server for the register config. On submit, the fields that the
 * pickers and galleries filled go to RegisterRequest. On success the account is cached, the avatar
 * is uploaded if one was picked, and completeRegister then logs in. The login callbacks close the
 * screen or move to the login route.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.JumpUtil;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callbacks.ActivityResultListener;
import com.cyvaza.framework.callbacks.ProgressView;
import com.cyvaza.framework.db.dao.UserDatabase;
import com.cyvaza.framework.presenters.AvatarUploader;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.login.LoginRequest;
import com.cyvaza.framework.presenters.login.ThirdLoginRequest;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.gallery.beans.PhotoItem;
import com.cyvaza.gallery.callback.PhotoPickCallback;
import com.cyvaza.gallery.picker.PhotoPicker;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationData;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationResult;
import com.cyvaza.login.R;
import com.cyvaza.login.adapter.OptionAdapter;
import com.cyvaza.login.contract.AvatarUploadView;
import com.cyvaza.login.contract.RegisterView;
import com.cyvaza.login.presenters.RegisterConfigRequest;
import com.cyvaza.login.presenters.RegisterRequest;
import com.cyvaza.plist.parser.plistLocalParser;
import com.cyvaza.utils.LoginDataSaver;
import com.cyvaza.utils.OptionUtils;
import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.utils.UserSession;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 完善个人信息界面
 */
public class RegisterInfoActivity extends JY_Activity implements View.OnClickListener, ProgressView, ActivityResultListener, BannerListener, RegisterView, AvatarUploadView {

    private TextView tvUploadAvatar;// 上传头像提示文字
    private ImageView uploadAvatar;// 头像
    private RadioGroup sexGroup;// 性别选择组
    private TextView ageSelect;// 年龄选择
    private TextView areaSelect;// 地区选择
    private Gallery heightGallery;// 身高选择
    private Gallery educationGallery;// 学历选择
    private Gallery incomeGallery;// 收入选择
    private Gallery marriageGallery;// 婚姻状况选择

    private LinearLayout areaLayout;// 地区项目
    private LinearLayout ageLayout;// 年龄项目
    private LinearLayout heightLayout;// 身高项目
    private LinearLayout educationLayout;// 学历项目
    private LinearLayout incomeLayout;// 收入项目
    private LinearLayout marriageLayout;// 婚姻项目

    private ImageView heightIndexImg;// 身高标识
    private ImageView educationIndexImg;// 学历标识
    private ImageView incomeIndexImg;// 收入标识
    private ImageView marriageIndexImg;// 婚姻标识

    private ImageView loadingImg;// 提交按钮加载图标
    private TextView submitText;// 提交按钮文字
    private RelativeLayout registerLayout;// 提交按钮

    private String avatarPath;// 头像路径
    private String avatarName;// 头像名称

    // 上一步传入的注册参数
    private boolean isPhone;// 是否是手机注册
    private String phoneNumber;// 手机号
    private String email;// 邮箱
    private String nickname;// 昵称
    private String password;// 密码
    /**
     * 1 or 0, taken from the boolean "needValid" extra, where a missing extra counts as true. It
     * is only set on the phone path, so email registrations send 0.
     */
    private int needValid;// 是否需要验证
    private String validationCode;// 验证码
    /**
     * Holds the value mapped through plistLocalParser key 2, not the shown label. An empty value
     * blocks submission in onClick and disables the submit button.
     */
    private String sex;// 性别
    private String areaText;// 地区文本
    /**
     * provinceCode and cityCode are codes mapped from the place names. Submission is refused
     * unless both are non-empty.
     */
    private String provinceCode;// 省份代码
    private String cityCode;// 城市代码
    private int birthYear;// 出生年份
    private int birthMonth;// 出生月份
    private int birthDay;// 出生日期
    private String[] heightOptions;// 身高可选项
    /**
     * Parsed from the chosen heightOptions entry, so the string "168" becomes 168.
     */
    private int height;// 身高
    private String[] marriageOptions;// 婚姻状态可选项
    private String marriageText;// 婚姻文本
    private String[] incomeOptions;// 收入可选项
    private String incomeText;// 收入文本
    private String[] educationOptions;// 教育程度可选项
    private String educationText;// 教育程度文本
    /**
     * The account name stored after registration: phoneNumber for phone sign-up, email otherwise.
     */
    private String submitPhone;// 提交的手机号

    /**
     * Stays true until the marriage gallery reports its first selection. That first event is
     * handled without leaving the row highlighted.
     */
    private boolean firstMarriageTouch = true;//是否首次，婚姻

    // 注册单方面同意协议
    private LinearLayout checkboxLayout;// 同意协议勾选区域
    private CheckBox checkbox;// 勾选同意
    /**
     * Sent with the registration. It stays 0 unless the checkbox area is visible at submit time.
     */
    private int agreeTerms = 0;

    /**
     * A non-empty value makes completeRegister log in through ThirdLoginRequest instead of account
     * and password.
     */
    private String youLeCode;
    /**
     * Not read here. It is passed through to RegisterRequest as is.
     */
    private String isThird;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_register_activity_register_info, null);
        setContentView(rootView);

        // 获取上次定位数据
        fillLocation();

        // fillLocation runs first so that initViews can show areaText. Intent data and option
        // arrays must also be loaded before initViews, because the adapters are built from those
        // arrays.
        initIntentData();

        initOptions();

        // 标题栏的初始化
        JY_BannerPresenter headBar = new JY_BannerPresenter(this, rootView);
        headBar.setTitleColor(Color.WHITE);
        headBar.setBackgroundColor(getResources().getColor(R.color.deep_red));
        headBar.setLeftImage(R.drawable.ic_arrow_back_white_48dp);
        headBar.setTitle(R.string.jy_register_complete_info);

        initViews();

        bindListeners();


        // The config response may call showCheckboxLayout, which changes how agreeTerms is set in
        // submitRegister.
        loadRegisterConfig();
    }

    /**
     * 初始化选项
     */
    private void initOptions() {
        // 初始化可选项
        heightOptions = OptionUtils.getHeightOptions();
        // Each list comes from the plistLocalParser singleton by numeric key. The same keys are
        // used later to turn a shown label into the submitted value.
        educationOptions = plistLocalParser.getInstance().getOptions(104); // 学历
        incomeOptions = plistLocalParser.getInstance().getOptions(114);// 收入
        marriageOptions = plistLocalParser.getInstance().getOptions(105);// 婚姻状态
    }

    /**
     * 初始化基础数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        // 获取注册所需参数
        isPhone = intent.getBooleanExtra("isPhone", true);
        // A missing "isPhone" extra counts as true, so the phone path is the default.
        if (isPhone) {// 手机注册
            phoneNumber = intent.getStringExtra("phoneNumber");
            if (intent.getBooleanExtra("needValid", true)) {
                needValid = 1;
            } else {
                needValid = 0;
            }
            validationCode = intent.getStringExtra("validationCode");
        } else {// 邮箱注册
            email = intent.getStringExtra("email");
        }
        nickname = intent.getStringExtra("nickname");
        password = intent.getStringExtra("password");

        // youLeCode and isThird are read through JumpUtil rather than straight from the Intent
        // extras used above.
        youLeCode = JumpUtil.getStringExtra("youLeCode",getIntent());
        isThird = JumpUtil.getStringExtra("isThird",getIntent());

    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // 头像＋头像透明提示
        tvUploadAvatar = (TextView) findViewById(R.id.tv_upload_avatar);
        uploadAvatar = (ImageView) findViewById(R.id.upload_avatar);
        // 性别选择组
        sexGroup = (RadioGroup) findViewById(R.id.sex_rg);
        // 年龄选择
        ageSelect = (TextView) findViewById(R.id.age_select);
        // 地区选择
        areaSelect = (TextView) findViewById(R.id.area_select);
        // 身高选择
        heightGallery = (Gallery) findViewById(R.id.height_gallery);
        // 教育选择
        educationGallery = (Gallery) findViewById(R.id.education_gallery);
        // 收入选择
        incomeGallery = (Gallery) findViewById(R.id.income_gallery);
        // 婚姻状况选择
        marriageGallery = (Gallery) findViewById(R.id.marriage_gallery);

        // 每一个项目
        areaLayout = (LinearLayout) findViewById(R.id.area_layout);
        ageLayout = (LinearLayout) findViewById(R.id.age_layout);
        heightLayout = (LinearLayout) findViewById(R.id.height_layout);
        educationLayout = (LinearLayout) findViewById(R.id.education_layout);
        incomeLayout = (LinearLayout) findViewById(R.id.income_layout);
        marriageLayout = (LinearLayout) findViewById(R.id.marriage_layout);

        // 每个项目的标识
        heightIndexImg = (ImageView) findViewById(R.id.height_index_img);
        educationIndexImg = (ImageView) findViewById(R.id.education_index_img);
        incomeIndexImg = (ImageView) findViewById(R.id.income_index_img);
        marriageIndexImg = (ImageView) findViewById(R.id.marriage_index_img);

        // There is one OptionAdapter per gallery. The adapter's selected position controls which
        // item is highlighted, so it is kept in step with the gallery selection.
        heightAdapter = new OptionAdapter(this, heightOptions);
        educationAdapter = new OptionAdapter(this, educationOptions);
        incomeAdapter = new OptionAdapter(this, incomeOptions);
        marriageAdapter = new OptionAdapter(this, marriageOptions);

        heightGallery.setAdapter(heightAdapter);
        educationGallery.setAdapter(educationAdapter);
        incomeGallery.setAdapter(incomeAdapter);
        marriageGallery.setAdapter(marriageAdapter);

        // The gallery opens on the entry equal to "168". The same index is given to the adapter
        // below so that the highlight matches.
        heightGallery.setSelection(OptionUtils.indexOf(heightOptions, "168"));

        // The education, income and marriage lists are fetched again with the same keys as
        // initOptions, so their indexes line up with the adapters' arrays.
        String[] eduList = plistLocalParser.getInstance().getOptions(104); // 学历
        educationGallery.setSelection(OptionUtils.indexOf(eduList, "本科"));

        String[] incomeList = plistLocalParser.getInstance().getOptions(114);// 收入
        incomeGallery.setSelection(OptionUtils.indexOf(incomeList, "5千-1万"));

        String[] marriageList = plistLocalParser.getInstance().getOptions(105);// 婚姻状态
        marriageGallery.setSelection(OptionUtils.indexOf(marriageList, "未婚"));

        // These adapter positions mirror the gallery selections set just above.
        heightAdapter.setSelectedPosition(OptionUtils.indexOf(heightOptions, "168"));

        educationAdapter.setSelectedPosition(OptionUtils.indexOf(eduList, "本科"));
        incomeAdapter.setSelectedPosition(OptionUtils.indexOf(incomeList, "5千-1万"));
        marriageAdapter.setSelectedPosition(OptionUtils.indexOf(marriageList, "未婚"));

        loadingImg = (ImageView) findViewById(R.id.loading_img);
        submitText = (TextView) findViewById(R.id.submit_text);
        registerLayout = (RelativeLayout) findViewById(R.id.register_layout);
        // 提交按钮
        registerLayout.setClickable(true);
        // The submit button starts disabled. Only the sex radio group listener enables it, when a
        // non-empty sex value results.
        registerLayout.setEnabled(false);

        // 地区显示
        if (!StringUtils.isEmpty(provinceCode) && !StringUtils.isEmpty(cityCode)) {
            areaSelect.setText(areaText);
        }

        // Default birth date: 1988, 6 and 15 are shown as "1988-6-15" and later seed the date
        // picker.
        birthYear = 1988;
        birthMonth = 6;
        birthDay = 15;
        ageSelect.setText("" + birthYear + "-" + birthMonth + "-" + birthDay);
        // sex gets a mapped default for the man label, so it is non-empty before the radio group
        // ever changes.
        sex = plistLocalParser.getInstance().getValue(2, getString(R.string.jy_register_text_man));
        height = 168;


        // These default mapped values match the default gallery selections, so submitting without
        // touching a gallery sends the same options shown.
        marriageText = plistLocalParser.getInstance().getValue(105, "未婚");
        incomeText = plistLocalParser.getInstance().getValue(114, "5千-1万");
        educationText = plistLocalParser.getInstance().getValue(104, "本科");


        checkboxLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 头像和提示头像传递
        tvUploadAvatar.setOnClickListener(this);
        uploadAvatar.setOnClickListener(this);
        // 性别选择
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its mapped sex value. Any other id leaves sex
                // unchanged, and the button is enabled only while sex is non-empty.
                int rid = group.getCheckedRadioButtonId();
                if (rid == R.id.register_woman) {
                    ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_sex_f);
                    sex = plistLocalParser.getInstance().getValue(2, getString(R.string.jy_register_text_woman));
                } else if (rid == R.id.register_man) {
                    ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_sex_m);
                    sex = plistLocalParser.getInstance().getValue(2, getString(R.string.jy_register_text_man));
                }
                if (StringUtils.isEmpty(sex)) {
                    registerLayout.setEnabled(false);
                } else {
                    registerLayout.setEnabled(true);
                }
            }
        });
        // 各个项目选择
        ageSelect.setOnClickListener(this);
        areaSelect.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        // 注册
        registerLayout.setOnClickListener(this);


        // 各个项目滑动
        heightGallery.setOnItemSelectedListener(itemSelectedListener);
        marriageGallery.setOnItemSelectedListener(itemSelectedListener);
        incomeGallery.setOnItemSelectedListener(itemSelectedListener);
        educationGallery.setOnItemSelectedListener(itemSelectedListener);
    }

    @Override
    public Context getContext() {
        return RegisterInfoActivity.this;
    }

    @Override
    public void onBannerClick(View view, int id) {
        // Only the left banner button is handled, and it closes the screen.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerRightClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.upload_avatar || viewId == R.id.tv_upload_avatar) {
            // 提交头像／头像文字提示

            ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_avatar);

            pickAvatar();

        } else if (viewId == R.id.register_layout) {
            // 提交

            ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_submit);

            // Checks run in order, sex first and then area. The first failure shows its toast and
            // nothing is submitted.
            if (StringUtils.isEmpty(sex)) {
                ToastUtil2.show(R.string.jy_register_select_sex, false);
            } else if (StringUtils.isEmpty(provinceCode) || StringUtils.isEmpty(cityCode)) {
                ToastUtil2.show(R.string.jy_register_select_area, false);
            } else {
                submitRegister();
            }

        } else if (viewId == R.id.age_select) {
            // 选择年龄
            ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_birthday);

            selectItem(ageLayout);
            // The date picker opens at the current birth values. An incomplete pick shows the
            // "unfilled" text but keeps the previous numbers, which are still what gets submitted.
            new JY_PickDialog(RegisterInfoActivity.this, getString(R.string.jy_profile_age), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String year, String month, String day) {
                    if (StringUtils.isEmpty(year) || StringUtils.isEmpty(month) || StringUtils.isEmpty(day)) {
                        ageSelect.setText("未填写");
                    } else {
                        // Integer.parseInt expects numeric strings here. The picker's year "1990"
                        // becomes 1990.
                        birthYear = Integer.parseInt(year);
                        birthMonth = Integer.parseInt(month);
                        birthDay = Integer.parseInt(day);
                        ageSelect.setText(year + "-" + month + "-" + day);
                    }
                }

            }).showDate(birthYear + "", birthMonth + "", birthDay + "");

        } else if (viewId == R.id.area_select) {
            // 选择地区
            ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_area);

            selectItem(areaLayout);
            // The area picker opens at the current codes. The district argument is ignored.
            new JY_PickDialog(RegisterInfoActivity.this, getString(R.string.jy_register_text_area), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String province, String city, String district) {
                    // If province or city comes back empty, both codes are cleared, which blocks
                    // submission until a new area is picked.
                    if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)) {
                        provinceCode = "";
                        cityCode = "";
                        areaSelect.setText("");
                    } else {
                        // Names are mapped to codes with keys 100 for province and 101 for city,
                        // and the label shows the two names joined.
                        provinceCode = plistLocalParser.getInstance().getValue(100, province);
                        cityCode = plistLocalParser.getInstance().getValue(101, city);
                        areaSelect.setText(province + city);
                    }
                }


            }).showArea(provinceCode, cityCode);

        }
    }

    /**
     * 其他选项被选中
     *
     * @param selectedLayout 被选中的项目
     */
    private void selectItem(View selectedLayout) {
        // Clears all six rows and then marks the given one, so exactly one row is highlighted
        // afterwards.
        areaLayout.setSelected(false);
        ageLayout.setSelected(false);
        heightLayout.setSelected(false);
        educationLayout.setSelected(false);
        incomeLayout.setSelected(false);
        marriageLayout.setSelected(false);
        selectedLayout.setSelected(true);
    }

    /**
     * 所有索引标识还原
     * @param indexImg 需要置位的 index
     */
    private void selectIndexImage(View indexImg) {
        // Same pattern for the four gallery markers. Age and area have no marker.
        heightIndexImg.setSelected(false);
        educationIndexImg.setSelected(false);
        incomeIndexImg.setSelected(false);
        marriageIndexImg.setSelected(false);
        indexImg.setSelected(true);
    }

    /**
     * 根据上次选择定位自动选择省市
     */
    private void fillLocation() {
        // When no stored location exists, the area fields are left empty.
        LocationResult result = UserSession.getLocation();
        if (result != null) {
            if (result.location != null) {

                LocationData data = result.location;
                String province;
                String city;

                // When province is empty or equals city, the names shift down one level. With
                // province "P", city "P" and district "D", the code uses "P" and "D", so areaText
                // becomes "PD".
                if (!StringUtils.isEmpty(data.province) && !data.province.equals(data.city)) {
                    province = data.province;
                    city = data.city;
                } else {
                    province = data.city;
                    city = data.district;
                }
                // Codes are set only when both names are present. Otherwise area stays unset and
                // must be picked by hand.
                if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                    areaText = province + city;
                    provinceCode = plistLocalParser.getInstance().getValue(100, province);
                    cityCode = plistLocalParser.getInstance().getValue(101, city);
                }
            }

        }
    }

    private OptionAdapter heightAdapter;
    private OptionAdapter educationAdapter;
    private OptionAdapter incomeAdapter;
    private OptionAdapter marriageAdapter;

    /**
     * 各个项目的滑动监听
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Events with a null item view are ignored.
            if (view != null) {
                int galleryId = parent.getId();

                if (galleryId == R.id.height_gallery) {
                    ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_height);

                    selectItem(heightLayout);
                    selectIndexImage(heightIndexImg);
                    // 选中高度
                    heightAdapter.setSelectedPosition(position);
                    // The selected option string is parsed to an int, so "175" becomes 175.
                    height = Integer.parseInt(heightOptions[position]);
                } else if (galleryId == R.id.marriage_gallery) {
                    ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_marriage);

                    selectItem(marriageLayout);
                    selectIndexImage(marriageIndexImg);

                    // On the first marriage event only, the row and marker highlight set just
                    // above is undone. Later events keep it.
                    if (firstMarriageTouch) {
                        marriageLayout.setSelected(false);
                        marriageIndexImg.setSelected(false);
                    }

                    // 选中婚姻状况
                    marriageAdapter.setSelectedPosition(position);
                    // The shown label is mapped through key 105 to the value that gets submitted.
                    marriageText = plistLocalParser.getInstance().getValue(105, marriageOptions[position]);

                    firstMarriageTouch = false;

                } else if (galleryId == R.id.income_gallery) {
                    ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_income);

                    selectItem(incomeLayout);
                    selectIndexImage(incomeIndexImg);
                    // 选中收入
                    incomeAdapter.setSelectedPosition(position);
                    // The income label is mapped through key 114, as in initOptions.
                    incomeText = plistLocalParser.getInstance().getValue(114, incomeOptions[position]);
                } else if (galleryId == R.id.education_gallery) {
                    ToastUtil.recordStat(RegisterInfoActivity.this, R.string.jy_stat_register_info_education);

                    selectItem(educationLayout);
                    selectIndexImage(educationIndexImg);
                    // 选中学历
                    educationAdapter.setSelectedPosition(position);
                    // The education label is mapped through key 104.
                    educationText = plistLocalParser.getInstance().getValue(104, educationOptions[position]);
                }


            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * 开始执行注册
     */
    private void submitRegister() {
        // The button stops taking clicks and shows loading. onRegisterSuccess or onRegisterFail
        // restores it.
        registerLayout.setClickable(false);
        loadingImg.setVisibility(View.VISIBLE);
        submitText.setText(R.string.jy_framework_text_on_submit);

        // agreeTerms is only read from the checkbox when the area is visible. Otherwise it keeps
        // its current value, 0 at first.
        if (checkboxLayout.getVisibility() == View.VISIBLE) {// 勾选区域可见时，按用户的勾选情况提交
            agreeTerms = checkbox.isChecked() ? 1 : 0;
        }
        // 构造注册请求，开始执行注册
        RegisterRequest request = new RegisterRequest(this);
        // Arguments are positional and must stay in the order RegisterRequest.request expects.
        request.request(this, isPhone, email, phoneNumber, validationCode, nickname, password, sex, birthYear, birthMonth, birthDay, height, marriageText, educationText, incomeText, provinceCode, cityCode, needValid, agreeTerms, youLeCode,isThird);
    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess(UserInfo user, String token) {
        registerLayout.setClickable(true);
        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);

        // The saved account is the phone number or the email, matching how the user registered.
        if (isPhone) {
            submitPhone = phoneNumber;
        } else {
            submitPhone = email;
        }

        // 保存用户名密码
        UserDatabase.getInstance(this).save(submitPhone, UserSession.encodePassword(password));

        // 保存用户登录信息
        user.account = submitPhone;
        user.password = password;
        UserCache.saveUser(user);
        UserCache.saveToken(token);
        // With an avatar picked, login waits for the upload callbacks. Otherwise it starts at
        // once.
        if (!StringUtils.isEmpty(avatarPath)) {// 用户选择了头像回来
            uploadAvatar();
        } else {// 用户未选择头像
            completeRegister();
        }

    }

    /**
     * 注册失败
     */
    @Override
    public void onRegisterFail() {
        // Restores the submit button so the user can try again with the same field values.
        registerLayout.setClickable(true);
        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);
    }

    /**
     * 选择头像
     */
    private void pickAvatar() {
        // 通过选择头像回调来设置头像
        PhotoPicker.create().setCropEnabled(true).setCameraEnabled(true).setAspectRatio(new Pair(Integer.valueOf(1), Integer.valueOf(1))).setCropWidth(320).setCropHeight(320).setMaxCount(1).setOutputWidth(320).setOutputHeight(320).setExcludedFormats(new String[]{"gif"}).start(this, R.string.jy_upload_photo, new PhotoPickCallback() {
            // Cancelling only defers to the base callback, so any earlier avatar is kept.
            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onPicked(ArrayList<PhotoItem> data) {
                // Only the first item is used, since the picker allows one photo. A null or empty
                // list shows a failure toast and leaves avatarPath unchanged.
                super.onPicked(data);

                // 获得需要补传的头像数据，执行补传
                if (data != null && data.size() > 0) {

                    // 头像路径
                    avatarPath = data.get(0).getPath();
                    avatarName = data.get(0).getName();

                    // The hint is hidden and the local file is shown as the preview through Glide.
                    tvUploadAvatar.setVisibility(View.GONE);//隐藏“单击上传头像”

                    uploadAvatar.setVisibility(View.VISIBLE);
                    Glide.with(RegisterInfoActivity.this)
                            .load(avatarPath)
                            .into(uploadAvatar);

                } else {
                    ToastUtil2.show(R.string.jy_get_photo_fail, false);
                }
            }
        }, true);

    }

    /**
     * 执行上传头像
     */
    private void uploadAvatar() {
        // Uploads the picked file under its name. The result comes back in onUploadAvatarSuccess
        // or onUploadAvatarFail.
        Logger.log("即将上传: path = " + avatarPath);
        AvatarUploader avatarUploadPresenter = new AvatarUploader(this);
        avatarUploadPresenter.upload(this, new File(avatarPath), avatarName);
    }

    /**
     * 头像上传成功
     */
    @Override
    public void onUploadAvatarSuccess(String url) {
        // Success and failure both go on to completeRegister, so an avatar failure does not stop
        // the login.
        ToastUtil2.show(url, true);
        completeRegister();
    }

    /**
     * 头像上传失败
     *
     * @param url 提示信息
     */
    @Override
    public void onUploadAvatarFail(String url) {
        // Shows the failure message passed in, then continues exactly as on success.
        ToastUtil2.show(url, false);
        // 开始发送登录请求
        completeRegister();
    }

    /**
     * 显示全屏转圈小菊花
     */
    @Override
    public void needShowProgress() {
        // Shows and hides the full-screen progress through ProgressHelper.
        ProgressHelper.show(this);
    }

    /**
     * 隐藏全屏转圈小菊花
     */
    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    /**
     * 完成注册
     */
    private void completeRegister() {
        // 头像上传完毕后，开始执行登录
        needShowProgress();

        // Reads the user cached in onRegisterSuccess. If it is null, no login request is sent.
        UserInfo user = UserCache.getUser();
        if (user != null) {
            String account = user.account;
            // An empty youLeCode means account and password login. Otherwise ThirdLoginRequest
            // gets the account, the code and the uid as a string.
            if (StringUtils.isEmpty(youLeCode)) {// youLeCode为空时用账号密码登录，否则执行第三方登录
                String pwd = user.password;

                // No request is sent if the account or the password is empty.
                if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pwd)) {
                    LoginRequest request = new LoginRequest(this, account, pwd);
                    request.request(this, 0);
                }
            } else {
                long uid = user.uid;
                if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(youLeCode)) {
                    ThirdLoginRequest request = new ThirdLoginRequest(this, account, youLeCode, String.valueOf(uid));
                    request.request(this);
                }
            }
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onRequestSuccess() {
        // Password login success hides progress, resets the button text and closes through
        // finishAndNotify.
        hiddenProgress();

        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);

        // 发送结束通知并关闭当前界面
        finishAndNotify();
    }

    /**
     * 登录失败，返回登录界面
     */
    @Override
    public void onRequestFail(String errorMsg) {
        hiddenProgress();
        ToastUtil2.show(errorMsg, false);

        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);
        // After a failed login the message is shown and the login route is opened. This screen
        // stays open.
        JumpBuilder.to("LoginActivity").start(this);
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(JSONObject json) {
        hiddenProgress();

        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);

        // This screen is closed, the login route is opened, and the returned JSON is stored
        // through LoginDataSaver.
        finish();

        //跳转登录页
        JumpBuilder.to("LoginActivity").start(this);
        LoginDataSaver.save(this, json);
    }

    /**
     * 发送结束通知并关闭当前界面
     */
    private void finishAndNotify() {

        // Posts an empty string with the tag "com.cyvaza.finish.activity" on the default EventBus
        // so that subscribers to that tag are told, then closes this screen.
        EventBus.getDefault().post("", "com.cyvaza.finish.activity");

        finish();
    }

    /**
     * 注册前需要拉取注册信息
     */
    private void loadRegisterConfig() {
        // A call made from onCreate. Its response may call showCheckboxLayout.
        RegisterConfigRequest request = new RegisterConfigRequest(RegisterInfoActivity.this);
        request.request();
    }

    @Override
    public void showCheckboxLayout() {
        // Once this area is visible, submitRegister sends the checkbox state as agreeTerms.
        checkboxLayout.setVisibility(View.VISIBLE);
    }
}
