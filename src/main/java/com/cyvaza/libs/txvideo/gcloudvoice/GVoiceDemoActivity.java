package com.cyvaza.libs.txvideo.gcloudvoice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * Demo screen with one button per GVoiceHelper call. All calls use a single fixed room.
 */
public class GVoiceDemoActivity extends JYFActivityTemplate {

    //根布局
    private LinearLayout rootLayout;
    //语音助手
    private GVoiceHelper voiceHelper;

    /**
     * Join and quit use this same name, so quitting leaves the room that was joined.
     */
    private String roomName = "gvoice";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new LinearLayout(this);

        rootLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(rootLayout);

        initButtons();

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

    }

    private void initButtons() {

        //加入房间
        Button joinRoomButton = new Button(this);
        joinRoomButton.setText("Join Room");
        rootLayout.addView(joinRoomButton);

        //开启mic
        Button openMicButton = new Button(this);
        openMicButton.setText("Open Mic");
        rootLayout.addView(openMicButton);

        //关闭mic
        Button closeMicButton = new Button(this);
        closeMicButton.setText("Close Mic");
        rootLayout.addView(closeMicButton);

        //开启扬声器
        Button openSpeakerButton = new Button(this);
        openSpeakerButton.setText("Open Speaker");
        rootLayout.addView(openSpeakerButton);

        //关闭扬声器
        Button closeSpeakerButton = new Button(this);
        closeSpeakerButton.setText("Close Speaker");
        rootLayout.addView(closeSpeakerButton);

        //退出房间
        Button quitRoomButton = new Button(this);
        quitRoomButton.setText("Quit Room");
        rootLayout.addView(quitRoomButton);

        //实例化语音助手
        voiceHelper = new GVoiceHelper(this, null);

        // The buttons impose no order; mic and speaker calls reach the helper even before joining
        // a room.
        joinRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHelper.joinRoom(roomName, null);
            }
        });

        openMicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHelper.openMic();
            }
        });

        closeMicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHelper.closeMic();
            }
        });

        openSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHelper.openSpeaker();
            }
        });

        closeSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHelper.closeSpeaker();
            }
        });

        quitRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceHelper.quitRoom(roomName);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are forwarded so the voice session follows the activity lifecycle.
        voiceHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        voiceHelper.resume();
    }
}
