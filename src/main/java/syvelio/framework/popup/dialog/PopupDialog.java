package syvelio.framework.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import syvelio.framework.dialog.controller.DialogController;

/**
 * A popup listing an adapter's rows, placed at a gravity of the screen (full width at the top or
 * bottom). A tap on a row calls {@link #onItemClick(Object, View, int)}.
 */
public class PopupDialog extends Dialog implements DialogController {
    private final int gravity;

    public PopupDialog(Context context, ListAdapter adapter, int gravity) {
        super(context);
        this.gravity = gravity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopupDialog.this.onItemClick(parent.getItemAtPosition(position), view, position);
            }
        });
        setContentView(listView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            boolean edge = vertical == Gravity.BOTTOM || vertical == Gravity.TOP;
            window.setLayout(edge ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void onItemClick(Object item, View view, int index) {
    }
}
