/*
 * Binds one column reminder row showing title, content, time and a jump button labelled with
 * linkContent. Tapping the button builds a JSON jump protocol from the item's go and link. It
 * adjusts that protocol for numeric links and for one special go value, then hands it to
 * jumpByProtocol on the hosting JYFActivityListTemplate.
 */
package com.cyvaza.libs.im.remind.sublist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.UrlUtil;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.remind.RemindItem;
import com.cyvaza.sdk.im.utils.TimeFormatUtil;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方提醒二级列表
 */
public class RemindSublistHolder extends MageViewHolderForActivity<JYFActivityListTemplate, RemindItem> {

    /**
     * Layout inflated for each row of this holder.
     */
    public static int LAYOUT_ID = R.layout.lib_message_remind_item_sub;

    /**
     * 提醒标题
     */
    private TextView remindTitle;

    /**
     * 提醒内容
     */
    private TextView remindSubtitle;

    /**
     * 提醒时间
     */
    private TextView remindTime;

    /**
     * 提醒跳转按钮
     */
    private TextView remindJump;

    public RemindSublistHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        remindTitle = itemView.findViewById(R.id.remind_list_title);
        remindSubtitle = itemView.findViewById(R.id.remind_list_subtitle);
        remindTime = itemView.findViewById(R.id.remind_list_time);
        remindJump = itemView.findViewById(R.id.remind_list_jump);
    }

    @Override
    public void loadData() {
        RemindItem item = getData();
        remindTitle.setText(item.title);
        remindSubtitle.setText(item.content);
        // This is the same ctime the sublist uses as its paging cursor.
        remindTime.setText(TimeFormatUtil.formatTime(item.ctime));
        remindJump.setText(item.linkContent);

        // 点击按跳转协议跳转
        remindJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // go and link come from the nested "jump" object that RemindSublistLoader
                    // parsed for this item.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("go", item.go);
                    jsonObject.put("link", item.link);
                    // NumberUtils.isDigits is true only for a non-empty string of digits. So link
                    // "12345" also becomes uid "12345", while "abc" or an empty link adds no uid.
                    if (NumberUtils.isDigits(getData().link)) {
                        jsonObject.put("uid", getData().link);
                    }
                    // 118000 改为 live_1501 并附带 url 参数
                    if ("118000".equals(getData().go)) {
                        // This replaces the go set above; link stays in the object alongside the
                        // new url.
                        jsonObject.put("go", "live_1501");
                        jsonObject.put("url", UrlUtil.buildAccountUrl());
                    }
                    // The holder's generic parameter types getActivity as JYFActivityListTemplate,
                    // which provides jumpByProtocol.
                    getActivity().jumpByProtocol(jsonObject);
                } catch (JSONException e) {
                    // On a JSON error the stack trace is printed and no jump happens.
                    e.printStackTrace();
                }
            }
        });
    }
}
