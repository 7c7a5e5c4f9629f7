package syvelio.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.app.base.dialog.builder.DoubleBtnDialogBuilder;

/**
 * A dialog with a title, a message and two buttons (cancel and confirm), built by
 * {@link DoubleBtnDialogBuilder}; each button tells the builder's listener, with the dialog's tag.
 */
public class ABDoubleBtnDialog extends Dialog {

    private final DoubleBtnDialogBuilder builder;

    public ABDoubleBtnDialog(Context context, DoubleBtnDialogBuilder builder) {
        super(context);
        this.builder = builder;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(builder.getTitle());
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(TextUtils.isEmpty(builder.getTitle()) ? View.GONE : View.VISIBLE);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(builder.getMessage());
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad, 0, pad);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(builder.getCancelText());
        cancel.setVisibility(builder.isCancelVisible() ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(false);
            }
        });
        Button confirm = new Button(context);
        confirm.setText(builder.getConfirmText());
        confirm.setVisibility(builder.isConfirmVisible() ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(true);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setCancelable(builder.isCancelable());
    }

    private void clicked(boolean confirm) {
        DoubleBtnDialogBuilder.OnButtonClickListener listener = builder.getListener();
        if (listener == null) {
            dismiss();
        } else if (confirm) {
            listener.onConfirmClick(this, builder.getTag());
        } else {
            listener.onCancelClick(this, builder.getTag());
        }
    }
}
