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
        addButton(buttons, builder.getCancelText(), builder.isCancelVisible(), false);
        addButton(buttons, builder.getConfirmText(), builder.isConfirmVisible(), true);
        root.addView(buttons);
        setContentView(root);
        setCancelable(builder.isCancelable());
    }

    private void addButton(LinearLayout buttons, CharSequence text, boolean visible, final boolean confirm) {
        Button button = new Button(buttons.getContext());
        button.setText(text);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked(confirm);
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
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
