/*
 * A dialog for entering a photo's short description and choosing whether it is public, with a tip
 * line built from a name and a percentage. onCreate sizes the window, opens the soft keyboard on
 * the text field and checks the public box by default. onClick then reports either a cancel or a
 * save to PhotoIntroListener, a save carrying the text and a 0/1 public flag. The dialog never
 * dismisses itself, so the listener owns closing it.
 */
package com.cyvaza.lib.profile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.lib.profile.R;

/**
 * 照片简介
 */
public class PhotoIntroDialog extends AlertDialog implements View.OnClickListener {

    private PhotoIntroListener listener;

    private String introName;
    private String percent;

    private InputMethodManager inputMethodManager;

    private ImageView closeView;
    private EditText contentInput;
    private CheckBox publicCheckBox;
    private TextView saveView;

    private TextView tipsView;

    private String inputText;   // 照片简介内容
    private int checkedState;   // 0-非公开, 1-公开

    public PhotoIntroDialog(Context context, PhotoIntroListener listener, String introName, String percent) {
        super(context, R.style.cr_lib_dialog);
        this.listener = listener;
        this.introName = introName;
        this.percent = percent;
    }

    protected PhotoIntroDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected PhotoIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_profile_dialog_add_photo_intro);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Clearing FLAG_ALT_FOCUSABLE_IM, which AlertDialog may set, lets the EditText bring up
        // the soft keyboard; this line undoes the setFlags call just before it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 根据屏幕宽度设置弹窗宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(params);

        closeView = findViewById(R.id.iv_close);
        contentInput = findViewById(R.id.et_photo_intro);
        publicCheckBox = findViewById(R.id.checkbox);
        publicCheckBox.setChecked(true);    // 默认公开
        saveView = findViewById(R.id.tv_save);

        closeView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        tipsView = findViewById(R.id.tv_prompt);

        // percent gets a % appended before formatting, so "60" shows as "60%", and the formatted
        // resource is then parsed as HTML.
        tipsView.setText(Html.fromHtml(String.format(getContext().getString(R.string.lib_profile_life_photo_upload_tips), introName, percent + "%")));
        contentInput.requestFocus();
        // Focus is requested first so that the keyboard opens for the intro field.
        inputMethodManager.showSoftInput(contentInput, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            listener.onCancel(this);
        } else if (id == R.id.tv_save) {
            inputText = contentInput.getText().toString();
            // The checkbox starts checked, so saving without touching it sends 1.
            checkedState = publicCheckBox.isChecked() ? 1 : 0;
            listener.onSave(this, inputText, checkedState);
        } else {
            // Any other view routed to this listener is treated as a cancel.
            listener.onCancel(this);
        }
    }

    // 回调接口
    public interface PhotoIntroListener {

        void onCancel(PhotoIntroDialog dialog);

        /**
         * content is passed on as typed, possibly empty, with no trimming.
         */
        void onSave(PhotoIntroDialog dialog, String content, int publicState);
    }
}
