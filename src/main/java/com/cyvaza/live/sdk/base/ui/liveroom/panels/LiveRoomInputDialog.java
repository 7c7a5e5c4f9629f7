/*
 * Bottom-sheet dialog for typing a live-room comment, with an edit field and a send view. The
 * two-argument constructor inflates the layout and clears the sheet's background. It then wires
 * the send click, the dismissal and window layout changes to helper listener objects, each given
 * this dialog and the caller's InputListener. showWithText fills the field, places the cursor and
 * then shows the dialog.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.live.sdk.base.ui.R;

/**
 * 直播间评论输入框
 */
public class LiveRoomInputDialog extends BottomSheetDialog {

    int inputMode = 0;
    InputListener listener;
    EditText editText;
    private TextView sendView;
    private Context context;

    /**
     * 输入弹窗的事件
     */
    public interface InputListener {
        void onTextChanged(LiveRoomInputDialog dialog, String text);

        void onSend(LiveRoomInputDialog dialog, String text);
    }

    /**
     * 监听窗口布局变化
     */
    private void setupLayoutListener() {
        final View decorView = getWindow().getDecorView();
        // Fires on every global layout pass of the dialog window; it is registered once, from the
        // constructor.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    public LiveRoomInputDialog(Context context) {
        // Delegates with no InputListener. The context is stored only on this path; the
        // two-argument constructor leaves it null.
        this(context, null);
        this.context = context;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getSendView() {
        return sendView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        context = null;
    }

    public void showWithText(String text, String hint) {
        editText.requestFocus();
        editText.setHint(hint);
        editText.setText(text);
        // text must be non-null. Selecting text.length() puts the cursor at the end; for example,
        // "hi" puts it at 2.
        editText.setSelection(text.length());
        show();
    }

    public LiveRoomInputDialog(@NonNull Context context, InputListener listener) {
        super(context, R.style.live_ui_base_live_room_comment_input_dialog);
        this.listener = listener;

        // Asks for the soft keyboard to be shown whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        View view = LayoutInflater.from(context).inflate(R.layout.live_ui_base_live_room_comment_dialog,
                null);
        setContentView(view);

        // design_bottom_sheet is the Material sheet container, which exists once setContentView
        // has wrapped the content. Making it transparent lets the inflated layout's own background
        // show.
        View design_bottom_sheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        design_bottom_sheet.setBackgroundResource(R.color.live_ui_base_color_transparent);

        editText = view.findViewById(R.id.live_ui_base_edt_content);
        sendView = view.findViewById(R.id.live_ui_base_iv_send);
        // The send helper receives both the dialog and the listener, which may be null when built
        // through the one-argument constructor.
        sendView.setOnClickListener(new InputSendClickListener(this, listener));

        setOnDismissListener(new InputDismissListener(this, listener));

        setupLayoutListener();
    }
}
