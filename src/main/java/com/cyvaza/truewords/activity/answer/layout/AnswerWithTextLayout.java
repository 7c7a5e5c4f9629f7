/*
 * Custom layout holding the EditText for a text answer. An InputTextWatcher added at inflation and
 * onAttachedToWindow both call setSendEnable, which passes the send-button state to the listener
 * the activity provides. clearInput empties the field and disables send explicitly.
 */
package com.cyvaza.truewords.activity.answer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.listener.SendEnableListener;

/**
 * 文字回答时的布局
 */
public class AnswerWithTextLayout extends LinearLayout {

    private EditText inputEditText;
    private SendEnableListener sendEnableListener;

    public AnswerWithTextLayout(Context context) {
        super(context);
    }

    final void setSendEnable(boolean enable) {
        // Nothing is reported until the activity has set a listener.
        if (null != sendEnableListener) {
            sendEnableListener.onSendEnable(enable);
        }
    }

    public EditText getEditText() {
        return inputEditText;
    }

    public String getInputString() {
        return inputEditText.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inputEditText != null) {
            // Only the raw length is checked, so whitespace-only text enables send. The activity
            // rejects such input when send is clicked.
            if (inputEditText.getText().toString().length() == 0) {
                setSendEnable(false);
            } else {
                setSendEnable(true);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputEditText = (EditText) findViewById(R.id.input_area);
        // Added once at inflation, so the watcher lasts for the life of this layout, which the
        // activity reuses.
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    public void setBtnSendEnableListener(SendEnableListener listener) {
        sendEnableListener = listener;
    }

    public AnswerWithTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearInput() {
        inputEditText.setText("");
        // The explicit call makes sure send is disabled even if the text watcher does not report
        // the change.
        setSendEnable(false);
    }

    public AnswerWithTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public AnswerWithTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
