package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.liveroomemotionlist;

import com.cyvaza.live.protocol.model.LiveEmotion;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.liveroom.model.emotion.EmotionItem;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon wall of the room shown: the emoticons the room's answer lists (those with a picture
 * here), in its order, with their counts.
 */
public class EmotionManager {

    private static final EmotionManager INSTANCE = new EmotionManager();

    /** The pictures of the wall's emoticons by their id on the wall ("1" to "4"). */
    private static final int[] ICONS = {R.drawable.live_ui_jy_emotion_1, R.drawable.live_ui_jy_emotion_2,
            R.drawable.live_ui_jy_emotion_3, R.drawable.live_ui_jy_emotion_4};

    private final List<EmotionItem> emotionList = new ArrayList<>();

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public List<EmotionItem> getEmotionList() {
        return emotionList;
    }

    /** The wall of a room's answer ({id, count} each); an id without a picture is left out. */
    public void setEmotions(JSONArray emoticons) {
        emotionList.clear();
        for (int i = 0; emoticons != null && i < emoticons.length(); i++) {
            if (emoticons.optJSONObject(i) == null) {
                continue;
            }
            LiveEmotion emotion = new LiveEmotion();
            emotion.instanceFromLiveEvent(emoticons.optJSONObject(i));
            int icon = iconOf(emotion.id);
            if (icon != 0) {
                emotionList.add(new EmotionItem(emotion.id, icon, emotion.count));
            }
        }
    }

    /** Takes the count an answer gives for one emoticon; the position changed, -1 for none. */
    public int update(LiveEmotion emotion) {
        for (int i = 0; i < emotionList.size(); i++) {
            if (emotionList.get(i).emotionWallId.equals(emotion.id)) {
                emotionList.get(i).amount = emotion.count;
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        emotionList.clear();
    }

    private static int iconOf(String id) {
        try {
            int index = Integer.parseInt(id) - 1;
            return index >= 0 && index < ICONS.length ? ICONS[index] : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
