/*
 * Lists the user's saved expression packs from ExpressionDataManager and lets each one be deleted.
 * onCreate registers the unzip receiver and copies the stored packs into expressions before
 * super.onCreate runs, so the list is filled by the time isAdvertShadeTransition builds the
 * adapter on it. The title's edit button is then enabled only if the list has entries. A row's
 * delete click removes the pack from the list and from the data manager, then announces the change
 * with the unzip broadcast.
 */
package com.cyvaza.re.ui.activity.expression;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.dao.ExpressionDataManager;
import com.cyvaza.re.data.beans.MyExpressionItem;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MyExpressionAdapter;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class MyExpressionActivity extends CommTitleActivity implements OnClickListener {

    private ListView listView;
    ArrayList<MyExpressionItem> expressions;
    MyExpressionAdapter adapter;
    boolean isEditing = false;
    private TextView editButton;
    boolean dataChanged = false;

    /**
     * Asks the adapter to toggle its edit mode, then redraws the rows for the new mode.
     */
    final void initTitleBar() {
        adapter.toggleEditMode();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the enabled state differs; the text is 编辑 either way. The button is disabled when no
     * pack is left to edit.
     */
    private void updateEditButton(boolean enabled) {
        if (enabled) {
            editButton.setText("编辑");
            editButton.setEnabled(true);
        } else {
            editButton.setText("编辑");
            editButton.setEnabled(false);
        }
    }

    @Override
    protected String getTitleString() {
        return "我的表情";
    }

    @Override
    protected void setupTitleButtons(TextView requestButton, ImageView settingButton) {
        settingButton.setVisibility(View.GONE);
        requestButton.setVisibility(View.VISIBLE);
        requestButton.setText("编辑");
        // editButton keeps this button so updateEditButton can enable or disable it later.
        editButton = requestButton;
        requestButton.setOnClickListener(new DeleteClickListener(this, requestButton));
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, R.layout.login_or_register_view_1, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyExpressionAdapter(expressions, this);
        // Row delete clicks come back to this activity's onClick.
        adapter.setOnDeleteClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter("action.brocast.unzip.express");
        // The receiver is registered before super.onCreate and unregistered in onDestroy.
        // unzipReceiver is a field initializer, so it exists by this point.
        registerReceiver(unzipReceiver, filter);
        ArrayList<MyExpressionItem> items = ExpressionDataManager.getInstance().getMyExpressions();
        expressions = new ArrayList<MyExpressionItem>();
        expressions.addAll(items);
        super.onCreate(savedInstanceState);
        if (expressions.isEmpty()) {
            updateEditButton(false);
        } else {
            updateEditButton(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unzipReceiver);
    }

    private BroadcastReceiver unzipReceiver = new UnzipReceiver(this);

    @Override
    public void onClick(View v) {
        StatisticsUtil.trackEvent(231000, R.string.um_my_expression_delete);
        // Each row's tag carries its list position as an Integer. That index is removed from the
        // list the adapter shows, and the data manager gets the index plus one, so position 0 is
        // passed as 1.
        int position = (Integer) v.getTag();
        expressions.remove(position);
        adapter.notifyDataSetChanged();
        ExpressionDataManager.getInstance().deleteExpression(position + 1);
        dataChanged = true;
        // This activity listens for the same action, so its own unzipReceiver receives this
        // broadcast along with any other registered receiver.
        sendBroadcast(new Intent("action.brocast.unzip.express"));
        // Removing the last pack disables the edit button.
        if (expressions.isEmpty()) {
            updateEditButton(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(R.string.uc_my_expression), 231000, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(R.string.uc_my_expression), 231000, true);
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's content set up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
