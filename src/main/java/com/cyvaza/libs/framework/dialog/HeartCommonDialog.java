/*
 * Non-cancelable dialog offering two send buttons labelled from a JSON string, plus a checkbox
 * whose state goes with either choice. onCreate inflates the layout at a minimum of 80% of the
 * display width and picks the header background from the logged-in user's sex. It then runs
 * initViews before fillData, because fillData writes into the views found there. Each button
 * dismisses the dialog first and then calls the matching SendListener method with whether the
 * checkbox is ticked.
 */
package com.cyvaza.libs.framework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.listener.ActivityListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：发送心的弹窗
 */

public class HeartCommonDialog extends AppCompatDialog {

    private TextView sendMatchText;
    private TextView btnSendWithStamp;
    private TextView btnSendNoStamp;
    private CheckBox notifyTodayCheck;

    /**
     * Expected to be a JSON object with a "link" title and a "link2" array holding the two button
     * labels.
     */
    private String jsonData;

    private DialogButton withStampItem;
    private DialogButton noStampItem;

    private SendListener listener;

    private Context context;

    public HeartCommonDialog(Context context, String jsonData, SendListener listener) {

        super(context, R.style.cr_dialog);
        this.context = context;
        this.jsonData = jsonData;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View parent = View.inflate(context, R.layout.jy_framework_interceptor_heart_layer, null);

        // A minimum width rather than a fixed window width, so the content can still grow beyond
        // 80% of the display.
        parent.setMinimumWidth((int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        this.setContentView(parent);

        this.getWindow().setGravity(Gravity.CENTER);

        LinearLayout sendMatchLayout = findViewById(R.id.send_match_layout);
        // With no user or an empty sex value, the background is the same as for "f"; only a
        // non-empty value other than "f" selects the female background.
        if (LoginCache.getCurrentUser() == null || StringUtil2.isEmpty(LoginCache.getCurrentUser().sex)) {
            sendMatchLayout.setBackgroundResource(R.drawable.jy_framework_heart_male_bg);
        } else {
            if ("f".equals(LoginCache.getCurrentUser().sex)) {
                sendMatchLayout.setBackgroundResource(R.drawable.jy_framework_heart_male_bg);
            } else {
                sendMatchLayout.setBackgroundResource(R.drawable.jy_framework_heart_female_bg);
            }
        }

        initViews();
        fillData();

    }

    private void initViews() {

        sendMatchText = (TextView) this.findViewById(R.id.send_match_text);
        btnSendWithStamp = (TextView) this.findViewById(R.id.btn_send_with_stamp);
        btnSendNoStamp = (TextView) this.findViewById(R.id.btn_send_no_stamp);
        notifyTodayCheck = (CheckBox) this.findViewById(R.id.is_notify_today);

        // Back key and outside taps cannot close it, so among its own controls only the two send
        // buttons close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        btnSendWithStamp.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {

                HeartCommonDialog.this.dismiss();
                listener.onSendWithStamp(notifyTodayCheck.isChecked());
            }
        });

        btnSendNoStamp.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {

                HeartCommonDialog.this.dismiss();
                listener.onSendNoStamp(notifyTodayCheck.isChecked());
            }
        });

    }

    private void fillData() {
        try {

            JSONObject object = new JSONObject(jsonData);
            String title = JsonUtil.getString("link", object);
            sendMatchText.setText(title);

            JSONArray btnArray = JsonUtil.getJsonArray(object, "link2");
            // optString returns an empty string for a missing index, so an array with fewer than
            // two entries leaves a blank label instead of throwing.
            String withText = btnArray.optString(0);
            String noText = btnArray.optString(1);

            withStampItem = new DialogButton();
            withStampItem.setType(withText);
            noStampItem = new DialogButton();
            noStampItem.setType(noText);

            btnSendWithStamp.setText(withStampItem.getType());
            btnSendNoStamp.setText(noStampItem.getType());


        } catch (JSONException e) {
            // Parse errors are only printed. Anything not set before the failure keeps its
            // previous text, and the click callbacks still work because they do not use the
            // DialogButton fields.
            e.printStackTrace();
        }

    }

    /**
     * 监听器
     */
    public interface SendListener {
        /**
         * Both callbacks get the checkbox state at click time; the labels read from JSON are not
         * passed on.
         */
        void onSendWithStamp(boolean isChecked);

        void onSendNoStamp(boolean isChecked);
    }


}
