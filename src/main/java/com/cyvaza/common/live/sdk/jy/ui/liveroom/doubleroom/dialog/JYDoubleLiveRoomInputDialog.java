/*
 * Fits the live-room comment input dialog to the double room with its own layout and style, and
 * forwards both send taps and dismissal to the InputListener along with the field's current text.
 * showInput fills the field, places the cursor and shows the dialog.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 功能描述：双人直播间的输入评论的Dialog
 */
public class JYDoubleLiveRoomInputDialog extends com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog {

    // 输入框
    private EditText inputEdit;
    // 发送按钮
    private TextView sendButton;


    public JYDoubleLiveRoomInputDialog(@NonNull Context context) {
        // Without a listener, both send and dismiss do nothing.
        this(context, null);
    }

    public JYDoubleLiveRoomInputDialog(@NonNull Context context, LiveRoomInputDialog.InputListener listener) {
        super(context, listener, R.style.live_ui_base_live_room_comment_input_dialog);

        // 设置界面布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.jy_live_room_comment_dialog, null);
        setContentView(contentView);

        initWindow();

        // 绑定控件
        inputEdit = contentView.findViewById(R.id.live_ui_base_edt_content);
        sendButton = contentView.findViewById(R.id.live_ui_base_iv_send);

        // 发送按钮点击事件监听
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The raw text is passed on without trimming or an empty check, and the dialog
                    // does not close itself here.
                    listener.onSend(JYDoubleLiveRoomInputDialog.this, inputEdit.getText().toString());
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != listener) {
                    // On dismissal the listener gets whatever text is left in the field, so an
                    // unsent draft can be kept.
                    listener.onInputDismiss(JYDoubleLiveRoomInputDialog.this, inputEdit.getText().toString());
                }
            }
        });
    }

    /**
     * 显示输入框
     */
    @Override
    public void showInput(String text, String hint) {

        // Focus is requested before show, so the field is the focused view when the dialog
        // appears.
        inputEdit.requestFocus();

        inputEdit.setHint(hint);

        inputEdit.setText(text);

        // Puts the cursor after the filled text; text must be non-null because its length is read.
        inputEdit.setSelection(text.length());

        // 显示输入框
        show();
    }
}
