/*
 * Builds a column of six buttons in code and wires each one to a single VoiceHelper call on a
 * fixed room named "gvoice": join, open or close the mic, open or close the speaker, and quit. The
 * helper is created during onCreate. It is then shared by the click handlers and by onPause and
 * onResume, which pass the activity's lifecycle on to it. No layout resource is used, so the
 * buttons appear in the order they are added.
 */
package com.cyvaza.gcloudvoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvaza.framework.activity.JY_Activity;

public class GVoiceDemoActivity extends JY_Activity {

    /**
     * Assigned in initButtons during onCreate, so it is set before onResume, onPause or any click
     * can use it.
     */
    private VoiceHelper voiceManager;
    /**
     * The same name goes to joinRoom and quitRoom, so quitting targets the room that was joined.
     */
    private String roomName = "gvoice";
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置根布局
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout);

        //初始化按钮
        initButtons();
    }

    private void initButtons() {

        Button join = new Button(this);
        join.setText("Join Room");
        rootLayout.addView(join);

        Button openmic = new Button(this);
        openmic.setText("Open Mic");
        rootLayout.addView(openmic);

        Button closemic = new Button(this);
        closemic.setText("Close Mic");
        rootLayout.addView(closemic);

        Button openspeaker = new Button(this);
        openspeaker.setText("Open Speaker");
        rootLayout.addView(openspeaker);

        Button closespeaker = new Button(this);
        closespeaker.setText("Close Speaker");
        rootLayout.addView(closespeaker);

        Button quit = new Button(this);
        quit.setText("Quit Room");
        rootLayout.addView(quit);

        // Built after the buttons exist. Clicks can only arrive after onCreate returns, so every
        // listener sees this instance.
        voiceManager = new VoiceHelper(this ,null);

        //加入房间
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceManager.joinRoom(roomName , null);
            }
        });

        //打开麦克风
        openmic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceManager.openMic();
            }
        });

        //关闭麦克风
        closemic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceManager.closeMic();
            }
        });

        //打开扬声器
        openspeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceManager.openSpeaker();
            }
        });

        //关闭扬声器
        closespeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceManager.closeSpeaker();
            }
        });

        //退出房间
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceManager.quitRoom(roomName);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Called after the framework's own pause handling, so voice processing stops whenever the
        // activity leaves the foreground.
        voiceManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onPause; it runs on every return to the foreground, including the first one
        // right after onCreate.
        voiceManager.resume();
    }
}
