/*
 * Runs the extra options of the publish screen: the place, the topic and the people to remind. The
 * constructor binds the views, gives the place row its default unplaced look, shows the topic row
 * only when the activity has a topic id, builds the reminder label and hides the reminder row.
 * Tapping the place row opens ReleaseSelectLocationActivity for a result with request code 100,
 * and updateLocation then redraws the row from LocationStore. refreshReminders rebuilds the
 * reminder ids and the name line from ReminderListCache; getReminderIds, getAtUserIds and
 * getAtUidList all return that same list.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.route.ActivityJumper2;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseSelectLocationActivity;
import com.cyvaza.lib.square.v1.dynamic.cache.ReminderListCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.store.LocationStore;

import java.util.ArrayList;

/**
 * 类说明：动态发布界面的差异管理器，负责管理位置和@提醒之类的附属参数
 */
public class ReleaseExtrasPresenter {

    private ReleaseDynamicActivity activity; // 动态发布界面的上下文
    private RelativeLayout locationLayout;// 选择位置的布局
    private RelativeLayout topicLayout; // 话题布局
    private TextView topicText; // 话题
    private RelativeLayout reminderLayout; // 提醒的布局
    private TextView reminderText; // 提醒的提示
    private TextView reminderNameText; // 显示被选中的要被提醒的用户名
    private TextView locationText;// 定位文本
    private ImageView locationIcon;// 定位图标

    /**
     * One list object for the presenter's life; refreshReminders clears and refills it, so a
     * caller holding it sees later changes.
     */
    private ArrayList<String> reminderIds = new ArrayList<>(); // 被提醒的人的ID

    public ArrayList<String> getReminderIds() {
        return reminderIds;
    }

    public ReleaseExtrasPresenter(ReleaseDynamicActivity activity, View extraPanel) {
        // #1. 初始化当前的发布动态界面
        this.activity = activity;

        reminderIds.clear();

        // #2. 初始化布局
        locationLayout = (RelativeLayout) extraPanel.findViewById(R.id.rl_select_location);
        topicLayout = (RelativeLayout) extraPanel.findViewById(R.id.rl_select_topic);
        reminderLayout = (RelativeLayout) extraPanel.findViewById(R.id.rl_select_reminder);

        topicText = (TextView) extraPanel.findViewById(R.id.tv_topic);
        locationText = (TextView) extraPanel.findViewById(R.id.tv_location);
        locationIcon = (ImageView) extraPanel.findViewById(R.id.iv_location);
        reminderText = (TextView) extraPanel.findViewById(R.id.tv_reminder);
        reminderNameText = (TextView) extraPanel.findViewById(R.id.tv_reminder_name);

        // #3. 绑定位置选择的点击事件
        locationLayout.setOnClickListener(clickListener);

        // #4. 初始化定位的显示
        locationText.setText(activity.getString(R.string.lib_square_release_location_at));
        // Same look as updateLocation(false, ...), so the row starts as "no place chosen".
        locationText.setTextColor(activity.getResColor(R.color.cr_color_66));
        locationIcon.setImageResource(R.drawable.lib_square_dynamic_location_grey_icon);

        // #5. 话题显示逻辑
        if (StringUtil2.isEmpty(activity.getTopicId())) {
            // An empty topic id hides the whole topic row; otherwise the name is shown after "#".
            topicLayout.setVisibility(View.GONE);
        } else {
            topicLayout.setVisibility(View.VISIBLE);
            topicText.setText("#" + activity.getTopicName());
        }

        // #6. 设置提醒的文字，需要特殊处理@前面的符号颜色
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The "@ " prefix and the label get separate colour spans over their full lengths;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge out of the span.
        SpannableString atText = new SpannableString("@ ");
        atText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, atText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This local shadows the reminderText field, which is why the field is reached through
        // this. below.
        SpannableString reminderText = new SpannableString(activity.getString(R.string.lib_square_dynamic_at_reminder_text));
        reminderText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, reminderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(atText);
        spannableStringBuilder.append(reminderText);
        this.reminderText.setText(spannableStringBuilder);
        // Stays hidden until refreshReminders finds at least one entry.
        reminderLayout.setVisibility(View.GONE);
    }

    /**
     * 点击事件处理
     */
    private ActivityListener clickListener = new ActivityListener() {

        @Override
        public void onSingleClick(View v) {

            if(v.getId() == R.id.rl_select_location){ // 选择位置
                // Both branches start the same activity with request code 100; only isShowLocation
                // differs, "1" when activity.showLocation is true and "0" otherwise.
                if(activity.showLocation){
                    // 显示位置信息
                    ActivityJumper2.create(ReleaseSelectLocationActivity.class)
                            .put("isShowLocation","1")
                            .startForResult(activity,100);
                }else{
                    ActivityJumper2.create(ReleaseSelectLocationActivity.class)
                            .put("isShowLocation","0")
                            .startForResult(activity,100);
                }

            }

        }
    };

    /**
     * 更新地址显示情况
     *
     * @param hasLocation 是否拥有地址
     */
    public void updateLocation(boolean hasLocation, boolean isSelect) {
        // With a place, the row shows LocationStore's city and district joined by one space, e.g.
        // "A" and "B" give "A B"; isSelect is not read.
        if (hasLocation) {
            locationText.setTextColor(activity.getResColor(R.color.release_location_select_color));
            locationText.setText(LocationStore.getInstance().location.city + " " + LocationStore.getInstance().location.district);
            locationIcon.setImageResource(R.drawable.lib_square_dynamic_location_icon);
        } else {
            locationText.setText(activity.getString(R.string.lib_square_release_location_at));
            locationText.setTextColor(activity.getResColor(R.color.cr_color_66));
            locationIcon.setImageResource(R.drawable.lib_square_dynamic_location_grey_icon);
        }
    }

    /**
     * 刷新提醒用户信息
     */
    public void refreshReminders() {

        // The shared cache is read again on each loop pass, so ids and names come out in cache
        // order.
        if (ReminderListCache.getInstance().getCount() > 0) {

            StringBuilder nameBuilder = new StringBuilder();
            reminderIds.clear();

            for (int i = 0; i < ReminderListCache.getInstance().getCount(); i++) {
                reminderIds.add(ReminderListCache.getInstance().get(i).uid);
                // Two entries with nicknames x and y give "@x @y " with a trailing space, and
                // their uids in the same order.
                nameBuilder.append("@" + ReminderListCache.getInstance().get(i).nickname + " ");
            }

            reminderLayout.setVisibility(View.VISIBLE);
            reminderNameText.setText(nameBuilder.toString());

        } else {
            // An empty cache empties the id list too, so no one is reminded.
            reminderIds.clear();
            reminderLayout.setVisibility(View.GONE);
            reminderNameText.setText("");
        }

    }

    /** The people to remind (getReminderIds), under the publish presenters' names. */
    public ArrayList<String> getAtUserIds() {
        // Same list object as getReminderIds and getAtUidList.
        return getReminderIds();
    }

    public ArrayList<String> getAtUidList() {
        return getReminderIds();
    }

    /** The stored place shown again, as it is (chosen, shown). */
    public void refreshLocation() {
        // Passes true, so the row shows whatever city and district LocationStore holds at this
        // moment.
        updateLocation(true, true);
    }
}
