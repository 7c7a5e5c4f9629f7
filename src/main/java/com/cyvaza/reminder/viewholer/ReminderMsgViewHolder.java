/*
 * Shows one reminder message row and turns a tap on it into an action request. findViews caches
 * the title, content, time and jump-button views and makes the row root the click target, so
 * loadData and onClick both rely on it having run. loadData fills those views from the bound
 * ReminderMessageBean. onClick packs the bean's go and link fields into a JSONObject and passes
 * it, with the activity, to ActionDispatcher.handleAction.
 */
package com.cyvaza.reminder.viewholer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.reminder.R;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.LinkProvider;
import com.cyvaza.utils.TimeFormatter;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒消息列表ViewHolder
 */
public class ReminderMsgViewHolder extends MageViewHolderForActivity<Activity, ReminderMessageBean> implements View.OnClickListener {

    /**
     * 列表项布局id
     */
    public static int LAYOUT_ID = R.layout.jy_reminder_msg_details_item;

    private View clickActionView;
    private TextView title;
    private TextView content;
    private TextView time;
    private TextView actionBtn;

    public ReminderMsgViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        time = (TextView) findViewById(R.id.time);
        actionBtn = (TextView) findViewById(R.id.btn_jump);
        // The listener is on the whole row root, so a tap anywhere on the row runs onClick, not
        // just a tap on the jump button.
        clickActionView = findViewById(R.id.item_root);
        clickActionView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        content.setText(getData().content);
        title.setText(getData().title);

        // A ctime of zero or below counts as missing. In that case the time view is set GONE so it
        // takes no space, instead of showing a formatted zero.
        if (getData().ctime > 0) {
            time.setVisibility(View.VISIBLE);
            time.setText(TimeFormatter.formatTime(getData().ctime));
        } else {
            time.setVisibility(View.GONE);
        }
        // The jump button only appears when linkcontent has text, and that text becomes its label.
        if (!StringUtils.isEmpty(getData().linkcontent)) {
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText(getData().linkcontent);
        } else {
            actionBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        getData().toString();
        JSONObject postion = new JSONObject();
        try {
            postion.put("go",getData().go).put("link",getData().link);
            // When NumberUtils.isDigits accepts the link, it is also sent under "uid".
            if(NumberUtils.isDigits(getData().link)) {
                postion.put("uid",getData().link);
            }
            // go is compared as a string, so only an exact "118000" matches. put then replaces the
            // earlier "go" entry with "289000" and adds a "url" from LinkProvider.
            if (String.valueOf(118000).equals(getData().go)){
                postion.put("go","289000");
                postion.put("url", LinkProvider.getUrl());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dispatch sits outside the try, so if a put throws, the object is still handed on with
        // whatever was filled in so far.
        ActionDispatcher.handleAction(getActivity(), postion);

    }
}
