/*
 * Collects a new user's profile (sex, birthday, area, height, education, income, marriage status
 * and an optional avatar), then registers, uploads the avatar, logs in and closes. onCreate reads
 * the device location, the intent extras and the option arrays before it inflates the layout, so
 * initViews can build the four gallery adapters and prefill the area and default values. Picker
 * dialogs, galleries and the sex radio group write their choices into fields, and the register row
 * sends all of them through RegisterPresenter. On success the account is cached, then the avatar
 * is uploaded or login starts directly; both upload callbacks also log in, and login success posts
 * a finish event and closes.
 */
package com.cyvaza.register.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.log.LogUtil;
import syvelio.mage.router.core.Router;
import syvelio.mage.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.behavior.LoginBehavior;
import com.cyvaza.framework.behavior.UploadPhotoBehavior;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.UploadAvatarPresenter;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.gallery.bean.GalleryImage;
import com.cyvaza.gallery.builder.GalleryBuilder;
import com.cyvaza.gallery.callback.GalleryCallback;
import com.cyvaza.location.LocationInfo;
import com.cyvaza.register.R;
import com.cyvaza.register.behavior.RegisterBehavior;
import com.cyvaza.register.presenter.RegisterPresenter;
import com.cyvaza.util.ArrayUtil;
import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.ProgressUtil;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 收集用户个人信息的Activity
 */
public class RegisterInfoActivity extends JY_Activity implements View.OnClickListener, UploadPhotoBehavior, LoginBehavior, BannerCallback, RegisterBehavior {

    /**
     * 用来描述是否用户设置过该项信息
     */
    private boolean marriageUnset = true;

    /**
     * Account data handed over by the previous screen through the intent; isPhone decides whether
     * phoneNumber or email is read, and the other stays null.
     */
    private String email;
    private String phoneNumber;
    /**
     * Sent to the register call as 1 or 0, converted from the boolean extra "needValid"; it is
     * only read in phone mode, so for email registration it keeps the int default 0.
     */
    private int needValid;
    private String validationCode;
    private String nickname;
    private String password;
    private boolean isPhone;

    /**
     * Local path of the picked avatar; while it is empty, onRegisterSuccess skips the upload and
     * logs in directly. uploadAvatar later replaces it with the path of the processed file.
     */
    private String avatarPath;
    private RelativeLayout registerLayout;
    private TextView submitText;
    private TextView uploadAvatarText;            // 上传头像Text
    private ImageView uploadAvatarImage;          // 上传头像Image
    private RadioGroup sexGroup;                  // 性别Btn组

    private TextView ageText;                     // 年龄Text
    private TextView areaText;                    // 所在地区Text

    /**
     * Each gallery scrolls through one option array; selecting an item highlights the matching row
     * layout and index image below and stores the chosen value.
     */
    private Gallery incomeGallery;
    private Gallery marriageGallery;
    private Gallery heightGallery;
    private Gallery educationGallery;

    private LinearLayout areaLayout;
    private LinearLayout ageLayout;
    private LinearLayout heightLayout;
    private LinearLayout educationLayout;
    private LinearLayout incomeLayout;
    private LinearLayout marriageLayout;

    private ImageView heightIndexImage;
    private ImageView educationIndexImage;
    private ImageView incomeIndexImage;
    private ImageView marriageIndexImage;

    /**
     * Filled in loadOptionData before the adapters exist; gallery positions index straight into
     * these arrays in onItemSelected.
     */
    private String[] heightOptions;
    private String[] educationOptions;
    private String[] incomeOptions;
    private String[] marriageOptions;

    private com.cyvaza.register.adapter.SelectGalleryAdapter heightAdapter;
    private com.cyvaza.register.adapter.SelectGalleryAdapter educationAdapter;
    private com.cyvaza.register.adapter.SelectGalleryAdapter incomeAdapter;
    private com.cyvaza.register.adapter.SelectGalleryAdapter marriageAdapter;

    /**
     * Values passed to RegisterPresenter; initViews sets defaults for birthday, height, sex and
     * the three coded options, so the form can be sent without touching every picker. sex,
     * areaCode and cityCode must be non-empty before onClick lets a submit through.
     */
    private String sex;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private String areaCode;
    private String cityCode;
    private int height;
    private String marriageValue;
    private String educationValue;
    private String incomeValue;
    /**
     * Display text built in loadLocation from the two location parts, shown only when both area
     * codes were resolved.
     */
    private String locationName;

    /**
     * Account stored with the cached user after registering: the phone number in phone mode,
     * otherwise the email.
     */
    private String contact;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These three run before super.onCreate and before the layout exists; initViews needs the
        // option arrays for its adapters and areaCode, cityCode and locationName to prefill the
        // area text.
        loadLocation();
        readIntentExtras();
        loadOptionData();

        super.onCreate(savedInstanceState);

        // 加载布局
        View view = View.inflate(RegisterInfoActivity.this, R.layout.jy_register_activity_register_info, null);
        this.setContentView(view);

        // 初始化标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(this.getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_register_complete_info);

        initViews();
        // Must follow initViews, because every listener is attached to a view found there.
        bindListeners();
    }

    /**
     * 加载用于展示的数据源
     */
    private void loadOptionData() {

        // Height labels must parse as integers, because onItemSelected stores them with
        // Integer.parseInt; the other three lists come from PlistManager by numeric key.
        heightOptions = getResources().getStringArray(R.array.jy_register_height_picker);
        educationOptions = com.cyvaza.plist.data.PlistManager.getInstance().getValues(104);
        incomeOptions = com.cyvaza.plist.data.PlistManager.getInstance().getValues(114);
        marriageOptions = com.cyvaza.plist.data.PlistManager.getInstance().getValues(105);

    }

    /**
     * 读取Intent上的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // The flag defaults to true when the extra is missing, so a bare intent is treated as
        // phone registration; needValid likewise defaults to true and becomes 1.
        isPhone = intent.getBooleanExtra("isPhone", true);
        if (isPhone) {
            phoneNumber = intent.getStringExtra("phoneNumber");
            needValid = intent.getBooleanExtra("needValid", true) ? 1 : 0;
            validationCode = intent.getStringExtra("validationCode");
        } else {
            email = intent.getStringExtra("email");
        }
        nickname = intent.getStringExtra("nickname");
        password = intent.getStringExtra("password");
    }

    /**
     * Shown while the register request runs; the register and login callbacks hide it again.
     */
    private ImageView loadingImg;

    /**
     * 初始化页面布局
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        uploadAvatarText = (TextView) findViewById(R.id.tv_upload_avatar);
        uploadAvatarImage = (ImageView) findViewById(R.id.upload_avatar);
        sexGroup = (RadioGroup) findViewById(R.id.sex_rg);

        ageText = (TextView) findViewById(R.id.age_select);
        areaText = (TextView) findViewById(R.id.area_select);

        heightGallery = (Gallery) findViewById(R.id.height_gallery);
        educationGallery = (Gallery) findViewById(R.id.education_gallery);
        incomeGallery = (Gallery) findViewById(R.id.income_gallery);
        marriageGallery = (Gallery) findViewById(R.id.marriage_gallery);

        areaLayout = (LinearLayout) findViewById(R.id.area_layout);
        ageLayout = (LinearLayout) findViewById(R.id.age_layout);
        heightLayout = (LinearLayout) findViewById(R.id.height_layout);
        educationLayout = (LinearLayout) findViewById(R.id.education_layout);
        incomeLayout = (LinearLayout) findViewById(R.id.income_layout);
        marriageLayout = (LinearLayout) findViewById(R.id.marriage_layout);

        heightIndexImage = (ImageView) findViewById(R.id.height_index_img);
        educationIndexImage = (ImageView) findViewById(R.id.education_index_img);
        incomeIndexImage = (ImageView) findViewById(R.id.income_index_img);
        marriageIndexImage = (ImageView) findViewById(R.id.marriage_index_img);

        // Each adapter wraps the array loaded in loadOptionData; its selected position is kept in
        // step with the gallery's selection here and in onItemSelected.
        heightAdapter = new com.cyvaza.register.adapter.SelectGalleryAdapter(this, heightOptions);
        educationAdapter = new com.cyvaza.register.adapter.SelectGalleryAdapter(this, educationOptions);
        incomeAdapter = new com.cyvaza.register.adapter.SelectGalleryAdapter(this, incomeOptions);
        marriageAdapter = new com.cyvaza.register.adapter.SelectGalleryAdapter(this, marriageOptions);

        heightGallery.setAdapter(heightAdapter);
        educationGallery.setAdapter(educationAdapter);
        incomeGallery.setAdapter(incomeAdapter);
        marriageGallery.setAdapter(marriageAdapter);

        // The start position is found by value, so the height gallery opens on "168", matching the
        // height = 168 default set at the end of this method.
        heightGallery.setSelection(ArrayUtil.indexOf(R.array.jy_register_height_picker, "168"));
        // The arrays are fetched again with the same keys as in loadOptionData, so positions found
        // here line up with the adapters' data.
        String[] educationArray = com.cyvaza.plist.data.PlistManager.getInstance().getValues(104);
        educationGallery.setSelection(ArrayUtil.indexOf(educationArray, ""));
        String[] incomeArray = com.cyvaza.plist.data.PlistManager.getInstance().getValues(114);
        incomeGallery.setSelection(ArrayUtil.indexOf(incomeArray, ""));
        String[] marriageArray = com.cyvaza.plist.data.PlistManager.getInstance().getValues(105);
        marriageGallery.setSelection(ArrayUtil.indexOf(marriageArray, ""));

        // The adapters get the same positions as the galleries, so the marked item matches the
        // centred one.
        heightAdapter.setSelectedPosition(ArrayUtil.indexOf(R.array.jy_register_height_picker, "168"));
        educationAdapter.setSelectedPosition(ArrayUtil.indexOf(educationArray, ""));
        incomeAdapter.setSelectedPosition(ArrayUtil.indexOf(incomeArray, ""));
        marriageAdapter.setSelectedPosition(ArrayUtil.indexOf(marriageArray, ""));

        loadingImg = (ImageView) findViewById(R.id.loading_img);
        submitText = (TextView) findViewById(R.id.submit_text);
        registerLayout = (RelativeLayout) findViewById(R.id.register_layout);
        // The row is clickable but disabled; only the sex listener in bindListeners enables it, so
        // a sex must be checked before a submit click can arrive.
        registerLayout.setClickable(true);
        registerLayout.setEnabled(false);

        // The area is prefilled only when loadLocation resolved both codes; otherwise onClick asks
        // the user to pick an area on submit.
        if (!StringUtil.isEmpty(areaCode) && !StringUtil.isEmpty(cityCode)) {
            areaText.setText(locationName);
        }

        // Default birthday; 06 is an octal literal equal to 6, so the text reads "1988-6-15" and
        // the birthday dialog later opens on "1988", "6", "15".
        birthYear = 1988;
        birthMonth = 06;
        birthDay = 15;
        ageText.setText(birthYear + "-" + birthMonth + "-" + birthDay);
        // Default sex code looked up from the "man" label string, so a value exists before any
        // radio change.
        sex = com.cyvaza.plist.data.PlistManager.getInstance().getCode(105, this.getString(R.string.jy_register_text_man));
        height = 168;
        // Default codes looked up with the same keys as their option arrays, so submitting without
        // scrolling a gallery still sends a value for each.
        marriageValue = com.cyvaza.plist.data.PlistManager.getInstance().getCode(105, "");
        incomeValue = com.cyvaza.plist.data.PlistManager.getInstance().getCode(114, "");
        educationValue = com.cyvaza.plist.data.PlistManager.getInstance().getCode(104, "");
    }

    /**
     * 为页面上的各个控件绑定点击事件监听
     */
    private void bindListeners() {
        uploadAvatarText.setOnClickListener(this);
        uploadAvatarImage.setOnClickListener(this);
        // 性别选择的监听
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedButtonId = group.getCheckedRadioButtonId();
                if (checkedButtonId == R.id.register_woman) {
                    StatUtil.onEvent(RegisterInfoActivity.this, R.string.jy_stat_register_info_sex_f);
                    sex = com.cyvaza.plist.data.PlistManager.getInstance().getCode(2, RegisterInfoActivity.this.getString(R.string.jy_register_text_woman));
                } else if (checkedButtonId == R.id.register_man) {
                    StatUtil.onEvent(RegisterInfoActivity.this, R.string.jy_stat_register_info_sex_m);
                    sex = com.cyvaza.plist.data.PlistManager.getInstance().getCode(2, RegisterInfoActivity.this.getString(R.string.jy_register_text_man));
                }
                if (StringUtil.isEmpty(sex)) {
                    registerLayout.setEnabled(false);
                } else {
                    registerLayout.setEnabled(true);
                }
            }
        });

        ageText.setOnClickListener(this);
        areaText.setOnClickListener(this);

        areaLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);

        registerLayout.setOnClickListener(this);

        // One listener serves all four galleries and tells them apart by the parent view's id.
        heightGallery.setOnItemSelectedListener(itemSelectedListener);
        marriageGallery.setOnItemSelectedListener(itemSelectedListener);
        incomeGallery.setOnItemSelectedListener(itemSelectedListener);
        educationGallery.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * For the gallery that fired, it logs a stat event, highlights its row and index image, syncs
     * the adapter and stores the value: height as the parsed label (picking "175" sets height =
     * 175), the others as codes looked up from the label with the same keys as their arrays.
     * Events with a null item view are ignored.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (null != view) {
                int viewId = parent.getId();
                if (viewId == R.id.height_gallery) {
                    StatUtil.onEvent(RegisterInfoActivity.this, R.string.jy_stat_register_info_height);
                    highlightLayout(heightLayout);
                    highlightIndex(heightIndexImage);
                    heightAdapter.setSelectedPosition(position);
                    height = Integer.parseInt(heightOptions[position]);
                } else if (viewId == R.id.marriage_gallery) {
                    StatUtil.onEvent(RegisterInfoActivity.this, R.string.jy_stat_register_info_marriage);
                    highlightLayout(marriageLayout);
                    highlightIndex(marriageIndexImage);
                    // The first marriage selection event clears the highlight just applied,
                    // leaving the row and its index image unselected; marriageUnset then turns
                    // false, so every later selection keeps the highlight.
                    if (marriageUnset) {
                        marriageLayout.setSelected(false);
                        marriageIndexImage.setSelected(false);
                    }
                    marriageAdapter.setSelectedPosition(position);
                    marriageValue = com.cyvaza.plist.data.PlistManager.getInstance().getCode(105, marriageOptions[position]);
                    marriageUnset = false;
                } else if (viewId == R.id.income_gallery) {
                    StatUtil.onEvent(RegisterInfoActivity.this, R.string.jy_stat_register_info_income);
                    highlightLayout(incomeLayout);
                    highlightIndex(incomeIndexImage);
                    incomeAdapter.setSelectedPosition(position);
                    incomeValue = com.cyvaza.plist.data.PlistManager.getInstance().getCode(114, incomeOptions[position]);
                } else if (viewId == R.id.education_gallery) {
                    StatUtil.onEvent(RegisterInfoActivity.this, R.string.jy_stat_register_info_education);
                    highlightLayout(educationLayout);
                    highlightIndex(educationIndexImage);
                    educationAdapter.setSelectedPosition(position);
                    educationValue = com.cyvaza.plist.data.PlistManager.getInstance().getCode(104, educationOptions[position]);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int position) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerAction() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: avatar text or image, the register row, the birthday text and the
        // area text; the row layouts are also registered with this listener but match no branch.
        int vId = v.getId();
        if (vId == R.id.upload_avatar || vId == R.id.tv_upload_avatar) { // 上传图片
            StatUtil.onEvent(this, R.string.jy_stat_register_info_avatar);
            pickAvatar();
        } else if (vId == R.id.register_layout) {  // 完成注册
            StatUtil.onEvent(this, R.string.jy_stat_register_info_submit);
            // Checks run in order: sex first, then both area codes. With no resolved location and
            // no area picked, the second toast appears and nothing is sent.
            if (StringUtil.isEmpty(sex)) {
                ToastUtil.show(R.string.jy_register_select_sex, false);
            } else if (StringUtil.isEmpty(areaCode) || StringUtil.isEmpty(cityCode)) {
                ToastUtil.show(R.string.jy_register_select_area, false);
            } else {
                submitRegister();
            }
        } else if (vId == R.id.age_select) {      // 选择生日
            StatUtil.onEvent(this, R.string.jy_stat_register_info_birthday);
            highlightLayout(ageLayout);
            // The dialog opens on the current birthday as strings. A pick with all three parts
            // parses them into the fields; if any part is empty only the text is cleared, and the
            // fields keep their earlier values.
            new JY_PickDialog(this,
                    getString(R.string.jy_profile_age),
                    new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPicked(String year, String month, String day) {
                            if (!StringUtil.isEmpty(year) && !StringUtil.isEmpty(month) && !StringUtil.isEmpty(day)) {
                                birthYear = Integer.parseInt(year);
                                birthMonth = Integer.parseInt(month);
                                birthDay = Integer.parseInt(day);
                                ageText.setText(year + "-" + month + "-" + day);
                            } else {
                                ageText.setText("");
                            }

                        }
                    }).show("" + birthYear, "" + birthMonth, "" + birthDay);
        } else if (vId == R.id.area_select) {     // 选择地点
            StatUtil.onEvent(this, R.string.jy_stat_register_info_area);
            highlightLayout(areaLayout);
            // The dialog opens on the current codes. A province and city are turned into codes
            // with keys 100 and 101 and the district is ignored; if either is empty both codes are
            // cleared, so the next submit shows the area toast.
            new JY_PickDialog(this,
                    getString(R.string.jy_register_text_area),
                    new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPicked(String province, String city, String district) {
                            if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                                areaCode = com.cyvaza.plist.data.PlistManager.getInstance().getCode(100, province);
                                cityCode = com.cyvaza.plist.data.PlistManager.getInstance().getCode(101, city);

                                areaText.setText(province + city);
                            } else {
                                areaCode = "";
                                cityCode = "";
                            }
                        }
                    }).show(areaCode, cityCode);
        }
    }

    /**
     * Clears the selected state of all six rows, then selects the one passed in, so only one row
     * is highlighted.
     */
    private void highlightLayout(View wantedLayout) {
        areaLayout.setSelected(false);
        ageLayout.setSelected(false);
        heightLayout.setSelected(false);
        educationLayout.setSelected(false);
        incomeLayout.setSelected(false);
        marriageLayout.setSelected(false);
        wantedLayout.setSelected(true);
    }

    /**
     * Same as highlightLayout for the four gallery index images; the area and age rows have no
     * index image.
     */
    private void highlightIndex(View wantedIndex) {
        heightIndexImage.setSelected(false);
        educationIndexImage.setSelected(false);
        incomeIndexImage.setSelected(false);
        marriageIndexImage.setSelected(false);
        wantedIndex.setSelected(true);
    }

    /**
     * 加载用户的位置信息
     */
    private void loadLocation() {
        // If the province is non-empty and differs from the city, the pair is province plus city;
        // otherwise it is city plus district. For example province "P", city "P", district "D"
        // gives "P" and "D". Both parts must be non-empty before the name and codes are set, and
        // the codes use keys 100 and 101.
        String cityStr = "";
        String districtStr = "";
        LocationInfo myLocation = CurrentUser.getLocation();
        if (null != myLocation && null != myLocation.address) {
            com.cyvaza.location.LocationAddress address = myLocation.address;
            if (!StringUtil.isEmpty(address.province) && !address.province.equals(address.city)) {
                cityStr = address.province;
                districtStr = address.city;
            } else {
                cityStr = address.city;
                districtStr = address.district;
            }

            if (!StringUtil.isEmpty(cityStr) && !StringUtil.isEmpty(districtStr)) {
                locationName = cityStr + districtStr;
                // 设置城市
                areaCode = com.cyvaza.plist.data.PlistManager.getInstance().getCode(100, cityStr);
                cityCode = com.cyvaza.plist.data.PlistManager.getInstance().getCode(101, districtStr);
            }
        }
    }

    private void submitRegister() {
        // The row is made unclickable and the loading image shown so the form cannot be sent
        // twice; the register callbacks restore both. The arguments are positional, so their order
        // must match RegisterPresenter.register.
        registerLayout.setClickable(false);
        loadingImg.setVisibility(View.VISIBLE);
        submitText.setText(R.string.jy_framework_text_on_submit);
        new RegisterPresenter(this).register(this,
                isPhone,
                email,
                phoneNumber,
                validationCode,
                nickname,
                password,
                sex,
                birthYear,
                birthMonth,
                birthDay,
                height,
                marriageValue,
                educationValue,
                incomeValue,
                areaCode,
                cityCode,
                needValid);
    }

    @Override   // 注册成功回调
    public void onRegisterSuccess(UserInfo userInfo, String token) {
        // Account and password are put on userInfo before it is cached, because loginAfterRegister
        // reads them back from UserCache rather than from these fields.
        registerLayout.setClickable(true);
        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);
        if (isPhone) {
            contact = phoneNumber;
        } else {
            contact = email;
        }
        userInfo.account = contact;
        userInfo.password = password;
        UserCache.saveUser(userInfo);
        UserCache.saveToken(token);
        // Both upload callbacks call loginAfterRegister, so login follows on either branch.
        if (!StringUtil.isEmpty(avatarPath)) {
            // 注册成功后再单独上传头像
            uploadAvatar();
        } else {
            loginAfterRegister();
        }
    }

    @Override // 注册失败回调
    public void onRegisterFail() {
        // Only the button state is restored; the form keeps its values, so the user can submit
        // again.
        registerLayout.setClickable(true);
        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);
    }

    /**
     * 打开相册选择照片
     */
    private void pickAvatar() {
        // Opens the picker for one image with the camera offered: a square crop of 160 by 160, a
        // minimum size of 160 by 160 and GIF excluded. The image is only previewed here; the
        // upload waits until registration succeeds.
        GalleryBuilder.newInstance()
                .setShowCamera(true)
                .setCropEnabled(true)
                .setAspectRatio(new Pair<>(1, 1))
                .setCropWidth(160)
                .setCropHeight(160)
                .setMaxCount(1)
                .setMinWidth(160)
                .setMinHeight(160)
                .setExcludedFormats(new String[]{"gif"})
                .start(this, com.cyvaza.framework.R.string.jy_upload_photo, new GalleryCallback() {

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSelected(ArrayList<GalleryImage> result) {
                        super.onSelected(result);
                        // The first image's path is stored and shown through Glide in place of the
                        // upload text; a null or empty result only shows a failure toast and keeps
                        // any earlier avatar.
                        if (null != result && result.size() > 0) {
                            GalleryImage image = result.get(0);
                            avatarPath = image.getPath();
                            uploadAvatarText.setVisibility(View.GONE);
                            uploadAvatarImage.setVisibility(View.VISIBLE);
                            Glide.with(RegisterInfoActivity.this)
                                    .load(avatarPath)
                                    .into(uploadAvatarImage);
                        } else {
                            ToastUtil.show(R.string.jy_get_photo_fail, false);
                        }
                    }

                }, true);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The chain receives the picked file and the "image_cache" directory from
        // DirectoryManager; avatarPath is overwritten with the path of the File it returns, and
        // that file is what the upload sends.
        avatarPath = new b.a.a.a_2.a_3(this)
                .b(160.0F)
                .a(160.0F)
                .a(100)
                .a(syvelio.mage.dir.DirectoryManager.getInstance().getDirectory("image_cache"))
                .a()
                .a(new File(avatarPath)).getPath();
        LogUtil.log("" + avatarPath);

        new UploadAvatarPresenter(this).upload(this, new File(avatarPath));
    }

    @Override
    public void onUploadSuccess(String msg) {
        ToastUtil.show(msg, true);
        // 无论照片上传成功还是失败，都要登录
        loginAfterRegister();
    }

    @Override
    public void onUploadFail(String msg) {
        ToastUtil.show(msg, false);
        // 无论照片上传成功还是失败，都要登录
        loginAfterRegister();
    }

    @Override
    public void needShowProgress() {
        ProgressUtil.show(RegisterInfoActivity.this);
    }

    @Override
    public void needDismissProgress() {
        ProgressUtil.dismiss();
    }

    private void loginAfterRegister() {
        // 从缓存中拿取相应的用户名和密码
        UserInfo userInfo = UserCache.getUser();
        if (null != userInfo) {
            String user = userInfo.account;
            String pwd = userInfo.password;
            if (!StringUtil.isEmpty(user) && !StringUtil.isEmpty(pwd)) {
                new com.cyvaza.framework.presenters.login.LoginPresenter(RegisterInfoActivity.this,
                        user, pwd).login(RegisterInfoActivity.this);
            }
        }

    }

    @Override
    public void onLoginSuccess() {
        // 登录成功
        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);
        finishAndNotify();
    }

    @Override
    public void onLoginFail(String msg) {
        // 登录失败的回掉
        loadingImg.setVisibility(View.GONE);
        submitText.setText(R.string.jy_register_finish_register);
        // 登录失败，通过路由跳出到登录页面
        Router.build("JY_Login").go(this);
    }

    /**
     * Posts an empty-string event under a fixed tag so subscribers registered for that tag are
     * notified, then finishes this activity.
     */
    private void finishAndNotify() {
        // 登录成功
        // 关闭自己，并通过eventbus通知其他页面关闭
        EventBus.getDefault().post("", "com.cyvaza.finish.activity");
        finish();
    }
}
