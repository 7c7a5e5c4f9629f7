/*
 * Builds string option arrays for the age, height and income pickers, and fills profile beans from
 * server JSON whose keys are mostly numeric strings. The picker helpers expand the fixed bounds
 * below, or string-array resources read through the context from AppHolder, into arrays. Many
 * lookups take an index into those arrays and return text. parseUserJson writes into a
 * caller-supplied JYFUser. It uses parseAuth, parseCredit and parseIntArray for nested values,
 * then copies finished values under further field names and returns the same object.
 * parseFilterUserJson and parseLifePhotoJson fill smaller beans the same way, and the class keeps
 * no state of its own.
 */
package com.cyvaza.libs.framework.util;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFCreditBean;
import com.cyvaza.libs.framework.beans.JYFGiftBean;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.MomentInfo;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.beans.SectionInfo;
import com.cyvaza.libs.framework.beans.SectionItem;
import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.beans.UserExtraInfo;
import com.cyvaza.libs.framework.beans.UserTag;
import syvelio.mage.AppHolder;
import syvelio.mage.log.Logger;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户JSON解析类
 */
public class UserJsonUtils {

    /**
     * MARK:用于设置年龄选择和身高的选择区间
     */
    public static final int minAge = 18;
    /**
     * Inclusive upper bound for getAgeOptions, so a start age of 97 yields exactly "97", "98" and
     * "99".
     */
    public static final int maxAge = 99;
    /**
     * Together with maxHeight this gives the picker 91 heights, from 130 to 220 inclusive.
     */
    public static final int minHeight = 130;
    public static final int maxHeight = 220;

    /**
     * 获取带提示文本的身高选择数组
     *
     * @return 身高选择数组
     */
    public static String[] getHeightOptionsWithHint() {
        // The hint sits at position 0, so the height h is found at index h - 129 and the array
        // holds 92 entries; for example, 130 is at index 1 and 220 is at index 91.
        List<String> heightValues = new ArrayList<>();
        heightValues.add("请选择");
        int min = minHeight;
        int max = maxHeight;
        // Both bounds are inclusive, which is why 220 itself is offered.
        for (int index = min; index <= max; index++) {
            heightValues.add("" + index);
        }
        // toArray fills the presized array in place, and that same array is returned.
        String[] heightValueStrs = new String[heightValues.size()];
        heightValues.toArray(heightValueStrs);
        return heightValueStrs;
    }

    /**
     * 获得用于身高的下限和上限的选择信息
     *
     * @param startHeight 从多小开始
     * @return 用于选择器的数组
     */
    public static String[] getHeightOptions(int startHeight) {
        // Counts up from startHeight to 220 inclusive, so 215 gives six entries and any start
        // above 220 gives an empty array.
        List<String> heightValues = new ArrayList<>();
        int min = startHeight;
        int max = maxHeight;
        for (int index = min; index <= max; index++) {
            heightValues.add("" + index);
        }
        String[] heightValueStrs = new String[heightValues.size()];
        heightValues.toArray(heightValueStrs);
        return heightValueStrs;
    }

    /**
     * 在前段数组中追加上“不限”的值
     *
     * @param values 之前数组数据
     * @return 加入不限的数据
     */
    public static String[] addNoLimitOption(String[] values) {
        List<String> optionList = new ArrayList<>();
        // The input is copied into an ArrayList because inserting at index 0 needs a growable
        // list. After the insert, every original option sits one position later: the item at i
        // moves to i + 1.
        Collections.addAll(optionList, values);
        // The label comes from the string resource, so callers that search for it must use the
        // same resource text.
        optionList.add(0, AppHolder.getInstance().getContext().getResources().getString(R.string.cr_no_limited));
        String[] optionArray = new String[optionList.size()];
        optionList.toArray(optionArray);
        return optionArray;
    }

    /**
     * 在数组中添加“请选择”选项
     */
    public static String[] addSelectOption(String[] values) {
        List<String> optionList = new ArrayList<>();
        Collections.addAll(optionList, values);
        // Same literal hint as getHeightOptionsWithHint, so pickers built either way share their
        // first entry.
        optionList.add(0, "请选择");
        String[] optionArray = new String[optionList.size()];
        optionList.toArray(optionArray);
        return optionArray;
    }

    /**
     * 返回月收入的字面值
     *
     * @param index 月收入
     * @return 字面值
     */
    public static String getIncomeText(int index) {
        // The resource array lists the income labels in order; entry k stands for the income code
        // (k + 1) * 10.
        String[] mIncomes = AppHolder.getInstance().getContext().getResources().getStringArray(R.array.cr_profile_income_array);
        // Accepts codes from 10 up to ten times the array length, and anything else yields "".
        // With 8 labels, 80 passes and 85 or 9 do not.
        if (!(index >= 10 && index <= mIncomes.length * 10)) {
            return "";
        }
        // Integer division drops the units digit: 35 becomes 3 - 1 = 2, 10 becomes 0, and 19 also
        // becomes 0.
        index = index / 10 - 1;
        return mIncomes[index];
    }

    public static String getIncomeTextInProfile(int index) {
        // Same code-to-label mapping as getIncomeText, over the array worded for the profile page.
        String[] mIncomes = AppHolder.getInstance().getContext().getResources().getStringArray(R.array.cr_profile_income_array_in_profile);
        if (!(index >= 10 && index <= mIncomes.length * 10)) {
            return "";
        }
        index = index / 10 - 1;
        return mIncomes[index];
    }

    /**
     * 返回以千为单位的月收入文字
     */
    public static String getIncomeUnitKText(int index) {
        String[] mIncomes = AppHolder.getInstance().getContext().getResources().getStringArray(R.array.cr_profile_income_array_unit_k);
        // Same range rule and index arithmetic as getIncomeText, over the array whose labels are
        // in thousands.
        if (!(index >= 10 && index <= mIncomes.length * 10)) {
            return "";
        }
        index = index / 10 - 1;
        return mIncomes[index];
    }

    /**
     * 搜索条件中月收入范围选择项
     *
     * @param myIncome 我的收入
     * @return 范围选择项
     */
    public static String[] getSearchIncomeOptions(int myIncome) {
        String[] incomeArray = AppHolder.getInstance().getContext().getResources().getStringArray(R.array.cr_profile_search_income_array_value);
        // A code of 0 or below returns the resource array itself, without trimming.
        if (myIncome > 0) {
            // Arrays.asList has a fixed size, so the entries are copied into an ArrayList before
            // anything is removed.
            List<String> asList = Arrays.asList(incomeArray);
            List<String> removeList = new ArrayList<>();
            removeList.addAll(asList);
            // Walks from index myIncome down to 0. Removing the entry at i therefore never moves
            // an entry still to be visited. For example, with myIncome 2 and [不限, A, B, C, D], B
            // then A go and the result is [不限, C, D].
            for (int i = myIncome; i >= 0; i--) {
                // myIncome must be below the array length; otherwise get throws
                // IndexOutOfBoundsException.
                String value = removeList.get(i);
                if (!"不限".equals(value)) {
                    // remove(Object) drops the first equal string, which is the one at i as long
                    // as labels are distinct.
                    removeList.remove(value);
                }
            }
            return removeList.toArray(new String[removeList.size()]);
        }
        return incomeArray;
    }

    public static String[] getSearchIncomeOptionsExceptLast() {
        String[] incomeArray = AppHolder.getInstance().getContext().getResources().getStringArray(R.array.cr_profile_search_income_array_value);
        List<String> asList = Arrays.asList(incomeArray);
        List<String> removeList = new ArrayList<>();
        removeList.addAll(asList);
        // Returns every entry but the last. An empty resource array makes subList throw, so it
        // needs at least one entry.
        return removeList.subList(0, removeList.size() - 1).toArray(new String[incomeArray.length - 1]);
    }

    /**
     * 返回值在string数组资源中的下标，找不到时返回0。
     */
    public static int findIndexInArrayRes(int arrayResId, String value) {
        String[] array = AppHolder.getInstance().getContext().getResources().getStringArray(arrayResId);
        for (int i = 0; i < array.length; i++) {
            // The comparison ignores case and a null value never matches. Since 0 is also the
            // not-found result, a match at index 0 cannot be told apart from no match.
            if (array[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    public static int indexOfString(String[] options, String value) {
        int index = 0;
        for (index = 0; index < options.length; index++) {
            // Exact, case-sensitive match. A null value throws NullPointerException when options
            // is non-empty, and a missing value returns 0, the same as a match at the first slot.
            if (value.equals(options[index])) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Mutates and returns the given user. All keys are read inside one try block, so the order of
     * the blocks below decides which fields are already set when a JSONException stops the parse.
     */
    public static JYFUser parseUserJson(JYFUser user, String json) {
        try {
            // Text that is not a JSON object throws straight into the catch, and the user comes
            // back unchanged.
            JSONObject jsonObject = new JSONObject(json);
            // Most blocks assign only when their key is present, so a reused user keeps earlier
            // values for keys missing from this JSON.
            if (jsonObject.has("uid")) {
                user.uid = JsonUtil.getString("uid", jsonObject);
            }
            if (jsonObject.has("token")) {
                user.token = JsonUtil.getString("token", jsonObject);
            }
            if (jsonObject.has(String.valueOf(1))) {// 昵称
                user.nickname = JsonUtil.getString(String.valueOf(1), jsonObject);
                // userName mirrors nickname and changes only when key 1 is present.
                user.userName = user.nickname;
            }
            if (jsonObject.has(String.valueOf(2))) {// 性别
                user.sex = JsonUtil.getString(String.valueOf(2), jsonObject);
            }
            if (jsonObject.has(String.valueOf(104))) {
                // Key 104 is read again further down into profileCode, so both fields end up
                // holding the same number.
                user.avatarState = JsonUtil.getInt(String.valueOf(104), jsonObject);
            }
            if (jsonObject.has(String.valueOf(112))) {//签名
                user.signature = JsonUtil.getString(String.valueOf(112), jsonObject);
            }
            if (jsonObject.has(String.valueOf(3))) {// 签名
                user.personalSignature = JsonUtil.getString(String.valueOf(3), jsonObject);
            }
            if (jsonObject.has(String.valueOf(6))) {//出生年月
                user.birthday = JsonUtil.getString(String.valueOf(6), jsonObject);
            }
            if (jsonObject.has(String.valueOf(5))) {//星座
                user.constellation = JsonUtil.getString(String.valueOf(5), jsonObject);
            }
            if (jsonObject.has(String.valueOf(21))) {//年龄
                user.age = JsonUtil.getInt(String.valueOf(21), jsonObject);
            }
            if (jsonObject.has(String.valueOf(118))) {//是否在线
                user.onlineStatus = JsonUtil.getInt(String.valueOf(118), jsonObject);
            }
            if (jsonObject.has(String.valueOf(117))) {//最近登录
                user.lastLogin = JsonUtil.getInt(String.valueOf(117), jsonObject);
            }
            if (jsonObject.has(String.valueOf(105))) {//活跃度
                user.activeLevel = JsonUtil.getInt(String.valueOf(105), jsonObject);
            }
            if (jsonObject.has(String.valueOf(100))) {//所在地的地区ID
                user.regionId = JsonUtil.getString(String.valueOf(100), jsonObject);
                // One region value feeds regionId, workLocation and locationCode alike.
                user.workLocation = user.regionId; // (the name the card loaders read: dictionary 100)
                user.locationCode = user.regionId;
            }
            if (jsonObject.has(String.valueOf(101))) {//所在地的省ID
                user.provinceId = JsonUtil.getString(String.valueOf(101), jsonObject);
                user.workSubLocation = user.provinceId; // (dictionary 101)
            }
            if (jsonObject.has(String.valueOf(102))) {//所在地的市ID
                user.cityId = JsonUtil.getString(String.valueOf(102), jsonObject);
            }
            if (jsonObject.has(String.valueOf(103))) {//活动地小区ID
                user.districtId = JsonUtil.getString(String.valueOf(103), jsonObject);
            }
            if (jsonObject.has(String.valueOf(185))) {//所在地的县ID
                user.countyId = JsonUtil.getString(String.valueOf(185), jsonObject);
            }
            if (jsonObject.has(String.valueOf(186))) {//户交地的县ID
                user.homeCountyId = JsonUtil.getString(String.valueOf(186), jsonObject);
            }
            if (jsonObject.has(String.valueOf(104))) {//资料字段 104
                // Same key as avatarState above, so profileCode and avatarState always match after
                // a parse that reaches here.
                user.profileCode = JsonUtil.getInt(String.valueOf(104), jsonObject);
            }
            if (jsonObject.has(String.valueOf(106))) {//所在地的距离
                user.distance = JsonUtil.getInt(String.valueOf(106), jsonObject);
            }
            if (jsonObject.has(String.valueOf(110))) {//身高
                user.height = JsonUtil.getString(String.valueOf(110), jsonObject);
                // Key 110 is read twice, as text into height and as a number into stature.
                user.stature = JsonUtil.getInt(String.valueOf(110), jsonObject);
            }
            if (jsonObject.has(String.valueOf(114))) {//体重
                user.weight = JsonUtil.getInt(String.valueOf(114), jsonObject);
            }
            if (jsonObject.has(String.valueOf(116))) {//ABO血型
                user.bloodType = JsonUtil.getString(String.valueOf(116), jsonObject);
            }
            if (jsonObject.has(String.valueOf(121))) {//婚姻状况
                user.maritalStatus = JsonUtil.getInt(String.valueOf(121), jsonObject);
            }
            if (jsonObject.has(String.valueOf(122))) {//有无孩子
                user.children = JsonUtil.getInt(String.valueOf(122), jsonObject);
            }
            if (jsonObject.has(String.valueOf(107))) {//年收入
                user.income = JsonUtil.getInt(String.valueOf(107), jsonObject);
            }
            if (jsonObject.has(String.valueOf(111))) {//身材
                user.bodyType = JsonUtil.getInt(String.valueOf(111), jsonObject);
            }
            if (jsonObject.has(String.valueOf(221))) {//资产及房产
                user.assets = JsonUtil.getString(String.valueOf(221), jsonObject);
            }
            if (jsonObject.has(String.valueOf(181))) {//视频是否存在
                // The value is read through JsonUtil.getBoolean, so hasVideo holds a boolean while
                // the neighbouring flags such as hasAvatar stay strings.
                user.hasVideo = JsonUtil.getBoolean(String.valueOf(181), jsonObject);
            }
            if (jsonObject.has(String.valueOf(147))) {//是否有头像
                user.hasAvatar = JsonUtil.getString(String.valueOf(147), jsonObject);
            }
            if (jsonObject.has(String.valueOf(123))) {//相册数量
                user.photoCount = JsonUtil.getString(String.valueOf(123), jsonObject);
            }
            if (jsonObject.has(String.valueOf(148))) {//相册头像字段
                user.albumAvatar = JsonUtil.getString(String.valueOf(148), jsonObject);
            }
            if (jsonObject.has(String.valueOf(146))) {//头像字段
                user.avatar = JsonUtil.getString(String.valueOf(146), jsonObject);
            }
            if (jsonObject.has(String.valueOf(113))) {//头像字段
                user.avatarUrl = JsonUtil.getString(String.valueOf(113), jsonObject);
            }
            if (jsonObject.has(String.valueOf(124))) {//相册2
                user.albumExtra = JsonUtil.getString(String.valueOf(124), jsonObject);
            }
            if (jsonObject.has(String.valueOf(149))) {//相册是否3
                user.albumFlag = JsonUtil.getString(String.valueOf(149), jsonObject);
            }
            if (jsonObject.has(String.valueOf(163))) {//学校
                user.school = JsonUtil.getString(String.valueOf(163), jsonObject);
            }
            if (jsonObject.has(String.valueOf(156))) {//学校认证
                user.schoolAuth = JsonUtil.getString(String.valueOf(156), jsonObject);
            }
            if (jsonObject.has(String.valueOf(119))) {//公司
                user.company = JsonUtil.getString(String.valueOf(119), jsonObject);
            }
            if (jsonObject.has(String.valueOf(150))) {//实名
                user.realNameAuth = JsonUtil.getString(String.valueOf(150), jsonObject);
            }
            if (jsonObject.has(String.valueOf(151))) {//学历
                // parseAuth gets the current bean, so a value under 151 that is not a JSON object
                // leaves educationAuth as it was.
                user.educationAuth = parseAuth(jsonObject.optJSONObject(String.valueOf(151)), user.educationAuth);
            }
            if (jsonObject.has(String.valueOf(153))) {//职位
                user.positionAuth = JsonUtil.getString(String.valueOf(153), jsonObject);
            }
            if (jsonObject.has(String.valueOf(184))) {//工作职位
                user.jobPosition = JsonUtil.getInt(String.valueOf(184), jsonObject);
            }
            if (jsonObject.has(String.valueOf(179))) {//我的才艺
                user.talent = JsonUtil.getInt(String.valueOf(179), jsonObject);
            }
            if (jsonObject.has(String.valueOf(182))) {//我的嗜好
                user.hobby = JsonUtil.getInt(String.valueOf(182), jsonObject);
            }

            if (jsonObject.has(String.valueOf(160))) {//房产认证
                user.houseAuth = parseAuth(jsonObject.optJSONObject(String.valueOf(160)), user.houseAuth);
            }
            if (jsonObject.has(String.valueOf(161))) {//驾车证
                user.carAuth = parseAuth(jsonObject.optJSONObject(String.valueOf(161)), user.carAuth);
                // carInfo and carAuth refer to one bean instance, and changing one shows in the
                // other.
                user.carInfo = user.carAuth;
            }
            if (jsonObject.has(String.valueOf(152))) {//个人年薪
                user.incomeAuth = JsonUtil.getString(String.valueOf(152), jsonObject);
            }
            if (jsonObject.has(String.valueOf(162))) {//户口
                user.hukouAuth = JsonUtil.getString(String.valueOf(162), jsonObject);
            }
            if (jsonObject.has(String.valueOf(155))) {//公司认证图片
                user.companyAuthImage = JsonUtil.getInt(String.valueOf(155), jsonObject);
            }
            if (jsonObject.has(String.valueOf(154))) {//学历认证图片
                user.educationAuthImage = JsonUtil.getInt(String.valueOf(154), jsonObject);
            }
            if (jsonObject.has(String.valueOf(180))) {//学生认证
                user.studentAuth = JsonUtil.getString(String.valueOf(180), jsonObject);
            }
            if (jsonObject.has(String.valueOf(120))) {//吸烟
                user.smoking = JsonUtil.getString(String.valueOf(120), jsonObject);
            }
            if (jsonObject.has(String.valueOf(187))) {//语言能力
                user.language = JsonUtil.getString(String.valueOf(187), jsonObject);
            }
            if (jsonObject.has(String.valueOf(115))) {//性取向
                user.sexualOrientation = JsonUtil.getInt(String.valueOf(115), jsonObject);
            }
            if (jsonObject.has(String.valueOf(254))) {//可点击标签的标签id
                user.clickableTagIds = JsonUtil.getString(String.valueOf(254), jsonObject);
            }
            if (jsonObject.has(String.valueOf(231))) {//所有标签
                // Key 231 is read here into allTags and again further down into monologue, so both
                // receive the same string.
                user.allTags = JsonUtil.getString(String.valueOf(231), jsonObject);
            }
            if (jsonObject.has(String.valueOf(8))) {//最近一次活跃的日期
                // Scales the value by 1000; a stored 1234 becomes 1234000. The long literal keeps
                // the product in long arithmetic.
                user.lastActiveTime = JsonUtil.getLong(String.valueOf(8), jsonObject) * 1000L;
            }
            if (jsonObject.has(String.valueOf(145))) {//外地就业证明
                user.workProof = JsonUtil.getString(String.valueOf(145), jsonObject);
            }
            // 择偶条件
            JYFMatchCondition matchCondition = new JYFMatchCondition();
            if (jsonObject.has(String.valueOf(127))) {//年龄
                matchCondition.age = JsonUtil.getString(String.valueOf(127), jsonObject);
            }
            if (jsonObject.has(String.valueOf(128))) {//身高
                matchCondition.height = JsonUtil.getString(String.valueOf(128), jsonObject);
            }
            if (jsonObject.has(String.valueOf(129))) {//地区
                matchCondition.area = JsonUtil.getString(String.valueOf(129), jsonObject);
            }
            if (jsonObject.has(String.valueOf(130))) {
                matchCondition.hometown = JsonUtil.getString(String.valueOf(130), jsonObject);
            }
            if (jsonObject.has(String.valueOf(131))) {//学历
                matchCondition.education = JsonUtil.getInt(String.valueOf(131), jsonObject);
            }
            if (jsonObject.has(String.valueOf(132))) {//婚恋状态
                matchCondition.maritalStatus = JsonUtil.getInt(String.valueOf(132), jsonObject);
            }
            if (jsonObject.has(String.valueOf(133))) {//月收入
                matchCondition.income = JsonUtil.getInt(String.valueOf(133), jsonObject);
            }
            if (jsonObject.has(String.valueOf(135))) {//是否有车
                matchCondition.car = JsonUtil.getInt(String.valueOf(135), jsonObject);
            }
            if (jsonObject.has(String.valueOf(136))) {//是否购房
                matchCondition.house = JsonUtil.getString(String.valueOf(136), jsonObject);
            }
            if (jsonObject.has(String.valueOf(137))) {//是否需要照片
                matchCondition.photo = JsonUtil.getString(String.valueOf(137), jsonObject);
            }
            user.matchCondition = matchCondition;
            // The mate condition (below) is replaced on every call too.
            // 择偶条件（资料编辑页）：127/128 年龄，129/130 身高，136/137 地区，133 学历，132 婚姻；"0" 为不限
            JYFMatchCondition mateCondition = new JYFMatchCondition();
            // optString falls back to "0" when a key is missing. Keys 127 to 130 were also read
            // above into age, height, area and hometown, so both condition objects see the same
            // input.
            mateCondition.minAge = jsonObject.optString("127", "0");
            mateCondition.maxAge = jsonObject.optString("128", "0");
            mateCondition.minHeight = jsonObject.optString("129", "0");
            mateCondition.maxHeight = jsonObject.optString("130", "0");
            mateCondition.province = jsonObject.optString("136", "0");
            mateCondition.city = jsonObject.optString("137", "0");
            // county is not read separately; it repeats the value under key 137.
            mateCondition.county = mateCondition.city;
            // optInt yields 0 when the key is missing or its value cannot be read as a number, the
            // same as the stated no-limit value.
            mateCondition.education = jsonObject.optInt("133");
            mateCondition.marriage = jsonObject.optInt("132");
            user.mateCondition = mateCondition;
            if (jsonObject.has(String.valueOf(231))) {//内心独白
                user.monologue = JsonUtil.getString(String.valueOf(231), jsonObject);
            }
            if (jsonObject.has("liveStatus")) {//视频相亲状态和房间
                // getInt throws when liveStatus is present but not numeric, ending the parse at
                // this point.
                user.liveStatus = jsonObject.getInt("liveStatus");
                user.liveRoomId = jsonObject.optString("liveRoomId");
            }
            if (jsonObject.has("momentInfo")) {//缘分圈：条数、可否邀请、最新一条的类型和内容
                // getJSONObject throws if momentInfo is not an object, so a malformed value stops
                // everything after it.
                JSONObject moment = jsonObject.getJSONObject("momentInfo");
                MomentInfo momentInfo = new MomentInfo();
                momentInfo.count = moment.optInt("count");
                momentInfo.canInvite = moment.optBoolean("canInvite");
                momentInfo.type = moment.optInt("type");
                JSONArray items = moment.optJSONArray("moments");
                // The null test inside the loop condition covers a missing or non-array moments
                // entry, leaving the list empty.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    SectionItem sectionItem = new SectionItem();
                    sectionItem.text = item.optString("text");
                    sectionItem.image = item.optString("image");
                    sectionItem.title = item.optString("title");
                    sectionItem.id = item.optInt("id");
                    // content and imageUrl repeat text and image for readers that use those names.
                    sectionItem.content = sectionItem.text;
                    sectionItem.imageUrl = sectionItem.image;
                    momentInfo.moments.add(sectionItem);
                }
                user.momentInfo = momentInfo;
            }
            // 页面跳转判断
            user.jumpFlags = parseIntArray(jsonObject, String.valueOf(232));
            if (user.jumpFlags != null) {
                // Stops at the first element equal to 40. Nothing in this method sets canHoldHands
                // back to false, so a reused user keeps an earlier true.
                for (int i = 0; i < user.jumpFlags.length; i++) {
                    // 判断是否可以牵手
                    if (user.jumpFlags[i] == 40) {
                        user.canHoldHands = true;
                        break;
                    }
                }
            }

            if (jsonObject.has("258")) {//服务栏
                JSONObject zhenshimen = JsonUtil.getJSONObject(jsonObject, String.valueOf(258));
                // A missing isconfirm reads as 0, which gives false.
                user.confirmed = zhenshimen.optInt("isconfirm") != 0;//0表示还没有申请过
            }

            if (jsonObject.has(String.valueOf(7))) {//是否在线
                user.online = JsonUtil.getInt(String.valueOf(7), jsonObject);
            }
            if (jsonObject.has(String.valueOf(241))) {//心动值-被关注
                user.followedCount = JsonUtil.getInt(String.valueOf(241), jsonObject);
            }
            if (jsonObject.has(String.valueOf(189))) {//心动值-关注别人
                user.followingCount = JsonUtil.getInt(String.valueOf(189), jsonObject);
            }
            if (jsonObject.has(String.valueOf(243))) {//心动值-理想的
                user.idealCount = JsonUtil.getInt(String.valueOf(243), jsonObject);
            }
            if (jsonObject.has(String.valueOf(237))) {//标签描述
                user.tagDescription = JsonUtil.getString(String.valueOf(237), jsonObject);
            }
            if (jsonObject.has(String.valueOf(236))) {//心动值-其他
                user.otherCount = JsonUtil.getInt(String.valueOf(236), jsonObject);
            }
            if (jsonObject.has(String.valueOf(239))) {//心动值-是否被关注
                // Only the value 1 counts as followed; any other number gives false.
                user.isFollowed = JsonUtil.getInt(String.valueOf(239), jsonObject) == 1;
            }
            if (jsonObject.has("kpd_beat")) {//心动值-关注别人
                user.kpdBeat = JsonUtil.getString("kpd_beat", jsonObject);
            }
            if (jsonObject.has(String.valueOf(244))) {//搜索卡播显示开关
                user.searchCardSwitch = JsonUtil.getInt(String.valueOf(244), jsonObject);
            }
            if (jsonObject.has(String.valueOf(249))) {//搭讪条数
                user.greetCount = JsonUtil.getInt(String.valueOf(249), jsonObject);
            }
            if (jsonObject.has(String.valueOf(255))) {//第三方推荐续命
                user.thirdPartyRecommend = JsonUtil.getInt(String.valueOf(255), jsonObject);
            }
            if (jsonObject.has(String.valueOf(247))) {//优品会ID
                jsonObject.optJSONObject("247");
            }
            if (jsonObject.has(String.valueOf(245))) {//幸运值
                user.luckValue = JsonUtil.getInt(String.valueOf(245), jsonObject);
            }
            if (jsonObject.has(String.valueOf(251))) {//关注别人
                user.followOthers = JsonUtil.getInt(String.valueOf(251), jsonObject);
            }
            if (jsonObject.has(String.valueOf(252))) {//魅力值
                user.charm = JsonUtil.getInt(String.valueOf(252), jsonObject);
            }
            if (jsonObject.has(String.valueOf(296))) {//前端标记
                JSONObject qiandaun = JsonUtil.getJSONObject(jsonObject, String.valueOf(296));
                if (qiandaun.has("profile")) {//个人资料
                    JSONObject profile = JsonUtil.getJSONObject(qiandaun, "profile");
                    String complete = JsonUtil.getString("complete", profile);
                    // An empty or missing complete value is stored as "0", so profileComplete is
                    // never left empty once profile is present.
                    user.profileComplete = StringUtil2.isEmpty(complete) ? "0" : complete;
                }
            }
            if (jsonObject.has(String.valueOf(259))) {//单身还是已婚
                user.singleStatus = JsonUtil.getString(String.valueOf(259), jsonObject);
            }
            if (jsonObject.has(String.valueOf(233))) {//足迹
                user.footprint = JsonUtil.getString(String.valueOf(233), jsonObject);
            }
            if (jsonObject.has("257")) {//婚恋
                JSONObject hunlian = jsonObject.getJSONObject("257");
                user.marriageShow = hunlian.optInt("isshow");
                user.marriagePic = hunlian.optString("pic");
                user.marriageLink = hunlian.optString("link");
            }

            if (jsonObject.has(String.valueOf(260))) {//匹配度
                user.matchDegree = JsonUtil.getInt(String.valueOf(260), jsonObject);
            }
            if (jsonObject.has(String.valueOf(263))) {//好声音房间id
                // The value is handled only when its string form passes JsonUtil.isJsonObject, so
                // a plain number or string under 263 is skipped without throwing.
                if (JsonUtil.isJsonObject(jsonObject.optString(String.valueOf(263)))) {
                    JSONObject roomobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(263));
                    user.roomStatus = JsonUtil.getInt("status", roomobj);
                    //如果自己有好声音
                    if (user.roomStatus == 1) {
                        // Title, count and room id are read only when the status is 1; otherwise
                        // they keep whatever the user held before.
                        user.roomTitle = JsonUtil.getString("title", roomobj);

                        //主播相关信息
                        user.roomCount = JsonUtil.getInt("count", roomobj);
                        user.roomId = JsonUtil.getInt("roomid", roomobj);
                    }
                }
            }
            if (jsonObject.has("261")) {//好声音Jid
                if (JsonUtil.isJsonObject(jsonObject.optString("261"))) {
                    JSONObject haoshengyinobj = jsonObject.getJSONObject("261");
                    // optInt and optString default to 0 and "", so a partial object still fills
                    // every voice field.
                    user.haveVoice = haoshengyinobj.optInt("have_voice");
                    user.haveTime = haoshengyinobj.optString("have_time");
                    user.haveUrl = haoshengyinobj.optString("have_url");
                    user.voiceStatus = user.haveVoice;
                    // The chained assignment gives voiceDuration and voiceLength the same
                    // have_time string.
                    user.voiceDuration = user.voiceLength = user.haveTime;
                    user.voiceUrl = user.haveUrl;
                    user.fid = haoshengyinobj.optInt("fid");
                }
            }
            if (jsonObject.has(String.valueOf(264))) {//卖卖
                // Like 263, the entry is skipped unless its string form looks like a JSON object,
                // which guards the getJSONObject call below.
                if (JsonUtil.isJsonObject(jsonObject.optString("264"))) {
                    JSONObject maimaiobj = jsonObject.getJSONObject("264");//false表示未认证和认证过期，true表示已认证
                    JYFMaiMaiBean jyfMaiMaiBean = new JYFMaiMaiBean();
                    // Without a data object the bean only records hasData false, and every other
                    // field keeps its default.
                    if (maimaiobj.has("data")) {
                        jyfMaiMaiBean.hasData = true;
                        jyfMaiMaiBean.status = maimaiobj.optInt("status");//判断状态
                        jyfMaiMaiBean.isShow = JsonUtil.getInt("isshow", maimaiobj);//显示开关 1显示，0不显示
                        // getJSONObject throws if data exists but is not an object, aborting the
                        // rest of the parse.
                        JSONObject maimaidata = maimaiobj.getJSONObject("data");
                        jyfMaiMaiBean.province = maimaidata.optString("province");//省id
                        jyfMaiMaiBean.city = maimaidata.optString("city");//市
                        jyfMaiMaiBean.major = maimaidata.optString("major");//大专业
                        jyfMaiMaiBean.realName = maimaidata.optString("realname");//真实姓名
                        jyfMaiMaiBean.gender = maimaidata.optInt("gender");//性别
                        jyfMaiMaiBean.company = maimaidata.optString("company");//公司
                        jyfMaiMaiBean.profession = maimaidata.optString("profession");//职位 小专业
                        jyfMaiMaiBean.mobileMd5 = maimaidata.optString("mobile_md5");//手机号md5
                        jyfMaiMaiBean.judge = maimaidata.optInt("judge");//2表示认证过期，0表示信息缺失，3表示正常显示
                        jyfMaiMaiBean.position = maimaidata.optString("position");
                        jyfMaiMaiBean.uid = maimaidata.optString("uid");
                        jyfMaiMaiBean.link = maimaidata.optString("link");
                        jyfMaiMaiBean.industry = maimaidata.optString("industry");
                    } else {
                        jyfMaiMaiBean.hasData = false;
                    }
                    // All four user fields point at this one bean, so a later change through any
                    // of them is seen through the others.
                    user.maiMai = jyfMaiMaiBean;
                    user.maimaiBean = jyfMaiMaiBean;
                    user.maiMaiBean = jyfMaiMaiBean;
                    user.maimaiInfo = jyfMaiMaiBean;
                    // bound and authorized both follow hasData, so they are true only when a data
                    // object was present.
                    jyfMaiMaiBean.bound = jyfMaiMaiBean.authorized = jyfMaiMaiBean.hasData;
                    jyfMaiMaiBean.companyName = jyfMaiMaiBean.company;
                    jyfMaiMaiBean.visibility = jyfMaiMaiBean.isShow;
                    jyfMaiMaiBean.showStatus = jyfMaiMaiBean.isShow;
                    jyfMaiMaiBean.openState = jyfMaiMaiBean.isShow;
                    jyfMaiMaiBean.authStatus = jyfMaiMaiBean.status;
                    // judge 3: shown as verified (2 expired, 0 missing)
                    jyfMaiMaiBean.authResult = jyfMaiMaiBean.judge == 3 ? 1 : 0;
                    // the same entry under the names the job information page reads
                    user.maimaiAuth.authed = jyfMaiMaiBean.bound;
                    user.maimaiAuth.openStatus = jyfMaiMaiBean.isShow;
                }
            }
            if (jsonObject.has(String.valueOf(265))) {
                user.bundledInfo = JsonUtil.getString(String.valueOf(265), jsonObject);
            }

            // 冒泡牛逼相关数据
            JSONObject maopaobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(266));
            // A new bean replaces the old one on every call, even when key 266 is absent, so stale
            // values never survive; they are reset to the bean's defaults.
            user.locationAuth = new JYFAuthServiceBean();
            if (maopaobj != null) {
                user.locationAuth.status = JsonUtil.getInt("status", maopaobj);
                user.locationAuth.isShare = JsonUtil.getInt("isShare", maopaobj);
                JSONObject caobj = JsonUtil.getJSONObject(maopaobj, "data");
                // The id, name and address come from the nested data object, while status and
                // isShare come from the outer one.
                user.locationAuth.id = JsonUtil.getString("id", caobj);
                user.locationAuth.name = JsonUtil.getString("name", caobj);
                user.locationAuth.detail = JsonUtil.getString("address", caobj);
            }

            // 学牛逼相关数据
            JSONObject xueobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(267));
            user.schoolAuthService = new JYFAuthServiceBean();
            if (xueobj != null) {
                // Same layout as key 266, but detail takes education and the school name goes into
                // its own field.
                user.schoolAuthService.status = JsonUtil.getInt("status", xueobj);
                user.schoolAuthService.isShare = JsonUtil.getInt("isShare", xueobj);
                JSONObject caobj = JsonUtil.getJSONObject(xueobj, "data");
                user.schoolAuthService.id = JsonUtil.getString("id", caobj);
                user.schoolAuthService.name = JsonUtil.getString("name", caobj);
                user.schoolAuthService.detail = JsonUtil.getString("education", caobj);
                user.schoolAuthService.school = JsonUtil.getString("school", caobj);
            }

            // 专业牛逼相关数据
            JSONObject ziszhengshimenobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(268));
            user.photoAuthService = new JYFAuthServiceBean();
            if (ziszhengshimenobj != null) {
                user.photoAuthService.status = JsonUtil.getInt("status", ziszhengshimenobj);
                user.photoAuthService.isShare = JsonUtil.getInt("isShare", ziszhengshimenobj);
                JSONObject caobj = JsonUtil.getJSONObject(ziszhengshimenobj, "data");
                // Here imageUrl takes pic and detail takes addr, so the same bean fields mean
                // different things per service.
                user.photoAuthService.imageUrl = JsonUtil.getString("pic", caobj);
                user.photoAuthService.name = JsonUtil.getString("name", caobj);
                user.photoAuthService.detail = JsonUtil.getString("addr", caobj);
            }

            // 专业牛逼数目
            if (jsonObject.has(String.valueOf(269))) {
                // Each of the numbered counters from here on is written only when its key is
                // present.
                user.authCount = JsonUtil.getInt(String.valueOf(269), jsonObject);
            }

            // 红心
            if (jsonObject.has(String.valueOf(270))) {
                user.redHeart = JsonUtil.getInt(String.valueOf(270), jsonObject);
            }

            // 推荐北京用户
            if (jsonObject.has(String.valueOf(272))) {
                user.recommendBeijing = JsonUtil.getInt(String.valueOf(272), jsonObject);
            }

            // 推荐高校用户
            if (jsonObject.has(String.valueOf(273))) {
                user.recommendCollege = JsonUtil.getInt(String.valueOf(273), jsonObject);
            }

            // 平台验证
            if (jsonObject.has(String.valueOf(274))) {
                user.platform = JsonUtil.getString(String.valueOf(274), jsonObject);
            }
            // 美食牛逼收入
            JSONObject meishiniubiobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(277));
            // As with 266, the bean is rebuilt every call; detail holds the num value.
            user.walletAuthService = new JYFAuthServiceBean();
            if (meishiniubiobj != null) {
                user.walletAuthService.status = JsonUtil.getInt("status", meishiniubiobj);
                user.walletAuthService.isShare = JsonUtil.getInt("isShare", meishiniubiobj);
                JSONObject caobj = JsonUtil.getJSONObject(meishiniubiobj, "data");
                user.walletAuthService.name = JsonUtil.getString("name", caobj);//姓名
                user.walletAuthService.detail = JsonUtil.getString("num", caobj);//美食币
            }
            // 冒泡公司信息
            JSONObject maopaogongsiniubiobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(279));
            // Rebuilt every call; detail holds the company name from the data object.
            user.companyAuthService = new JYFAuthServiceBean();
            if (maopaogongsiniubiobj != null) {
                user.companyAuthService.status = JsonUtil.getInt("status", maopaogongsiniubiobj);
                user.companyAuthService.isShare = JsonUtil.getInt("isShare", maopaogongsiniubiobj);
                JSONObject caobj = JsonUtil.getJSONObject(maopaogongsiniubiobj, "data");
                user.companyAuthService.name = JsonUtil.getString("name", caobj);//姓名
                user.companyAuthService.detail = JsonUtil.getString("company", caobj);//公司
            }
            // 美食牛逼标签id
            JSONObject meishiniubiobj2 = JsonUtil.getJSONObject(jsonObject, String.valueOf(280));
            user.videoAuthService = new JYFAuthServiceBean();
            if (meishiniubiobj2 != null) {
                user.videoAuthService.status = JsonUtil.getInt("status", meishiniubiobj2);
                // This service has no data level. It reads isshow into isShare and takes both URLs
                // straight from the outer object.
                user.videoAuthService.isShare = JsonUtil.getInt("isshow", meishiniubiobj2);
                user.videoAuthService.imageUrl = JsonUtil.getString("imgurl", meishiniubiobj2);
                user.videoAuthService.videoUrl = JsonUtil.getString("videourl", meishiniubiobj2);
            }
            // 客服
            if (jsonObject.has(String.valueOf(288))) {
                // Key 288 is read again further down, where isServiceUser is also derived from it.
                user.serviceTagId = JsonUtil.getString(String.valueOf(288), jsonObject);
            }
            if (jsonObject.has(String.valueOf(4))) {
                user.accountType = JsonUtil.getInt(String.valueOf(4), jsonObject);
            }
            // 冒泡成长值
            if (jsonObject.has(String.valueOf(292))) {
                user.growthValue = JsonUtil.getInt(String.valueOf(292), jsonObject);
            }
            // 组装标签
            if (jsonObject.has(String.valueOf(294))) {
                JSONObject zujianjson = JsonUtil.getJSONObject(jsonObject, String.valueOf(294));
                // The tag group is built fresh whenever key 294 is present, so its tags start
                // empty before the list is added.
                user.tagGroup = new JYFUserTagGroup();
                user.tagGroup.setTid(JsonUtil.getInt("tid", zujianjson));
                user.tagGroup.setTitle(JsonUtil.getString("title", zujianjson));
                JSONArray arrs = JsonUtil.getJSONArray(zujianjson, "list");
                for (int i = 0; i < arrs.length(); i++) {
                    UserTag tag = new UserTag();
                    // Each list entry is cast to JSONObject. A non-object entry throws
                    // ClassCastException, which the JSONException handler does not catch.
                    tag.name = JsonUtil.getString("name", (JSONObject) arrs.get(i));
                    user.tagGroup.getTags().add(tag);
                }
            }
            // 描述标签
            if (jsonObject.has(String.valueOf(295))) {
                JSONArray arr = JsonUtil.getJSONArray(jsonObject, String.valueOf(295));
                // The group list is replaced, not appended to, each time key 295 is present.
                user.tagGroups = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JYFUserTagGroup zu = new JYFUserTagGroup();
                    // The same cast rule applies to every group and every tag inside it.
                    JSONObject zujian = (JSONObject) arr.get(i);
                    zu.setTid(JsonUtil.getInt("tid", zujian));
                    zu.setTitle(JsonUtil.getString("title", zujian));
                    List<UserTag> tags = new ArrayList<>();
                    JSONArray arrs = JsonUtil.getJSONArray(zujian, "list");
                    for (int j = 0; j < arrs.length(); j++) {
                        UserTag tag = new UserTag();
                        JSONObject obj = (JSONObject) arrs.get(j);
                        tag.id = JsonUtil.getString("id", obj);
                        tag.name = JsonUtil.getString("name", obj);
                        tag.pid = JsonUtil.getInt("pid", obj);
                        tags.add(tag);
                    }
                    zu.setTags(tags);
                    user.tagGroups.add(zu);
                }
            }
            // 冒泡信用
            if (jsonObject.has(String.valueOf(276))) {
                JSONObject xingyong = JsonUtil.getJSONObject(jsonObject, String.valueOf(276));
                user.creditRate = JsonUtil.getString("rate", xingyong);
                user.creditDesc = JsonUtil.getString("desc", xingyong);
            }
            if (jsonObject.has(String.valueOf(246))) {
                user.deliverCount = JsonUtil.getInt(String.valueOf(246), jsonObject);
            }
            // 礼品
            if (jsonObject.has(String.valueOf(298))) {
                JSONArray liwu = JsonUtil.getJSONArray(jsonObject, String.valueOf(298));
                // A present key 298 replaces any earlier gift list.
                user.gifts = new ArrayList<>();
                for (int i = 0; i < liwu.length(); i++) {
                    JYFGiftBean jyfGiftBean = new JYFGiftBean();
                    JSONObject liwubeans = (JSONObject) liwu.get(i);
                    jyfGiftBean.setSid(JsonUtil.getString("sid", liwubeans));
                    jyfGiftBean.setPid(JsonUtil.getString("pid", liwubeans));
                    jyfGiftBean.setFromId(JsonUtil.getString("fromid", liwubeans));
                    jyfGiftBean.setToId(JsonUtil.getString("toid", liwubeans));
                    jyfGiftBean.setNum(JsonUtil.getString("num", liwubeans));
                    jyfGiftBean.setPicUrl(JsonUtil.getString("picurl", liwubeans));
                    jyfGiftBean.setGifUrl(JsonUtil.getString("gifurl", liwubeans));
                    jyfGiftBean.setName(JsonUtil.getString("name", liwubeans));
                    jyfGiftBean.setCharm(JsonUtil.getString("charm", liwubeans));
                    // datafinish is read as a long, unlike the other gift fields, which are kept
                    // as strings.
                    jyfGiftBean.setDataFinish(JsonUtil.getLong("datafinish", liwubeans));
                    user.gifts.add(jyfGiftBean);
                }
            }
            // 大奖章
            if (jsonObject.has(String.valueOf(297))) {
                JSONArray medal = JsonUtil.getJSONArray(jsonObject, String.valueOf(297));
                // Logs the raw medal array under an empty tag before the list is rebuilt.
                Logger.log("", medal.toString());
                user.medals = new ArrayList<>();
                for (int i = 0; i < medal.length(); i++) {
                    // Every element must be a JSON string; a number or object throws
                    // ClassCastException, which escapes this method.
                    user.medals.add((String) medal.get(i));
                }
            }
            // 官方认证
            if (jsonObject.has(String.valueOf(302))) {
                user.officialAuth = JsonUtil.getInt(String.valueOf(302), jsonObject);
            }

            // 钻坯
            if (jsonObject.has(String.valueOf(299))) {
                user.isDiamond = JsonUtil.getBoolean(String.valueOf(299), jsonObject);
            }
            // 转发
            if (jsonObject.has(String.valueOf(300))) {
                user.canForward = JsonUtil.getBoolean(String.valueOf(300), jsonObject);
            }
            // 分享
            if (jsonObject.has(String.valueOf(301))) {
                user.canShare = JsonUtil.getBoolean(String.valueOf(301), jsonObject);
            }
            // 拉取有缘人
            if (jsonObject.has(String.valueOf(303))) {
                JSONObject youyuanObj = JsonUtil.getJSONObject(jsonObject, String.valueOf(303));
                user.intimate = JsonUtil.getInt("intimate", youyuanObj);
                user.intimateTs = JsonUtil.getString("ts", youyuanObj);
                user.street = JsonUtil.getString("street", youyuanObj);
            }
            if (jsonObject.has(String.valueOf(288))) {
                user.serviceTagId = JsonUtil.getString(String.valueOf(288), jsonObject);
                // An empty id marks an ordinary user. When key 288 is absent, isServiceUser keeps
                // its earlier value.
                if (StringUtil2.isEmpty(user.serviceTagId)) {
                    //如果客服标签id为空，则为普通用户
                    user.isServiceUser = false;
                } else {
                    user.isServiceUser = true;
                }
            }
            if (jsonObject.has(String.valueOf(304))) {
                user.remark = JsonUtil.getString(String.valueOf(304), jsonObject);
            }
            if (jsonObject.has(String.valueOf(305))) {
                user.extraInfo = JsonUtil.getString(String.valueOf(305), jsonObject);
            }
            if (jsonObject.has(String.valueOf(206))) {
                user.relationStatus = JsonUtil.getInt(String.valueOf(206), jsonObject);
            }
            if (jsonObject.has(String.valueOf(307))) {
                user.specialFlag = JsonUtil.getInt(String.valueOf(307), jsonObject) == 1;
            }
            // 上墙
            if (jsonObject.has(String.valueOf(309))) {
                // Only the value 1 counts as on the wall.
                user.onWall = JsonUtil.getInt(String.valueOf(309), jsonObject) == 1;
            }
            if (jsonObject.has(String.valueOf(309))) {
                user.onWall = JsonUtil.getInt(String.valueOf(309), jsonObject) == 1;
            }
            // 钻
            if (jsonObject.has("zuan")) {
                JSONObject zuanobj = JsonUtil.getJSONObject(jsonObject, "zuan");
                user.zuanBgUrl = JsonUtil.getString("bg_url", zuanobj);
                user.zuanIconUrl = JsonUtil.getString("icon_url", zuanobj);
                user.zuanContent = JsonUtil.getString("zuan_content", zuanobj);
            }
            // 积分字段
            if (jsonObject.has(String.valueOf(312))) {
                JSONObject jifenObj = JsonUtil.getJSONObject(jsonObject, String.valueOf(312));
                // An empty object leaves pointsInfo as it was, instead of storing a bean with
                // nothing in it.
                if (jifenObj != null && jifenObj.length() != 0) {
                    UserExtraInfo userExtraInfo = new UserExtraInfo();
                    userExtraInfo.points = JsonUtil.getString("points", jifenObj);
                    userExtraInfo.cpBackgroundImage = JsonUtil.getString("cpBackgroundImage", jifenObj);
                    userExtraInfo.iconUrl = JsonUtil.getString("iconUrl", jifenObj);
                    userExtraInfo.title = JsonUtil.getString("title", jifenObj);
                    userExtraInfo.cpDescription = JsonUtil.getString("cpDescription", jifenObj);
                    userExtraInfo.creditIconUrl = JsonUtil.getString("creditIconUrl", jifenObj);
                    user.pointsInfo = userExtraInfo;
                }
            }
            // 专属签前端判断 0为不显示，1为显示左上角，2为显示专属签
            if (jsonObject.has(String.valueOf(316))) {
                JSONObject expertobj = JsonUtil.getJSONObject(jsonObject, String.valueOf(316));
                user.sectionInfo = new SectionInfo();
                user.sectionInfo.copywriting = JsonUtil.getString("wenan", expertobj);
                user.sectionInfo.count = JsonUtil.getInt("count", expertobj);
                // This runs after key 246, so when 316 is present its count overrides the
                // deliverCount set earlier.
                user.deliverCount = JsonUtil.getInt("count", expertobj);
                user.sectionInfo.show = JsonUtil.getInt("show", expertobj);
                // The list is read without a presence check, so an object under 316 is expected to
                // carry one.
                JSONArray list = JsonUtil.getJSONArray(expertobj, "list");
                user.sectionInfo.items = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    SectionItem expertitem = new SectionItem();
                    JSONObject itemobj = (JSONObject) list.get(i);
                    expertitem.image = JsonUtil.getString("image", itemobj);
                    expertitem.text = JsonUtil.getString("text", itemobj);
                    expertitem.type = JsonUtil.getInt("type", itemobj);
                    user.sectionInfo.items.add(expertitem);
                }
                // 牵手签含义
                user.sectionInfo.isLotInvite = JsonUtil.getBoolean("islotInvite",expertobj);
            }
            // 资料页各行的字段：所在地、户口、籍贯的省市（字典100/101的编号）
            user.areaCode = jsonObject.optInt("100", user.areaCode);
            user.subAreaCode = jsonObject.optInt("101", user.subAreaCode);
            // the edit pages' location rows as text: 所在地 100/101, 家乡 102/103, 户口 185/186
            user.areaProvince = jsonObject.optString("100", user.areaProvince);
            user.areaCity = jsonObject.optString("101", user.areaCity);
            // cityCode repeats the text of key 101.
            user.cityCode = user.areaCity;
            user.hometownProvince = jsonObject.optString("102", user.hometownProvince);
            user.hometownCity = jsonObject.optString("103", user.hometownCity);
            user.householdProvince = jsonObject.optString("185", user.householdProvince);
            user.householdCity = jsonObject.optString("186", user.householdCity);
            // Keys 102 and 103 also feed the hometown strings above, so native and hometown fields
            // share their source.
            user.nativeProvince = jsonObject.optInt("102", user.nativeProvince);
            user.nativeCity = jsonObject.optInt("103", user.nativeCity);
            // 基本资料（字典编号）
            user.car = jsonObject.optInt("car", user.car);
            user.house = jsonObject.optInt("house", user.house);
            user.companyType = jsonObject.optInt("companyType", user.companyType);
            user.smoke = jsonObject.optInt("smoke", user.smoke);
            user.drink = jsonObject.optInt("drink", user.drink);
            user.haveChildren = jsonObject.optInt("haveChildren", user.haveChildren);
            user.wantChildren = jsonObject.optInt("wantChildren", user.wantChildren);
            user.marryTime = jsonObject.optInt("marryTime", user.marryTime);
            // 顶部信息、会员、信用
            user.accountId = jsonObject.optString("accountId", user.accountId);
            user.topContent = jsonObject.optString("topContent", user.topContent);
            user.matchRate = jsonObject.optString("matchRate", user.matchRate);
            user.memberText = jsonObject.optString("memberText", user.memberText);
            user.memberIconUrl = jsonObject.optString("memberIconUrl", user.memberIconUrl);
            user.memberBackgroundUrl = jsonObject.optString("memberBackgroundUrl", user.memberBackgroundUrl);
            if (jsonObject.optJSONObject("creditTag") != null) {
                // A credit bean is replaced only when its key holds an object, since parseCredit
                // needs a non-null argument.
                user.creditTag = parseCredit(jsonObject.optJSONObject("creditTag"));
            }
            if (jsonObject.optJSONObject("creditInfo") != null) {
                user.creditInfo = parseCredit(jsonObject.optJSONObject("creditInfo"));
            }
            // 认证状态
            user.identityStatus = jsonObject.optInt("identityStatus", user.identityStatus);
            user.realPersonAuthStatus = jsonObject.optInt("realPersonAuthStatus", user.realPersonAuthStatus);
            user.phoneAuthStatus = jsonObject.optInt("phoneAuthStatus", user.phoneAuthStatus);
            user.sesameAuthStatus = jsonObject.optInt("sesameAuthStatus", user.sesameAuthStatus);
            user.hasSesameAuth = jsonObject.optBoolean("hasSesameAuth", user.hasSesameAuth);
            user.sesameInfo = jsonObject.optString("sesameInfo", user.sesameInfo);
            user.videoDatingOn = jsonObject.optBoolean("videoDatingOn", user.videoDatingOn);
            user.liveTitle = jsonObject.optString("liveTitle", user.liveTitle);
            user.liveWatchCount = jsonObject.optInt("liveWatchCount", user.liveWatchCount);
            user.registerTime = jsonObject.optLong("registerTime", user.registerTime);
            user.memberStatus = jsonObject.optInt("memberStatus", user.memberStatus);
            user.charmValue = jsonObject.optInt("charmValue", user.charmValue);
            user.reliabilityScore = jsonObject.optInt("reliabilityScore", user.reliabilityScore);
            // reliability copies the score after the fallback, so it matches reliabilityScore even
            // when the key was missing.
            user.reliability = user.reliabilityScore;
            user.mateIntegrity = jsonObject.optString("mateIntegrity", user.mateIntegrity);
            user.encounterCount = jsonObject.optInt("encounterCount", user.encounterCount);
            user.lastEncounterTime = jsonObject.optString("lastEncounterTime", user.lastEncounterTime);
            user.encounterLocation = jsonObject.optString("encounterLocation", user.encounterLocation);
            user.showVideoDating = user.videoDatingOn;
            // parseAuth returns the current bean when the key is missing or not an object, so
            // existing auth data is kept.
            user.idCardAuth = parseAuth(jsonObject.optJSONObject("idCardAuth"), user.idCardAuth);
            // jobProofAuth and jobAuth receive the same bean instance.
            user.jobProofAuth = user.jobAuth = parseAuth(jsonObject.optJSONObject("jobProofAuth"), user.jobProofAuth);
            user.propertyAuth = parseAuth(jsonObject.optJSONObject("propertyAuth"), user.propertyAuth);
            user.videoAuth = parseAuth(jsonObject.optJSONObject("videoAuth"), user.videoAuth);
            // 与查看者的关系（他人资料页的扩展信息）
            user.isLiked = jsonObject.optBoolean("isLiked", user.isLiked);
            user.isBlocked = jsonObject.optBoolean("isBlocked", user.isBlocked);
            user.isOnline = jsonObject.optBoolean("isOnline", user.isOnline);
            // 相册、生活照、视频
            user.lifePhotoState = jsonObject.optInt("lifePhotoState", user.lifePhotoState);
            user.videoState = jsonObject.optInt("videoState", user.videoState);
            user.photoStatus = jsonObject.optInt("photoStatus", user.photoStatus);
            user.videoStatus = jsonObject.optInt("videoStatus", user.videoStatus);
            // 兴趣分组
            JSONArray interests = jsonObject.optJSONArray("interestGroups");
            if (interests != null) {
                user.interestGroups = new ArrayList<>();
                for (int i = 0; i < interests.length(); i++) {
                    // getJSONObject throws on a non-object entry, which ends the parse at this
                    // point.
                    JSONObject groupObj = interests.getJSONObject(i);
                    JYFUserTagGroup group = new JYFUserTagGroup();
                    group.setTid(groupObj.optInt("tid"));
                    group.setTitle(groupObj.optString("title"));
                    JSONArray tags = JsonUtil.getJSONArray(groupObj, "list");
                    for (int j = 0; j < tags.length(); j++) {
                        UserTag tag = new UserTag();
                        tag.name = JsonUtil.getString("name", tags.getJSONObject(j));
                        group.getTags().add(tag);
                    }
                    user.interestGroups.add(group);
                }
            }
            // Reached only when no step above threw.
            // The auth screens read the same JSON as authJson, authInfoJson and identifyInfo.
            user.rawJson = jsonObject.toString();
            // All five fields refer to one string holding the whole input re-serialized.
            user.profileInfo = user.rawJson;
            user.authJson = user.rawJson;
            user.authInfoJson = user.rawJson;
            user.identifyInfo = user.rawJson;
            // Runs after the raw JSON fields are set and before the copies below, which read the
            // values this parse produced.
            user.handOnNames();
            // Each of the following lines copies an already-final value under another name, so
            // they must stay after every block that sets the source field.
            user.completeDegree = user.profileComplete;
            user.attr115 = user.sexualOrientation;
            user.attr260 = user.matchDegree;
            user.attr292 = user.growthValue;
            user.attr302 = user.officialAuth;
            user.nickName = user.nickname;
            // tagInfo and basicTagGroup both take the tag group built from key 294, or the earlier
            // one if that key was absent.
            user.tagInfo = user.basicTagGroup = user.tagGroup;
            user.identityAuthStatus = user.identityStatus;
            user.authServiceBean = user.educationAuth;
            user.completePercent = user.profileComplete;
            user.aliasName = user.matchDegree;
            user.publicFlag = user.officialAuth;
            user.auditStatus = user.growthValue;
        } catch (JSONException e) {
            // Fields assigned before the failing step stay set, while later blocks, the raw JSON
            // and the copied names are skipped. The user object is still returned.
            e.printStackTrace();
        }
        // Always the same instance that was passed in, never a copy.
        return user;
    }

    /**
     * 认证项：{"status","isShare","result","id","name","detail","school","imageUrl","videoUrl"}；
     * 没有对象时保留原值
     */
    static JYFAuthServiceBean parseAuth(JSONObject authObj, JYFAuthServiceBean current) {
        // optJSONObject hands in null both for a missing key and for a value that is not an
        // object; either way the caller's bean is returned unchanged.
        if (authObj == null) {
            return current;
        }
        // A new bean is built, so fields missing from the object become 0 or null instead of
        // keeping the old values.
        JYFAuthServiceBean bean = new JYFAuthServiceBean();
        bean.status = authObj.optInt("status");
        // One isShare value fills six fields at once; a missing key puts 0 in all of them.
        bean.isShare = bean.share = bean.privacy = bean.showStatus = bean.publicFlag = bean.publicState = authObj.optInt("isShare");
        bean.result = authObj.optInt("result");
        bean.showDetail = authObj.optInt("showDetail");
        // A null fallback lets callers tell a missing string from an empty one.
        bean.id = authObj.optString("id", null);
        bean.name = authObj.optString("name", null);
        bean.detail = authObj.optString("detail", null);
        bean.school = authObj.optString("school", null);
        bean.education = authObj.optString("education", null);
        // identifier, secondaryDetail, idNumber and num repeat id, school and detail under the
        // names other readers use.
        bean.identifier = bean.id;
        bean.secondaryDetail = bean.school;
        bean.idNumber = bean.detail;
        bean.num = bean.detail;
        bean.imageUrl = authObj.optString("imageUrl", null);
        bean.pic = bean.imageUrl;
        bean.videoUrl = authObj.optString("videoUrl", null);
        return bean;
    }

    static JYFCreditBean parseCredit(JSONObject creditObj) {
        // creditObj must not be null; both callers check optJSONObject before calling. Missing
        // strings become null.
        JYFCreditBean bean = new JYFCreditBean();
        bean.iconUrl = creditObj.optString("iconUrl", null);
        bean.backgroundUrl = creditObj.optString("backgroundUrl", null);
        bean.text = creditObj.optString("text", null);
        bean.label = creditObj.optString("label", null);
        bean.credits = creditObj.optString("credits", null);
        return bean;
    }

    /**
     * Uses the same pattern as parseUserJson, over a smaller key set: it mutates and returns the
     * given bean, assigns only keys that are present, and on a JSONException keeps what was set so
     * far.
     */
    public static JYFilterUserBean parseFilterUserJson(JYFilterUserBean user, String json) {
        try {
            // Input that is not a JSON object leaves the bean untouched.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("uid")) {
                user.uid = JsonUtil.getString("uid", jsonObject);
            }
            if (jsonObject.has(String.valueOf(1))) {// 昵称
                user.nickname = JsonUtil.getString(String.valueOf(1), jsonObject);
            }
            if (jsonObject.has(String.valueOf(2))) {//性别
                user.sex = JsonUtil.getString(String.valueOf(2), jsonObject);
            }
            if (jsonObject.has(String.valueOf(3))) {// 签名
                user.personalSignature = JsonUtil.getString(String.valueOf(3), jsonObject);
            }
            if (jsonObject.has(String.valueOf(21))) {//年龄
                user.age = JsonUtil.getInt(String.valueOf(21), jsonObject);
            }
            if (jsonObject.has(String.valueOf(104))) {
                user.avatarState = JsonUtil.getInt(String.valueOf(104), jsonObject);
            }
            if (jsonObject.has(String.valueOf(112))) {//签名
                user.signature = JsonUtil.getString(String.valueOf(112), jsonObject);
            }
            if (jsonObject.has(String.valueOf(113))) {//头像字段
                user.avatarUrl = JsonUtil.getString(String.valueOf(113), jsonObject);
            }
            if (jsonObject.has(String.valueOf(114))) {//体重
                user.weight = JsonUtil.getInt(String.valueOf(114), jsonObject);
            }
            if (jsonObject.has("show_url")) {
                user.showUrl = JsonUtil.getString("show_url", jsonObject);
            }
            if (jsonObject.has("right_show_type")) {
                user.rightShowType = JsonUtil.getInt("right_show_type", jsonObject);
            }
            if (jsonObject.has("right_arr")) {
                JSONObject rightobj = JsonUtil.getJSONObject(jsonObject, "right_arr");
                // A new detail object is built whenever right_arr is present, replacing rightInfo.
                UserDetail userDetail = new UserDetail();
                userDetail.setStatus(JsonUtil.getInt("status", rightobj));
                userDetail.setTitle(JsonUtil.getString("title", rightobj));
                userDetail.setCount(JsonUtil.getInt("count", rightobj));
                userDetail.setRoomId(JsonUtil.getString("roomid", rightobj));
                userDetail.setGo(JsonUtil.getString("go", rightobj));
                userDetail.setLink(JsonUtil.getString("link", rightobj));
                user.rightInfo = userDetail;
            }
            if (jsonObject.has("fatetype")) {
                user.fateType = JsonUtil.getInt("fatetype", jsonObject);
            }
            if (jsonObject.has("is_like")) {
                user.isLike = JsonUtil.getInt("is_like", jsonObject);
            }
            if (jsonObject.has("platform")) {
                user.platform = JsonUtil.getString("platform", jsonObject);
            }
        } catch (JSONException e) {
            // The bean is returned after the stack trace, partly filled up to the failing key.
            e.printStackTrace();
        }
        return user;
    }

    public static int[] parseIntArray(JSONObject jsonObject, String name) {
        // Stays null when the key is missing or when fetching the array fails before allocation.
        int[] array = null;
        if (jsonObject.has(name)) {
            try {
                JSONArray jarray = JsonUtil.getJSONArray(jsonObject, name);
                // The array is allocated before conversion. If getInt fails partway, the filled
                // slots are kept and the rest stay 0.
                array = new int[jarray.length()];
                for (int i = 0; i < array.length; i++) {
                    // getInt coerces numeric strings: [40, "7"] gives {40, 7}, while [40, "x"]
                    // logs the error and returns {40, 0}.
                    array[i] = jarray.getInt(i);
                }
            } catch (JSONException e) {
                Logger.error("json:" + jsonObject.toString()
                        + " get property:" + name + " error!");
            }
        }
        return array;
    }

    /**
     * 将JSON数据转换为生活照对象
     *
     * @param jsonObject JSON对象
     * @return JYFLifePhotoBean
     */
    public static JYFLifePhotoBean parseLifePhotoJson(JSONObject jsonObject) {
        // Every call builds a new bean from the given object; nothing is cached.
        JYFLifePhotoBean user = new JYFLifePhotoBean();
        user.pid = JsonUtil.getString("pid", jsonObject);
        user.fatePid = JsonUtil.getString("fate_pid", jsonObject);
        user.status = JsonUtil.getString("status", jsonObject);
        String picUrl = "";
        if (jsonObject.has("photo")) {
            // When both keys exist, url wins because it is read second.
            picUrl = JsonUtil.getString("photo", jsonObject);
        }
        if (jsonObject.has("url")) {
            picUrl = JsonUtil.getString("url", jsonObject);
        }
        user.score = JsonUtil.getInt("score", jsonObject);
        user.url = picUrl;
        // Swaps two fixed substrings, so "a/d_iphone/b_d.jpg" becomes "a/t/b_t.jpg". A URL
        // containing neither is kept as is, and an empty URL gives an empty thumbnail.
        user.thumbUrl = picUrl.replace("d_iphone", "t").replace("d.jpg", "t.jpg");
        // type is always set to 1 for beans built here.
        user.type = 1;
        user.rawJson = jsonObject.toString();
        return user;
    }

    /**
     * 得到时段选择的年龄选项
     * @param startAge  开始的年龄，如：17，则返回[17,18,19,20...]
     * @return  年龄数组
     */
    public static String[] getAgeOptions(int startAge) {
        List<String> ageValues = new ArrayList<>();
        int min = startAge;
        int max = maxAge;
        // Counts up from startAge to maxAge inclusive, so 97 gives three entries and any start
        // above 99 gives an empty array.
        for (int index = min; index <= max; index++) {
            ageValues.add("" + index);
        }
        String[] ageValueStrs = new String[ageValues.size()];
        ageValues.toArray(ageValueStrs);
        return ageValueStrs;

    }

    // 始终返回0
    public static int getDefaultIndex(int value) {
        return 0;
    }

    /** {@link #parseUserJson}, under the name the profile edit pages call. */
    public static JYFUser parseUser(JYFUser user, String json) {
        // Returns the same user object that parseUserJson filled.
        return parseUserJson(user, json);
    }
}
