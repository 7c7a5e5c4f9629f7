/*
 * Shows one music row and routes its taps. The row, the name and the play icon ask the owning
 * MusicListFragment to select and play the track. The use button hands the track to a
 * MusicDownloader stored on that fragment. The row's look follows MusicBean.selected: a selected
 * track shows a highlighted name, the pause icon and the use button.
 */
package com.cyvaza.libs.txvideo.record.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.music.presenter.MusicDownloader;
import com.cyvaza.libs.txvideo.record.music.fragment.MusicListFragment;

public class MusicListViewholder extends MageViewHolderForFragment<MusicListFragment,MusicBean> implements View.OnClickListener {
    /**
     * The adapter inflates this layout for every row.
     */
    public static int LAYOUT_ID = R.layout.lib_txvideo_item_music_select;
    private RelativeLayout musicLayout;
    private TextView tvMusicName;
    private TextView tvUseBtn;
    private ImageView ivPlayStatus;
    public MusicListViewholder(@NonNull Fragment f, @NonNull View itemView) {
        super(f, itemView);
    }
    @Override
    public void findViews() {
        musicLayout = findViewById(R.id.ll_music_layout);
        tvMusicName = findViewById(R.id.tv_name);
        tvUseBtn = findViewById(R.id.tv_use);
        ivPlayStatus = findViewById(R.id.iv_play);
        musicLayout.setOnClickListener(this);
        tvMusicName.setOnClickListener(this);
        tvUseBtn.setOnClickListener(this);
        ivPlayStatus.setOnClickListener(this);
        // The use button starts hidden; setPlayStatus shows it only while the bean is selected.
        tvUseBtn.setVisibility(View.GONE);
    }
    @Override
    public void loadData() {
        tvMusicName.setText(getData().name);
        setPlayStatus();
    }
    /**
     * Mirrors the bean's selected flag, which MusicPlayer sets on start and clears on pause,
     * error, completion or stop. The views change when the row is bound again.
     */
    private void setPlayStatus(){
        if(getData().selected){
            tvMusicName.setSelected(true);
            tvUseBtn.setVisibility(View.VISIBLE);
            ivPlayStatus.setImageResource(R.drawable.lib_txvideo_record_music_pause_icon);
        }else{
            tvMusicName.setSelected(false);
            ivPlayStatus.setImageResource(R.drawable.lib_txvideo_record_music_play_icon);
            tvUseBtn.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_use) {
            //使用该音乐
            if(getFragment().downloader == null){
                getFragment().downloader = new MusicDownloader();
            }
            // The download gets the fragment and the bean, so its result can go back to the list
            // screen.
            getFragment().downloader.download(getFragment(),getData());
        }
        else if(view.getId() == R.id.iv_play || view.getId() == R.id.ll_music_layout || view.getId() == R.id.tv_name){
            //播放音乐
            getFragment().selectMusic(getData(),getAdapterPosition());
        }
    }
}
