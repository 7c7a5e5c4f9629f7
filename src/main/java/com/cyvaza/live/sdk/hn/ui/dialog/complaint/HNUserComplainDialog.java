/*
 * Shows a dialog for reporting a target user by picking one reason from a list. onCreate sets the
 * layout and builds the list, adapter and presenter, and the presenter loads the options and hands
 * them back through showComplaints. Picking an option marks it as the only selected one and
 * enables submit. Submit passes the user id, the option's id and label, and the preset type and
 * content to the presenter, while close clears the selection. Both buttons then dismiss the
 * dialog, and each show resets the submit button and the selections.
 */
package com.cyvaza.live.sdk.hn.ui.dialog.complaint;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.model.ComplaintOption;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintDataView;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintItemClickListener;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintMessageView;

import java.util.List;

/**
 * Dialog for reporting a user.
 */
public class HNUserComplainDialog extends AppCompatDialog implements View.OnClickListener
        ,ComplaintDataView,ComplaintItemClickListener , ComplaintMessageView {

    private Activity activity;

    private String targetUid;

    private ImageView closeButton;

    private HNComplaintDialogAdapter adapter;

    private ComplaintOption selectedOption;

    private Button submitButton;

    /**
     * Defaults used by the two-argument constructor; the four-argument constructor replaces both.
     */
    private String complaintType = "0";

    private String complaintContent ="";

    private RecyclerView contentList;

    private ComplaintPresenter presenter;

    public HNUserComplainDialog(@NonNull Activity activity,String targetUid) {
        super(activity,R.style.live_hn_purchase_gurard_dialog);
        this.activity = activity;
        this.targetUid = targetUid;
        Log.d("msg","HNUserComplainDialog");
    }

    public HNUserComplainDialog(@NonNull Activity activity, String targetUid, String complaintType, String complaintContent) {
        super(activity,R.style.live_hn_purchase_gurard_dialog);
        this.activity = activity;
        this.targetUid = targetUid;
        this.complaintType = complaintType;
        this.complaintContent = complaintContent;
        Log.d("msg","HNUserComplainDialog");
    }


    private void initViews() {
        closeButton = findViewById(R.id.complain_close);
        submitButton = findViewById(R.id.complain_submit);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable again. Submit is only
        // enabled by onOptionClick, which also sets selectedOption, so a submit click always has
        // an option.
        submitButton.setClickable(false);

        contentList = findViewById(R.id.complaint_content_container);
        contentList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HNComplaintDialogAdapter(activity);
        contentList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The presenter is attached to this dialog as both data view and message view before
        // loading, so its replies reach this dialog.
        presenter = new ComplaintPresenter(activity);
        presenter.attachDataView(this);
        presenter.attachMessageView(this);
        presenter.loadComplaints();

    }

    /**
     * Needs the views made in initViews, so it can only run after onCreate. show calls it after
     * super.show, which runs onCreate on the first show.
     */
    private void resetState() {
        submitButton.setClickable(false);
        submitButton.setBackground(activity.getResources().getDrawable(R.drawable.live_hn_complain_submit_none_bg));
        submitButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_aaaaaa));
        List<ComplaintOption> items = adapter.getItems();
        if (!items.isEmpty()) {
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i).isSelected()) {
                    items.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showComplaints(List<ComplaintOption> options) {
        adapter.setItems(options);
    }

    @Override
    public void showResult(String result) {
        // An empty or null result shows a fixed success message; any other text is shown as it is.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismissing, so a later submit cannot reuse an old choice.
        selectedOption = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complain_close) {
            resetState();
        } else if (v.getId() == R.id.complain_submit){
            presenter.submitComplaint(targetUid, String.valueOf(selectedOption.getId()),
                    complaintContent, selectedOption.getLabel(), complaintType);
        }
        // Runs after either button, so a click on close or on submit always closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("msg","onCreate");
        // The title feature has to be requested before setContentView, because the window rejects
        // it afterwards.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.live_hn_complain_dialog);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        resetState();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOptionClick(int position, View view) {
        submitButton.setClickable(true);
        submitButton.setBackground(activity.getResources()
                .getDrawable(R.drawable.live_hn_complain_submit_bg));
        submitButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_ffffff));
        List<ComplaintOption> items = adapter.getItems();
        // Example: with three options and the first one selected, clicking the third selects it,
        // the loop clears the first, and one redraw shows the change.
        selectedOption = items.get(position);
        selectedOption.setSelected(true);
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            if (position != i && items.get(i).isSelected()) {
                items.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
