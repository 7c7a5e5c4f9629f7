/*
 * Runs a record, confirm and upload loop for a voice note and reports the outcome to a
 * BindResultCallback. showRecordDialog opens a RecordDialog. When that dialog hands back an
 * AudioFile, the uploader stores it and swaps to an AudioPlayDialog. That dialog's onShow callback
 * deletes the file and restarts recording, while its onDismiss callback uploads it through
 * NotesVoiceRequest, which answers through the ProfileLoadView methods here. The recorder, both
 * dialogs and the duration string are shared fields, so the dialogs must have been shown in this
 * order before any upload callback arrives.
 */
package com.cyvaza.lib.profile.upload;

import androidx.fragment.app.Fragment;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.mage.audio.bean.AudioFile;

import com.cyvaza.lib.profile.callback.AudioPlayerView;
import com.cyvaza.lib.profile.callback.BindResultCallback;
import com.cyvaza.lib.profile.callback.ProfileLoadView;
import com.cyvaza.lib.profile.callback.ShowDismissCallback;
import com.cyvaza.lib.profile.dialog.AudioPlayDialog;
import com.cyvaza.lib.profile.dialog.RecordDialog;
import com.cyvaza.lib.profile.request.NotesVoiceRequest;

import java.io.File;

/**
 * 语音录制上传封装
 */

public class AudioRecordUploader implements ProfileLoadView {
    private Fragment fragment;
    private BindResultCallback callback;
    private MageActivity activity;

    private RecordDialog recordDialog;
    private AudioPlayDialog uploadDialog;

    private AudioFile recorder;
    private String audioPath;

    public AudioRecordUploader(Fragment f, BindResultCallback c) {
        this.fragment = f;
        // Casts the host activity, so the fragment must be attached to a MageActivity when this
        // runs.
        this.activity = (MageActivity) f.getActivity();
        this.callback = c;
    }

    /**
     * With this constructor fragment stays null, so loading goes to the activity and
     * uploadVoiceNote receives a null fragment.
     */
    public AudioRecordUploader(MageActivity a, BindResultCallback c) {
        this.activity = a;
        this.callback = c;
    }

    public void showRecordDialog() {
        recordDialog =
                new RecordDialog(new AudioPlayerView() {
                    @Override
                    public void setPlayListener(AudioFile audioDataRecorder) {
                        // Stored before showUploadDialog, which passes it to the play dialog and
                        // later reads its path and duration.
                        recorder = audioDataRecorder;
                        showUploadDialog();
                    }

                    @Override
                    public int getProgress() {
                        return 60000;
                    }
                }, activity);
        recordDialog.show();
    }

    private void showUploadDialog() {
        // recordDialog always exists here, because this runs from that dialog's own callback.
        if (recordDialog.isShowing()) {
            recordDialog.dismiss();
        }

        uploadDialog =
                new AudioPlayDialog(new ShowDismissCallback() {
                    @Override
                    public void onShow() {
                        if(uploadDialog.isShowing()){
                            uploadDialog.dismiss();
                        }
                        // Deletes the recording and clears recorder before reopening the record
                        // dialog, so the next take replaces it.
                        new File(recorder.getFilePath()).delete();
                        recorder = null;
                        showRecordDialog();
                    }

                    @Override
                    public void onDismiss() {
                        uploadAudio();
                    }
                }, activity, recorder);
        uploadDialog.show();
    }

    private void uploadAudio() {
        // audioPath holds the duration as text, e.g. 12 becomes "12"; it is sent with the file and
        // later handed back through onBindResult.
        audioPath = String.valueOf(recorder.getDuration());
        new NotesVoiceRequest(this)
                .uploadVoiceNote(fragment, recorder.getFilePath(), audioPath);
    }

    @Override
    public void showError(String error) {
        if(uploadDialog.isShowing()){
            uploadDialog.dismiss();
        }
        // The error text and the duration string both go to the caller; uploadDialog must already
        // have been created.
        callback.onBindResult(error, audioPath);
    }

    @Override
    public void refresh() {
        // Success only closes the dialog; the caller's callback is not invoked on this path.
        if(uploadDialog.isShowing()){
            uploadDialog.dismiss();
        }
    }

    @Override
    public void needShowLoading() {
        // The fragment wins over the activity; the casts require an ABFragment or ABActivity
        // subclass.
        if (fragment != null) {
            ((ABFragment) fragment).showLoading();
        } else if (activity != null) {
            ((ABActivity) activity).showLoading();
        }
    }

    @Override
    public void needDismissLoading() {
        if (fragment != null) {
            ((ABFragment) fragment).dismissLoading();
        } else if (activity != null) {
            ((ABActivity) activity).dismissLoading();
        }
    }
}
