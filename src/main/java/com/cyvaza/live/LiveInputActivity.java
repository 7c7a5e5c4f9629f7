/*
 * Full-screen text input overlay for a live room that is prefilled from launch extras or the last
 * draft, limits text to 160 UTF-8 bytes and reports keyboard state by local broadcast. The
 * keyboard listener broadcasts the shown state with the keyboard height plus the bottom bar
 * height. Keyboard closing, a placeholder tap and sending all go through closeInput, which
 * broadcasts keyboardShow false and finishes. finish stores the text in the static savedDraft so
 * the next open restores it; sendComment clears the text first so a sent comment is not kept.
 */
package com.cyvaza.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.KeyboardUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;

import java.io.UnsupportedEncodingException;

public class LiveInputActivity extends JY_Activity implements View.OnClickListener {

    private EditText editText;
    private TextView sendButton;
    /**
     * Last reported keyboard state, used to drop repeated callbacks with the same state.
     */
    private boolean keyboardShown = false;
    private int keyboardHeight = 0;
    private String hintString;
    private String defaultString;
    /**
     * Static, so the draft is shared by every instance and outlives each activity for the life of
     * the process.
     */
    public static String savedDraft = "";
    private View placeholderView;
    private View bottomView;

    /**
     * Log tag.
     */
    private static final String TAG = "LiveInputActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the opening transition uses the "nothing" animation.
        overridePendingTransition(R.anim.jy_live_anim_nothing, R.anim.jy_live_anim_nothing);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_live_activity_input);

        hintString = JumpParams.getString("hintString", getIntent());
        defaultString = JumpParams.getString("defaultString", getIntent());

        bottomView = findViewById(R.id.bottom);

        // 给与Void，或空字符串，则将直接返回保存草稿
        if (StringUtil.isEmpty(defaultString)) {
            // A blank or missing default falls back to the saved draft, which may itself be empty.
            defaultString = savedDraft;
        }
        editText = (EditText) findViewById(R.id.editText);
        sendButton = (TextView) findViewById(R.id.send);
        placeholderView = findViewById(R.id.placeholder_view);

        if (!StringUtil.isEmpty(hintString)) {
            editText.setHint(hintString);
        }
        if (!StringUtil.isEmpty(defaultString)) {
            editText.setText(defaultString);
            // Places the cursor after the prefilled text.
            editText.setSelection(defaultString.length());
        }

        sendButton.setOnClickListener(this);
        placeholderView.setOnClickListener(this);

        KeyboardUtil.addKeyboardListener(this, new KeyboardUtil.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(int height, boolean isOpen) {
                // A repeated state is ignored, so a height change while the keyboard stays open is
                // not broadcast again.
                if (keyboardShown == isOpen) {
                    // no change
                    return;
                }
                if (keyboardHeight != height) {
                    keyboardHeight = height;
                }
                if (isOpen) {
                    keyboardShown = true;
                    Logger.logWithTag(TAG, "键盘弹出，键盘高度: " + keyboardHeight);
                    notifyKeyboardShown();
                } else {
                    keyboardShown = false;
                    Logger.logWithTag(TAG, "键盘关闭");
                    closeInput();
                }
            }
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendComment();
                break;
            case R.id.placeholder_view:
                closeInput();
                break;
        }
    }

    private void sendComment() {
        String sendText = editText.getText().toString().trim();
        if (!StringUtil.isEmpty(sendText)) {
            try {

                // The limit counts bytes, not characters: 160 ASCII letters pass, but 60 Chinese
                // characters take 180 bytes and are rejected.
                if (sendText.getBytes("utf8").length > 160) {
                    Toast.makeText(LiveInputActivity.this, "内容过长!", Toast.LENGTH_SHORT).show();
                    return;
                }

            } catch (UnsupportedEncodingException e) {
                // On an encoding error nothing is sent and the overlay stays open.
                e.printStackTrace();
                return;
            }
        } else {
            ToastUtil.show("输入内容不能为空!", false);
            return;
        }

        Intent intent = new Intent();
        // The text is returned under the key "评论" with RESULT_CANCELED as the result code, so the
        // caller has to read the extra rather than test for RESULT_OK.
        intent.putExtra("评论", sendText);
        setResult(RESULT_CANCELED, intent);
        // Cleared before closeInput so that finish saves an empty draft after a send.
        editText.setText("");
        closeInput();
    }

    private void closeInput() {
        Intent intent = new Intent("com.cyvaza.live.trans.y");
        // Sends the bare keyboard height, unlike notifyKeyboardShown, with keyboardShow false so
        // receivers can undo their offset.
        intent.putExtra("keyboardHeight", keyboardHeight);
        intent.putExtra("keyboardShow", false);
        LocalBroadcastManager.getInstance(LiveInputActivity.this).sendBroadcast(intent);
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including back presses, so unsent text is kept as the next draft.
        savedDraft = editText.getText().toString();
        overridePendingTransition(R.anim.jy_live_anim_nothing, R.anim.jy_live_anim_nothing);
    }

    private void notifyKeyboardShown() {
        Intent intent = new Intent("com.cyvaza.live.trans.y");
        // Adds the bottom bar height so receivers can lift content above both the keyboard and the
        // input bar, e.g. 700 + 120 gives 820; an unmeasured bar adds 0.
        intent.putExtra("keyboardHeight", keyboardHeight + bottomView.getHeight());
        intent.putExtra("keyboardShow", true);
        LocalBroadcastManager.getInstance(LiveInputActivity.this).sendBroadcast(intent);
    }
}
