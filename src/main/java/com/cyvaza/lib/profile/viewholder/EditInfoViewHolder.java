/*
 * Shows one row of a profile-editing list and lets the user change it. loadData turns the row's
 * ids and stored names into display text, and a click on the value opens a picker chosen by the
 * first id. Each picker callback compares the choice with the current value and, only if it
 * differs, sends a one- or two-key JSON object through UserInfoUpdater, with this holder receiving
 * the result callbacks. On success the returned fields are merged into the hosting activity's
 * userJson, the user is reparsed, ids and names are replaced, loadData runs again and the
 * activity's changed flag is set. findViews must run before loadData, since both use the two
 * TextViews.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.EditBasicInfoActivity;
import com.cyvaza.lib.profile.activity.EditDetailInfoActivity;
import com.cyvaza.lib.profile.activity.EditMateConditionActivity;
import com.cyvaza.lib.profile.bean.ProfileExtra;
import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.lib.profile.request.UserInfoUpdater;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.dialog.JYCommonTipsDialog;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 编辑资料条目
 */

public class EditInfoViewHolder extends MageViewHolderForActivity<JYFActivityTemplate,
        ProfileExtra> implements UserInfoUpdateView {

    public static int LAYOUT_ID = R.layout.lib_profile_item_edit_detail_info;

    /**
     * 可选项
     */
    private String[] options;

    /**
     * Set in findViews. loadData writes the title from getCount(), which is a string resource id
     * here: the same value is passed to getString as the picker title.
     */
    private TextView tvTitle, tvValue;

    /**
     * Parts of the current birth date, used only to preset the date picker in updateAge.
     */
    private String mYear, month, mDay;

    /**
     * Previous birth year and birthday, held while an age update is in flight. A non-null
     * mOldBirthYear is what onUpdateUserInfoFail checks before undoing the early write to
     * userInfo, and a success clears both.
     */
    private String mOldBirthYear, mOldBirthday;

    /**
     * Replaced by the row data's user in loadData. The pickers read current values from it, both
     * to preset the dialog and to detect an unchanged choice.
     */
    private JYFUser userInfo = new JYFUser();

    public EditInfoViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {

        // Re-read on every bind, because onUpdateUserInfoSuccess replaces the row's user and then
        // calls loadData again.
        userInfo = getData().getUser();

        tvTitle.setText(getData().getCount());

        // Rows with one id show a single value, and rows with two ids show a range or a
        // province/city pair. For any other size, tvValue is left as it was.
        if (getData().getIds().size() == 1) {
            String value = "";
            // 判断单选
            // 栏目ID为21的情况，直接展示名字
            if (getData().getIds().get(0) == 21 || getData().getIds().get(0) == 112 ||
                    getData().getIds().get(0) == 113) {
                // For ids 21, 112 and 113, the stored name is the display text itself, not a key
                // to look up in a table.
                value = getData().getNames().get(0);
                // 判空
                if (StringUtil2.isEmpty(value)) {
                    // An empty value shows the not-filled text with no unit. Otherwise 112 gets
                    // the centimetre suffix and 113 the kilogram suffix, so "170" for 112 is shown
                    // as "170" followed by the cm text.
                    value = getString(R.string.cr_not_write);
                } else if (getData().getIds().get(0) == 112) {
                    value += getString(R.string.cr_height_unit_cm);
                } else if (getData().getIds().get(0) == 113) {
                    value += getString(R.string.cr_weight_unit_kg);
                }
            } else {
                // Other single ids store a key, which is turned into display text through the
                // PList table for that id.
                value = PListManager.getInstance().getValue2(getData().getIds().get(0), getData().getNames().get(0));
                // 判空
                if (StringUtil2.isEmpty(value)) {
                    // Ids 133 and 132 offer a no-limit option in their picker, so an empty lookup
                    // is shown as no limit rather than not filled.
                    if (133 == getData().getIds().get(0) || 132 == getData().getIds().get(0)) {
                        value = getString(R.string.cr_no_limited);
                    } else {
                        value = getString(R.string.cr_not_write);
                    }
                }
            }

            tvValue.setText(value);


        } else if (getData().getIds().size() == 2) {

            //  判断双选,先判断栏目ID为127，129,136,100，取出的值不一样
            if (getData().getIds().get(0) == 127) {
                // In the age range, "0" on one side means that side is open. For example, 0/30
                // gives "30岁以下", 25/0 gives "25岁以上", 0/0 gives "不限" and 25/30 gives "25-30岁". If
                // either side is empty the builder stays empty, so tvValue is cleared.
                String lowAge = getData().getNames().get(0);
                String highAge = getData().getNames().get(1);

                StringBuilder ageSb = new StringBuilder();
                if (!StringUtil2.isEmpty(lowAge) && !StringUtil2.isEmpty(highAge)) {
                    if ("0".equals(lowAge) && !"0".equals(highAge)) {
                        ageSb.append(highAge);
                        ageSb.append("岁以下");
                    } else if (!"0".equals(lowAge) && "0".equals(highAge)) {
                        ageSb.append(lowAge);
                        ageSb.append("岁以上");
                    } else if ("0".equals(lowAge) && "0".equals(highAge)) {
                        ageSb.append("不限");
                    } else {
                        ageSb.append(lowAge);
                        ageSb.append("-");
                        ageSb.append(highAge);
                        ageSb.append("岁");
                    }
                }

                tvValue.setText(ageSb.toString());
            } else if (getData().getIds().get(0) == 129) {
                // Same rules as the age range, but with centimetre suffixes. For example, 160/175
                // gives "160-175厘米" and 0/170 gives "170厘米以下".
                String lowHeight = getData().getNames().get(0);
                String highHeight = getData().getNames().get(1);

                StringBuilder heightSb = new StringBuilder();
                if (!StringUtil2.isEmpty(lowHeight) && !StringUtil2.isEmpty(highHeight)) {
                    if ("0".equals(lowHeight) && !"0".equals(highHeight)) {
                        // 无下限
                        heightSb.append(highHeight);
                        heightSb.append("厘米以下");
                    } else if (!"0".equals(lowHeight) && "0".equals(highHeight)) {
                        // 无上限
                        heightSb.append(lowHeight);
                        heightSb.append("厘米以上");
                    } else if ("0".equals(lowHeight) && "0".equals(highHeight)) {
                        heightSb.append("不限");
                    } else {
                        heightSb.append(lowHeight);
                        heightSb.append("-");
                        heightSb.append(highHeight);
                        heightSb.append("厘米");
                    }
                }

                tvValue.setText(heightSb.toString());


            } else if (100 == getData().getIds().get(0) || 185 == getData().getIds().get(0) || 102 == getData().getIds().get(0)) {
                // Ids 100, 185 and 102 all resolve the first name through table 100 and the second
                // through table 101. A city without a province shows the not-filled text.
                String province = PListManager.getInstance().getValue2(100, getData().getNames().get(0));
                String city = PListManager.getInstance().getValue2(101, getData().getNames().get(1));

                // 判空，省为空直接不写，有省则显示省，有市显示市
                if (!StringUtil2.isEmpty(province) && !StringUtil2.isEmpty(city)) {
                    tvValue.setText(province + city);
                } else if (!StringUtil2.isEmpty(province) && StringUtil2.isEmpty(city)) {
                    tvValue.setText(province);
                } else {
                    tvValue.setText(R.string.cr_not_write);
                }
            } else if (136 == getData().getIds().get(0)) {
                // The region row with id 136 differs from the rows above only in its fallback: no
                // province means no limit rather than not filled.
                String province = PListManager.getInstance().getValue2(100, getData().getNames().get(0));
                String city = PListManager.getInstance().getValue2(101, getData().getNames().get(1));

                // 判空，省为空显示不限，有省则显示省，有市显示市
                if (!StringUtil2.isEmpty(province) && !StringUtil2.isEmpty(city)) {
                    tvValue.setText(province + city);
                } else if (!StringUtil2.isEmpty(province) && StringUtil2.isEmpty(city)) {
                    tvValue.setText(province);
                } else {
                    tvValue.setText(R.string.cr_no_limited);
                }
            } else {
                // For any other pair, each name is looked up in its own id's table and the two
                // texts are joined with no separator. Only when both are empty is the not-filled
                // text shown.
                String value1 = PListManager.getInstance().getValue2(getData().getIds().get(0), getData().getNames().get(0));
                String value2 = PListManager.getInstance().getValue2(getData().getIds().get(1), getData().getNames().get(1));

                // 判空
                if (StringUtil2.isEmpty(value1) && StringUtil2.isEmpty(value2)) {
                    tvValue.setText(R.string.cr_not_write);
                } else {
                    tvValue.setText(value1 + value2);
                }
            }


        }

    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvValue = (TextView) findViewById(R.id.tv_value);

        // One listener serves every row type. It reads getData() at click time, so it follows the
        // ids and names that a successful update puts in place.
        tvValue.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {

                if (getData().getIds().size() == 1) {
                    // 栏目ID为21，单独处理
                    if (getData().getIds().get(0) == 21) {
                        // 年龄，直接开启选年月选择控件
                        updateAge();
                    } else if (getData().getIds().get(0) == 120) {

                        // Id 120 is edited in another screen, opened with the current university
                        // as an extra. No update goes through this holder's updater for it.
                        ActivityJumper.create("SelectUniversityActivity")
                                .withExtra("university", getData().getUser().university)
                                .go(getActivity());
                    } else {
                        // The current display value presets the picker, and showSinglePicker
                        // compares the pick with it to skip unchanged choices.
                        String value = "";
                        if (getData().getIds().get(0) == 112) {
                            // 身高
                            options = UserJsonUtils.getHeightOptionsWithHint();
                            // For 112 and 113 the options are plain text, so the stored name also
                            // serves as the current choice.
                            value = getData().getNames().get(0);
                        } else if (getData().getIds().get(0) == 113) {
                            //木有空处理
                            options = getActivity().getResources().getStringArray(R.array.jyf_weight_picker);
                            value = getData().getNames().get(0);
                        } else if (getData().getIds().get(0) == 133 || getData().getIds().get(0) == 132) {

                            // 点击统计
                            if (getData().getIds().get(0) == 133) {
                                // 学历
                                SpmReporter.reportClick(getActivity(), "39.307.521", "我.编辑择偶条件页.学历");
                            } else if (getData().getIds().get(0) == 132) {
                                // 婚姻
                                SpmReporter.reportClick(getActivity(), "39.307.1089", "我.编辑择偶条件页.婚姻");
                            }

                            // 单独处理学历和婚姻
                            options = PListManager.getInstance().getValues(getData().getIds().get(0));
                            // Adds a no-limit entry to the table values. showSinglePicker sends
                            // key "0" for a pick that matches the no-limit text.
                            options = UserJsonUtils.addNoLimitOption(options);

                            value = PListManager.getInstance().getValue2(getData().getIds().get(0), getData().getNames().get(0));

                        } else {
                            // 其他取值
                            options = PListManager.getInstance().getValues(getData().getIds().get(0));
                            // The stored key is turned into its display text so that the picker
                            // can preselect it.
                            value = PListManager.getInstance().getValue2(getData().getIds().get(0), getData().getNames().get(0));
                        }

                        // Ids 114, 121 and 122 may show a tip dialog before the picker. For 121
                        // and 122 this happens only while no value is set. For 114 it happens
                        // until the tip has been confirmed once for this user.
                        if (getData().getIds().get(0) == 114) {
                            showEditIncomeTip(value);
                        } else if (getData().getIds().get(0) == 121) {
                            // 买房，单独处理是否需要弹窗提示
                            if (StringUtil2.isEmpty(value)) {
                                showEditHouseTip(value);
                            } else {
                                showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
                            }
                        } else if (getData().getIds().get(0) == 122) {
                            // 买车，单独处理是否需要弹窗提示
                            if (StringUtil2.isEmpty(value)) {
                                showEditCarTip(value);
                            } else {
                                showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
                            }
                        } else {
                            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
                        }
                    }

                } else if (getData().getIds().size() == 2) {
                    // 判断双选,先判断栏目ID为127，129,136,100，取出的值不一样
                    if (getData().getIds().get(0) == 100) {
                        // Each location row passes its own pair of ids for the update, together
                        // with the stored province and city keys for the preset and the no-change
                        // check.
                        updateLocation(getData().getCount(), 100, 101, userInfo.areaProvince, userInfo.areaCity);
                    } else if (getData().getIds().get(0) == 102) {
                        updateLocation(getData().getCount(), 102, 103, userInfo.hometownProvince, userInfo.hometownCity);
                    } else if (getData().getIds().get(0) == 185) {
                        updateLocation(getData().getCount(), 185, 186, userInfo.householdProvince, userInfo.householdCity);
                    } else if (getData().getIds().get(0) == 127) {
                        SpmReporter.reportClick(getActivity(), "39.307.1086", "我.编辑择偶条件页.年龄范围");
                        updateMateAge(getData().getCount());
                    } else if (getData().getIds().get(0) == 129) {
                        SpmReporter.reportClick(getActivity(), "39.307.1087", "我.编辑择偶条件页.身高范围");
                        updateMateHeight(getData().getCount());
                    } else if (getData().getIds().get(0) == 136) {
                        SpmReporter.reportClick(getActivity(), "39.307.1088", "我.编辑择偶条件页.地区");
                        updateMateLocation(getData().getCount());
                    }

                }

            }
        });
    }

    /**
     * 展示单选对话框
     *
     * @param title    对话框标题
     * @param position 对话框条目类型
     * @param value    对话框中的默认值
     */
    private void showSinglePicker(int title, final int position, final String value, String[] options) {
        // The title is a string resource id. The callback ignores an empty pick or a pick equal to
        // the preset value, so closing the picker without a change sends no request.
        new JYF_PickDialog(getActivity(), getString(title), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String value1, String value2, String value3) {

                if (StringUtil2.isEmpty(value1)) return;
                if (value1.equals(value)) return;

                String updateValue;

                // 身高、体重直接取值，其余转换为对应的键
                if (position == 112 || position == 113) {
                    updateValue = value1;
                } else {
                    if (getString(R.string.cr_no_limited).equals(value1)) {
                        updateValue = "0";
                    } else {
                        updateValue = PListManager.getInstance().findKey(position, value1);
                    }
                }

                updateUserInfo(position, updateValue);
            }
        }).showSingle(options, value);
    }

    /**
     * 修改年龄
     */
    private void updateAge() {

        // birthday is read as MMDD, so "0815" splits into month "08" and day "15". A null
        // birthday, or one of two characters or fewer, leaves month and day from an earlier call.
        mYear = userInfo.birthYear;
        if (userInfo.birthday != null && userInfo.birthday.length() > 2) {
            month = userInfo.birthday.substring(0, 2);
            mDay = userInfo.birthday.substring(2, userInfo.birthday.length());
        }

        new JYF_PickDialog(getActivity(), getString(R.string.cr_age), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String value1, String value2, String value3) {

                // All three parts are required. A partial pick sends nothing.
                if (StringUtil2.isEmpty(value1) || StringUtil2.isEmpty(value2) || StringUtil2.isEmpty(value3)) return;

                //这里直接转成int 再format成为两位的string
                String month = String.format("%02d", Integer.parseInt(value2));
                String day = String.format("%02d", Integer.parseInt(value3));

                // No request is sent if the date equals the stored one. For example, year "1990"
                // and picks 8 and 5 give "0805"; if that matches birthday, nothing is sent.
                if (userInfo.birthYear.equals(value1) && userInfo.birthday.equals(month + day))
                    return;

                // The new date is written to userInfo before the request. The old values are kept
                // first, because they are the only way back if the request fails.
                mOldBirthYear = userInfo.birthYear;
                mOldBirthday = userInfo.birthday;
                userInfo.birthYear = value1;
                userInfo.birthday = month + day;

                // 单月数字补0
                updateUserInfo(6, value1, 5, month + day);


            }

        }).showDate(mYear + "", month + "", mDay + "");
    }

    /**
     * 修改地区
     *
     * @param title       修改对话框标题
     * @param province_id 省份id
     * @param city_id     城市id
     * @param province    省份
     * @param city        城市
     */
    private void updateLocation(int title, final int province_id, final int city_id, final String province, final String city) {

        // The picker returns display names, which are mapped back to keys through tables 100 and
        // 101. The keys are compared with the current ones, so an unchanged selection sends
        // nothing.
        new JYF_PickDialog(getActivity(), getString(title), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String value1, String value2, String value3) {

                String provinceKey = PListManager.getInstance().findKey(100, value1);
                String cityKey = PListManager.getInstance().findKey(101, value2);

                if (province.equals(provinceKey) && city.equals(cityKey)) return;
                updateUserInfo(province_id, provinceKey, city_id, cityKey);
            }
        }).showLocation(province, city);

    }


    /**
     * 修改年龄范围
     */
    private void updateMateAge(int title) {
        // The first column starts at 18, and the second starts at the current minimum age, so
        // minAge has to parse as an integer for the dialog to open.
        String[] firstOptions = UserJsonUtils.getAgeOptions(18);
        String[] secondOptions = UserJsonUtils.getAgeOptions(Integer.parseInt(userInfo.mateCondition.minAge));

        new JYF_PickDialog(getActivity(), getString(title), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String value1, String value2, String value3) {

                String noLimit = getString(R.string.cr_no_limited);

                // An empty side counts as no limit, and any no-limit side is sent as "0". For
                // example, no-limit/35 sends "0" and "35", which loadData later shows as "35岁以下".
                String minAge = StringUtil2.isEmpty(value1) ? noLimit : value1;
                String maxAge = StringUtil2.isEmpty(value2) ? noLimit : value2;

                if (noLimit.equals(minAge) && noLimit.equals(maxAge)) {
                    minAge = String.valueOf(0);
                    maxAge = String.valueOf(0);
                } else if (noLimit.equals(minAge) && !noLimit.equals(maxAge)) {
                    minAge = String.valueOf(0);
                } else if (!noLimit.equals(minAge) && noLimit.equals(maxAge)) {
                    maxAge = String.valueOf(0);

                }

                // If the result equals the stored range, for example after choosing no limit twice
                // when both are already "0", no request is sent.
                if (minAge.equals(userInfo.mateCondition.minAge) && maxAge.equals(userInfo.mateCondition.maxAge)) return;

                updateUserInfo(127, minAge, 128, maxAge);
            }
        }).showAgeRange(firstOptions, secondOptions, userInfo.mateCondition.minAge, userInfo.mateCondition.maxAge);

    }

    /**
     * 修改身高范围
     */
    private void updateMateHeight(int title) {
        // Works like the age range, with 130 as the lowest height in the first column and the
        // current minimum height starting the second.
        String[] firstOptions = UserJsonUtils.getHeightOptions(130);
        String[] secondOptions = UserJsonUtils.getHeightOptions(Integer.parseInt(userInfo.mateCondition.minHeight));

        new JYF_PickDialog(getActivity(), getString(title), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String value1, String value2, String value3) {

                String limited = getString(R.string.cr_no_limited);


                // The mapping matches the age range. For example, 160/no-limit sends "160" and
                // "0", and two empty sides send "0" and "0".
                String minHeight = StringUtil2.isEmpty(value1) ? limited : value1;
                String maxHeight = StringUtil2.isEmpty(value2) ? limited : value2;

                //minHeight 为 不限，maxHeight不限
                if (limited.equals(minHeight) && limited.equals(maxHeight)) {
                    minHeight = "0";
                    maxHeight = "0";
                } else if (limited.equals(minHeight) && !limited.equals(maxHeight)) {
                    maxHeight += "";
                    minHeight = "0";
                } else if (!limited.equals(minHeight) && limited.equals(maxHeight)) {
                    minHeight += "";
                    maxHeight = "0";
                }

                if (minHeight.equals(userInfo.mateCondition.minHeight) && maxHeight.equals(userInfo.mateCondition.maxHeight))
                    return;


                updateUserInfo(129, minHeight, 130, maxHeight);
            }
        }).showHeightRange(firstOptions, secondOptions, userInfo.mateCondition.minHeight, userInfo.mateCondition.maxHeight);

    }

    /**
     * 修改期望地区
     */
    private void updateMateLocation(int title) {

        new JYF_PickDialog(getActivity(), getString(title), new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String value1, String value2, String value3) {

                // Mate region keys are taken as integers and compared as strings with the stored
                // province and city. Both are sent under ids 136 and 137.
                int firstProvince = PListManager.getInstance().findIntKey(100, value1);
                int civil = PListManager.getInstance().findIntKey(101, value2);

                if (String.valueOf(firstProvince).equals(userInfo.mateCondition.province) && String.valueOf(civil).equals(userInfo.mateCondition.city))
                    return;
                updateUserInfo(136, String.valueOf(firstProvince), 137, String.valueOf(civil));
            }
        }).showMateLocation(userInfo.mateCondition.province, userInfo.mateCondition.city);

    }



    /**
     * 修改字段更新
     */
    private void updateUserInfo(int key, String value) {
        try {
            JSONObject object = new JSONObject();
            // The field id becomes the JSON key, so key 112 with "170" sends {"112":"170"}. The
            // updater gets this holder as its callback view.
            object.put(String.valueOf(key), value);
            UserInfoUpdater updater = new UserInfoUpdater(this);
            updater.updateUserInfo(getActivity(), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改两个字段
     */
    private void updateUserInfo(int key1, String value1, int key2, String value2) {
        try {
            JSONObject object = new JSONObject();
            // Both fields go in one request, so 127 "25" with 128 "0" sends
            // {"127":"25","128":"0"}.
            object.put(String.valueOf(key1), value1);
            object.put(String.valueOf(key2), value2);
            UserInfoUpdater updater = new UserInfoUpdater(this);
            updater.updateUserInfo(getActivity(), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新成功，保存修改后的资料并刷新
     */
    @Override
    public void onUpdateUserInfoSuccess(Map<String, String> photo_info, List<Integer> ids, List<String> values) {

        // The update was saved, so the kept date is dropped and onUpdateUserInfoFail has nothing
        // to restore.
        mOldBirthYear = null;
        mOldBirthday = null;

        JSONObject object = new JSONObject();
        try {

            // Starts from the hosting activity's userJson when the host is one of the three edit
            // screens. For any other host, or if the text fails to parse, it starts from an empty
            // object.
            if (getActivity() instanceof EditBasicInfoActivity) {
                object = new JSONObject(((EditBasicInfoActivity) getActivity()).userJson);
            } else if (getActivity() instanceof EditDetailInfoActivity) {
                object = new JSONObject(((EditDetailInfoActivity) getActivity()).userJson);
            } else if (getActivity() instanceof EditMateConditionActivity) {
                object = new JSONObject(((EditMateConditionActivity) getActivity()).userJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every returned key/value pair overwrites the same key in the merged object.
        for (String key : photo_info.keySet()) {
            String value = photo_info.get(key);

            try {
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Writes the merged JSON back so that the host activity holds the updated fields, even
        // when the row is not redrawn below.
        if (getActivity() instanceof EditBasicInfoActivity) {
            ((EditBasicInfoActivity) getActivity()).userJson = object.toString();
        } else if (getActivity() instanceof EditDetailInfoActivity) {
            ((EditDetailInfoActivity) getActivity()).userJson = object.toString();
        } else if (getActivity() instanceof EditMateConditionActivity) {
            ((EditMateConditionActivity) getActivity()).userJson = object.toString();
        }


        // Only non-empty id and value lists rebind the row. The user is rebuilt from the merged
        // JSON, ids and names are replaced, and loadData then redraws the title and value.
        if (ids != null && ids.size() > 0 && values != null && values.size() > 0) {

            getData().setUser(UserJsonUtils.parseUserJson(userInfo, object.toString()));

            getData().setIds(ids);
            getData().setNames(values);

            loadData();

        }

        // Marks the hosting screen as changed. The flag that is set depends on the activity type.
        if (getActivity() instanceof EditBasicInfoActivity) {
            // 刷新基本资料页面
            ((EditBasicInfoActivity) getActivity()).edited = true;
        } else if (getActivity() instanceof EditDetailInfoActivity) {
            // 刷新详细资料页面
            ((EditDetailInfoActivity) getActivity()).infoChanged = true;
        } else if (getActivity() instanceof EditMateConditionActivity) {
            //刷新择偶条件页面
            ((EditMateConditionActivity) getActivity()).infoChanged = true;
        }

    }

    @Override
    public void onUpdateUserInfoFail() {
        // Only an age change sets mOldBirthYear, so a failure of any other update leaves userInfo
        // untouched. Clearing afterwards stops a second call from restoring the date again.
        if (mOldBirthYear != null) {
            userInfo.birthYear = mOldBirthYear;
            userInfo.birthday = mOldBirthday;
            mOldBirthYear = null;
            mOldBirthday = null;
        }
    }

    @Override
    public void needShowLoading() {
        getActivity().showLoading2();
    }

    @Override
    public void needDismissLoading() {
        getActivity().hideLoading2();
        // Every answer ends here, after the success callback has cleared the kept date, and the
        // updater reports no failure itself: a date still kept here was not saved.
        onUpdateUserInfoFail();
    }


    /**
     * 买车提示
     */
    private void showEditCarTip(final String value) {
        // The tip text comes from the cache. With no text the picker opens at once; otherwise it
        // opens only after the user confirms.
        final String tip = CacheStore.getInstance().getString("cyvaza", "editBuyCarTip");

        if (!StringUtil2.isEmpty(tip)) {
            new JYCommonTipsDialog(getActivity(), tip,
                    new JYCommonTipsDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
                        }

                    }).show();

        } else {
            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
        }

    }

    /**
     * 买房提示
     */
    private void showEditHouseTip(final String value) {
        // Same flow as the car tip, using its own cached text.
        final String tip = CacheStore.getInstance().getString("cyvaza", "editBuyHouseTip");

        if (!StringUtil2.isEmpty(tip)) {
            new JYCommonTipsDialog(getActivity(), tip,
                    new JYCommonTipsDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
                        }

                    }).show();

        } else {
            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
        }
    }

    /**
     * 修改月收入提示
     */
    private void showEditIncomeTip(final String value) {
        final String tip = CacheStore.getInstance().getString("cyvaza", "editIncomeTip");
        // The shown flag is stored per user id, so each account sees the tip until it has been
        // confirmed once.
        if (CacheStore.getInstance().getBoolean("cyvaza", "jyEditIncomeTip_" + userInfo.uid) || StringUtil2.isEmpty(tip)) {
            // 弹窗显示过了或没有提示内容
            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
        } else {
            // 没有显示过
            new JYCommonTipsDialog(getActivity(), tip,
                    new JYCommonTipsDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            showSinglePicker(getData().getCount(), getData().getIds().get(0), value, options);
                            // The flag is set only in onConfirm, so the tip comes back on the next
                            // click unless it was confirmed.
                            CacheStore.getInstance().putBoolean("cyvaza", "jyEditIncomeTip_" + userInfo.uid, true);
                        }

                    }).show();
        }
    }


}
