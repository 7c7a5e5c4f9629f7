/*
 * One option row for a setting: it shows an untranslated option value and, on tap, sends that
 * option's mapped value to the server. onClick maps rawValue through PlistManager using the
 * numeric key and saves {key: value} with MailSettingsSaveTask, which reports back through the
 * SaveResultView callbacks on this view. On success the returned map is merged into the cached
 * user's info JSON, stored, and the host activity is finished. bindItem must be called before a
 * tap, since onClick uses key, rawValue and activity.
 */
package com.cyvaza.profile.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.SaveResultView;
import com.cyvaza.framework.net.user.MailSettingsSaveTask;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善交友偏好
 */
public class CompleteInfoItemLayout extends LinearLayout implements View.OnClickListener, SaveResultView {

    /**
     * ================================================================
     * <p>
     * 类成员属性
     * <p>
     * ================================================================
     */
    //上下文
    private Context context;

    /**
     * Set by bindItem; used as the save context and finished after a successful save, so it stays
     * null until the row is bound.
     */
    private JY_Activity activity;

    //完善资料存储参数名
    private String key;

    //完善资料未经过翻译存储数值
    private String rawValue;

    //完善资料经过翻译存储数值
    private String value;

    private TextView valueView;

    public CompleteInfoItemLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompleteInfoItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompleteInfoItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * ================================================================
     * <p>
     * 界面初始化
     * <p>
     * ================================================================
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.jy_profile_item_complete_info, this);
        valueView = findViewById(R.id.tv_value);
        setClickable(true);
        // The tap target is the value text, not the whole row.
        valueView.setOnClickListener(this);
    }


    public void bindItem(JY_Activity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.rawValue = value;
        // Shows the value before mapping; the mapped form is only computed on tap.
        valueView.setText(this.rawValue);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        if (context != null) {
            ProgressDialogUtil.showProgressDialog(context);
        }
    }

    @Override
    public void onClick(View view) {
        //保存数值 rawValue
        try {
            valueView.setSelected(true);
            // key must be a decimal integer string; PlistManager maps rawValue under that number
            // to the value that is sent.
            value = PlistManager.getInstance().getValue(Integer.parseInt(key), rawValue);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            // The result returns through onUpdateUserBackSuccess or onUpdateUserBackFail on this
            // view.
            new MailSettingsSaveTask(this).save(activity, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateUserBackFail(String message) {
        // Failure only shows the message; the text stays selected and the activity stays open.
        ToastUtils.show(message, false);
    }

    @Override
    public void onUpdateUserBackSuccess(String message, Map<String, String> map) {
        ToastUtils.show(message, true);
        try {
            UserInfo userInfo = UserCache.getUser();
            // Each key from the server map overwrites the same key in the cached info JSON:
            // {"a":"1","b":"3"} merged with {"a":"2"} gives {"a":"2","b":"3"}.
            JSONObject jsonObject = new JSONObject(userInfo.infoJson);
            //更新交友偏好
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            ProfileUtils.updateUserInfo(userInfo, jsonObject.toString());
            UserCache.saveUser(userInfo);
            // Skipped if the row was never bound.
            if (activity != null) {
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
