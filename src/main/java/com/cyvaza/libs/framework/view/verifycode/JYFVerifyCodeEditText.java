package com.cyvaza.libs.framework.view.verifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The SMS code field: it takes up to {@link #CODE_LENGTH} digits and tells its listener on each
 * change whether a whole code (all {@link #CODE_LENGTH} digits) stands in it.
 */
public class JYFVerifyCodeEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    /** Told on each change: true with the code once it is whole, else false with the text. */
    public interface VerifyCodeEditTextListener {
        void onCodeChanged(Boolean isAllNumber, String content);
    }

    /** The same news under the login page's names. */
    public interface VerifyCodeListener {
        void onVerifyCodeInput(Boolean success, String message);
    }

    private VerifyCodeEditTextListener listener;

    public JYFVerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    String text = s.toString();
                    listener.onCodeChanged(text.length() == CODE_LENGTH && text.matches("[0-9]+"), text);
                }
            }
        });
    }

    public void setVerifyCodeEditTextListener(VerifyCodeEditTextListener listener) {
        this.listener = listener;
    }

    public void setVerifyCodeEditTextListener(final VerifyCodeListener listener) {
        this.listener = listener == null ? null : listener::onVerifyCodeInput;
    }

    public void clearCode() {
        setText("");
    }
}
