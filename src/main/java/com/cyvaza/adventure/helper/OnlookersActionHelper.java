package com.cyvaza.adventure.helper;

import com.cyvaza.adventure.activity.OnlookersAdventureDetailActivity;
import com.cyvaza.adventure.bean.OnlookersDetailBean;
import com.cyvaza.adventure.manager.AdventureManager;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * The onlooker page's voice rows: a tapped row plays its answer (its first content), the row that
 * played before stops; the row is marked playing until the answer ends, fails or the page pauses.
 */
public class OnlookersActionHelper {

    private OnlookersDetailBean playing;

    public void handleItemClick(final OnlookersDetailBean bean, final int position, final OnlookersAdventureDetailActivity activity) {
        String[] contents = bean.getPhotos();
        if (contents == null || contents.length == 0) {
            return;
        }
        stop(activity);
        playing = bean;
        bean.setRead(true);
        AudioPlayer.getInstance(activity).setListener(new AudioPlayListener() {
            @Override
            public void onComplete() {
                ended(bean, activity);
            }

            @Override
            public void onError(Exception e) {
                ended(bean, activity);
            }
        }).play(contents[0]);
    }

    public void onActivityPause(OnlookersAdventureDetailActivity activity) {
        stop(activity);
    }

    private void stop(OnlookersAdventureDetailActivity activity) {
        if (playing != null) {
            OnlookersDetailBean bean = playing;
            AudioPlayer.getInstance(activity).stop();
            ended(bean, activity);
        }
    }

    private void ended(OnlookersDetailBean bean, OnlookersAdventureDetailActivity activity) {
        bean.setRead(false);
        if (playing == bean) {
            playing = null;
        }
        int index = AdventureManager.getInstance().getList().indexOf(bean);
        if (index >= 0) {
            activity.notifyItemChanged(index);
        }
    }
}
