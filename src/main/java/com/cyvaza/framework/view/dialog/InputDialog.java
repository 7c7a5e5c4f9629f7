/*
 * Shows a bottom-sheet text input with the soft keyboard forced visible, built from a layout that
 * holds an edit field and a send icon. The constructor hands the send click and the dismissal to
 * listener objects that receive this dialog and the caller's InputListener, and it registers a
 * global-layout listener on the window. showInput fills the field and then shows the sheet.
 */
package com.cyvaza.framework.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.framework.R;

public class InputDialog extends BottomSheetDialog {
    EditText editText;
    private ImageView sendButton;
    public interface InputListener {
        //发送按钮监听
        void onSend(InputDialog dialog, String text);

        void onDismiss(InputDialog dialog, String text);//dialog消失监听
    }

    InputListener listener;
    int inputState = 0;

    public InputDialog(@NonNull Context context) {
        // A null listener is passed as is to the send and dismiss listener objects.
        this(context, null);
    }

    public InputDialog(@NonNull Context context, InputListener listener) {
        super(context,R.style.VideoCommentList);
        this.listener = listener;

        //始终弹出软键盘
        Window window=getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        View view = LayoutInflater.from(context).inflate(R.layout.jy_video_dialog_input, null);

        setContentView(view);
        View bottomSheet = getDelegate().findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        // Clearing the bottom-sheet container's background leaves only the inflated layout's own
        // background visible.
        bottomSheet.setBackgroundResource(R.color.transparent);

        editText = view.findViewById(R.id.edt_content);
        sendButton = view.findViewById(R.id.iv_send);

        sendButton.setOnClickListener(new SendClickListener(this, listener));

        setOnDismissListener(new DismissListener(this, listener));

        // The listener sits on the decor view, so it is called on layout passes of the whole
        // dialog window, not only of the input layout.
        addLayoutListener();

    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getSendButton() {
        return sendButton;
    }

    private void addLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    public void showInput(String currentText, String hint) {
        editText.requestFocus(); //聚焦输入框
        editText.setHint(hint);
        editText.setText(currentText);
        // currentText must not be null, because its length is read. The text is set before show(),
        // so the sheet opens already filled.
        editText.setSelection(currentText.length()); //光标放到最后
        show();
    }
}
