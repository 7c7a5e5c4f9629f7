/*
 * Lets the user type an additional text, pre-filled from the "additional" intent extra or, after a
 * restore, from CacheStore, and shows a live length counter. On back, by either the title arrow or
 * the system back key, it returns non-empty text with RESULT_OK and otherwise finishes without
 * calling setResult. The field additional follows the input through afterTextChanged. saveState
 * writes it to CacheStore and restoreState reads it back. fillInput copies it into the input when
 * the views are bound and again on every resume.
 */
package com.cyvaza.lib.square.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import org.apache.commons.lang3.StringUtils;

public class ReportAdditionalActivity extends JYFActivityTitleContent implements TextWatcher {

    private TextView limitText;
    private EditText additionalInput;
    private String additional;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindowStyle();

        setStatusBarColor(-1);

        // The intent extra is read only when isRestored() is false; otherwise additional keeps the
        // value that restoreState loaded.
        if (!isRestored())
            additional = getIntent().getStringExtra("additional");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes the current value back into the input on every resume. Typing keeps additional
        // up to date.
        fillInput();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The key is the class name plus "additional", so every instance of this activity shares
        // one stored slot.
        additional = CacheStore.getInstance().getString(getClass().getName(),"additional");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        CacheStore.getInstance().putString(getClass().getName(),"additional",additional);
    }

    @Override
    public void initContentView(FrameLayout parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_activity_report_additional, parent, false);
        bindViews(view);
        parent.addView(view);
    }

    @Override
    public void initTitleBar(FrameLayout parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, parent, false);

        View backView = view.findViewById(R.id.banner_title_left_arrow);
        backView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // Empty input finishes without setResult, so the caller gets no RESULT_OK and
                // keeps whatever text it already showed.
                if (StringUtil2.isEmpty(additionalInput.getText().toString())) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the text back under the same "additional" key it used to launch
                // this screen.
                intent.putExtra("additional", additionalInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        TextView titleText = (TextView) view.findViewById(R.id.banner_title);
        titleText.setText(R.string.lib_square_report_additional);
        parent.addView(view);
    }

    private void bindViews(View view) {
        limitText = (TextView) view.findViewById(R.id.tv_limit);
        additionalInput = (EditText) view.findViewById(R.id.et_additional);
        // Focuses the input so typing can start at once.
        additionalInput.requestFocus();
        additionalInput.addTextChangedListener(this);
        fillInput();
    }

    private void fillInput() {
        // Only a non-empty value overwrites the input; with null or "" the field keeps its current
        // text.
        if (!StringUtil2.isEmpty(additional)) {
            additionalInput.setText(additional);

            // Move the cursor to the end of the text
            if (!StringUtils.isEmpty(additional)) {
                additionalInput.setSelection(additional.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the new length over 100; for example, 12 typed characters show "12/100".
        limitText.setText(charSequence.length() + "/100");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeping additional current means saveState stores the latest text and the next onResume
        // puts the same text back.
        additional = editable.toString();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title arrow: empty text means no result is set before going back.
        if (StringUtil2.isEmpty(additionalInput.getText().toString())) {
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("additional", additionalInput.getText().toString());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
