/*
 * Shows a dialog whose message sits in a scrollable text view. The dialog closes when its confirm
 * button is tapped or the area outside it is touched. The constructor only stores the activity and
 * the message. The views are looked up and filled in onCreate, so the message must be passed in
 * before the dialog is first shown.
 */
package com.cyvaza.libs.im.conversation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvaza.libs.im.R;

public class ChatDeleteDialog extends Dialog
{
    private TextView titleView = null;
    private TextView messageView = null;
    private Button confirmButton = null;
    private String message = "";
    private Activity activity = null;
    /**
     * This is shared by all instances and handed to the super constructor, so it sets the theme of
     * every dialog created from this class.
     */
    private static int dialogStyle = R.style.jyf_dialog_style;

    public ChatDeleteDialog(Activity activity, String msg)
    {
        super(activity, dialogStyle);
        this.activity = activity;
        this.message = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The views below exist only after this layout is set, so the findViewById calls must come
        // after it.
        setContentView(R.layout.jy_chat_delete_conr_dialog);
        setCanceledOnTouchOutside(true);

        confirmButton = (Button) findViewById(R.id.common_dialog_right);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.common_dialog_msg);
        // Long messages scroll inside the text view instead of being cut off at the view's height.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(message);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The confirm button just closes the dialog and runs nothing else.
                dismiss();
            }
        });
    }

    @Override
    public void cancel()
    {
        super.cancel();
    }
}
