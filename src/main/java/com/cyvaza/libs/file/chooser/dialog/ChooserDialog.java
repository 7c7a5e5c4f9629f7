/*
 * Shows a titled dialog offering camera, album and close actions, and reports the user's pick
 * through a ChooserListener. The constructor only stores the context, title and listener. onCreate
 * runs when the dialog is first created: it inflates the layout and wires all three clickable
 * views to one shared click listener. That listener calls the matching listener method and then
 * dismisses the dialog.
 */
package com.cyvaza.libs.file.chooser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.libs.file.chooser.R;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 功能描述:选择器对话框
 */

public class ChooserDialog extends AppCompatDialog {

    /**
     * 宿主Context
     */
    private Context context;

    /**
     * 标题
     */
    private String title;

    /**
     * 拍照文本
     */
    private TextView cameraText;

    /**
     * 相册文本
     */
    private TextView albumText;

    /**
     * 监听器
     */
    private ChooserListener listener;

    public ChooserDialog(Context context, String title, ChooserListener listener) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with the stored host context and no parent view; cameraText and albumText stay
        // null until this runs.
        View contentView = View.inflate(context, R.layout.jy_media_dialog_chooser, null);
        setContentView(contentView);

        TextView titleText = contentView.findViewById(R.id.tv_title);
        cameraText = contentView.findViewById(R.id.tv_camera);
        albumText = contentView.findViewById(R.id.tv_album);
        ImageView closeView = contentView.findViewById(R.id.iv_close);

        titleText.setText(title);

        cameraText.setOnClickListener(clickListener);
        albumText.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);

    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int vId = v.getId();
            if (vId == R.id.tv_camera) {
                // With a null listener, camera and album taps do nothing, not even dismiss; only
                // the close icon still closes the dialog.
                if (listener != null) {
                    listener.onCameraClick();
                    dismiss();
                }
            } else if (vId == R.id.tv_album) {
                if (listener != null) {
                    listener.onAlbumClick();
                    dismiss();
                }
            } else if (vId == R.id.iv_close) {
                dismiss();
            }
        }
    };

    /**
     * 选择器监听器
     */
    public interface ChooserListener {
        void onCameraClick();

        void onAlbumClick();
    }

}
