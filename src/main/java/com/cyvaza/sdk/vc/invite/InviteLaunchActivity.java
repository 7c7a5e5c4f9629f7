package com.cyvaza.sdk.vc.invite;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;
import com.cyvaza.sdk.vc.invite.request.InviteDateRequest;
import com.cyvaza.sdk.vc.invite.request.TimeConflictRequest;
import com.cyvaza.sdk.vc.invite.view.InviteDateView;
import com.cyvaza.sdk.vc.invite.view.TimeConflictView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The video date's invite page (jump InviteLaunchActivity, with the invited user's "invitedUid",
 * "invitedName" and the caller's "eventId"): a time and a whisper; sending checks the time for both
 * users (vdate/timeconflict) and, when it is free, sends the invite (vdate/initiatedate) and closes.
 * The first commit holds its requests and their views only; the page is written from them.
 */
public class InviteLaunchActivity extends FCBaseActivity implements TimeConflictView, InviteDateView {

    private EditText timeEdit;
    private EditText whisperEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_vc_activity_invite_launch);
        ((TextView) findViewById(R.id.lib_vc_invite_title)).setText(
                getString(R.string.lib_vc_invite_title, String.valueOf(getIntent().getStringExtra("invitedName"))));
        timeEdit = findViewById(R.id.lib_vc_invite_time);
        whisperEdit = findViewById(R.id.lib_vc_invite_whisper);
        // the next day at 20:00, in the form the date requests take
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 20);
        time.set(Calendar.MINUTE, 0);
        timeEdit.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time.getTime()));
        findViewById(R.id.lib_vc_invite_send).setOnClickListener(v -> new TimeConflictRequest(this)
                .checkTimeConflict(this, getIntent().getStringExtra("invitedUid"), timeEdit.getText().toString()));
    }

    @Override
    public void onTimeAvailable() {
        new InviteDateRequest(this).sendInvite(this, getIntent().getStringExtra("invitedUid"),
                timeEdit.getText().toString(), whisperEdit.getText().toString(), getIntent().getStringExtra("eventId"));
    }

    @Override
    public void onTimeConflict() {
        showToast(getString(R.string.lib_vc_invite_time_taken), 0);
    }

    @Override
    public void onInviteSent() {
        finish();
    }

    @Override
    public void showLayerMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
