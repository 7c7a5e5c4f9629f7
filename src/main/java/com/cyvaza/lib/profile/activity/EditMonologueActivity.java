/*
 * Edits the user's free-text monologue and saves it through UserInfoUpdater. The launch supplies a
 * dictionary id and the current text, which are cached across state save and restore. A text
 * watcher enables the save button only while the field is non-empty. submitMonologue checks the
 * text and sends a JSON object of {dicId string: text}. This activity acts as the
 * UserInfoUpdateView: it shows and hides loading, and on success it broadcasts a user-info update
 * and closes.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.lib.profile.request.UserInfoUpdater;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMonologueActivity extends JYFActivityTemplate implements UserInfoUpdateView {

    private TextView titleView;
    private TextView saveButton;
    private ImageView backArrow;
    private EditText editText;

    private String inputText;
    /**
     * Key under which the text is sent. Zero means it was not supplied or could not be restored.
     */
    private int dicId;
    private String originalValue;

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.banner_right_txt) {
                submitMonologue();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isRestored()) {
            // A restored instance without both the id and the previous text has nothing to edit,
            // so it closes.
            if (dicId == 0 || StringUtil2.isEmpty(originalValue)) {
                finish();
                return;
            }
        } else {
            dicId = JumpParams.getInt("dic", getIntent());
            originalValue = JumpParams.getString("value", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_edit_monologue);

        initViews();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        editText = (EditText) findViewById(R.id.et_monologue);
        editText.setText(originalValue);
        // Read back from the field so the button state and the cursor position match what is
        // actually shown.
        inputText = editText.getText().toString();
        if (StringUtil2.isEmpty(inputText)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
        // Puts the cursor after the last character so typing continues the existing text.
        editText.setSelection(inputText.length());
        editText.addTextChangedListener(new TextChangeListener());
    }

    private void initViews() {
        backArrow = findViewById(R.id.banner_title_left_arrow);
        titleView = findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_profile_monologue);
        saveButton = findViewById(R.id.banner_right_txt);
        saveButton.setText(R.string.cr_save);
        saveButton.setOnClickListener(clickListener);
        backArrow.setOnClickListener(clickListener);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        dicId = CacheStore.getInstance().getInt(getClass().getName(), "dic");
        originalValue = CacheStore.getInstance().getString(getClass().getName(), "value");
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        CacheStore.getInstance().putInt(getClass().getName(), "dic", dicId)
                .putString(getClass().getName(), "value", originalValue);
    }

    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Logs on every change. Only onTextChanged affects state.
            Logger.log("s");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluated on every edit, so clearing the field disables saving and typing
            // anything enables it again.
            if (s.length() > 0) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * An empty field returns silently. Text under 20 characters shows a tip and sends nothing: 19
     * characters is rejected, while 20 is sent. The value goes under the dicId string as the key,
     * and this activity is passed both as the updater's view and as the context.
     */
    private void submitMonologue() {
        inputText = editText.getText().toString();
        if (StringUtil2.isEmpty(inputText)) {
            return;
        }
        if (inputText.length() < 20) {
            showToast(R.string.lib_profile_note_tips, Toast.LENGTH_SHORT);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(String.valueOf(dicId), inputText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new UserInfoUpdater(this).updateUserInfo(this, object.toString());
    }

    @Override
    public void onUpdateUserInfoSuccess(Map<String, String> successIdAndNewValueMap, List<Integer> successIdList, List<String> failMsgList) {
        // Other screens are told the user info changed before this one closes.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    @Override
    public void onUpdateUserInfoFail() {
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        hideLoading();
    }

    @Override
    public int getRequestType() {
        return 0;
    }
}
