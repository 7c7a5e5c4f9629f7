/*
 * A classification picker shown as an overlay with no transition animation. onCreate reads a JSON
 * array of id and name objects and the currently selected classifyId from the intent, then calls
 * parseClassifies. For each entry, parseClassifies builds a ClassifyItem and a selectable tag; the
 * tag whose id matches the current one starts selected. Tag clicks go to TagClickListener with
 * their ClassifyItem. A touch outside the tag layout closes the picker.
 */
package com.cyvaza.topic.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.cyvaza.fatecircle.model.ClassifyItem;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.TagLayout;
import com.cyvaza.vote.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.log.Logger;
import syvelio.mage.util.JsonUtils;
import syvelio.mage.util.StringUtils;

/**
 * 话题分类选择页面
 */
public class TopicsClassifyActivity extends JY_Activity {

    private TagLayout tagLayout;
    private String classifiesJson;
    private List<TagLayout.TagItem> tagItems = new ArrayList<>();
    private List<ClassifyItem> classifies = new ArrayList<>();

    private String selectedClassifyId;
    /**
     * TopicSponsorActivity accepts a picked classification only when the result carries this code.
     */
    public static final int RESULT_CODE_SELECTED = 3;
    private String TAG = "TopicsClassifyActivity";

    private void parseClassifies(String json) {
        // When the JSON is empty nothing is parsed and the tag layout receives no list.
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ClassifyItem item = new ClassifyItem();
                    JSONObject object = jsonArray.optJSONObject(i);
                    item.setId(JsonUtils.getString("id", object));
                    item.setName(JsonUtils.getString("name", object));
                    classifies.add(item);
                    TagLayout.TagItem tagItem = new TagLayout.TagItem();
                    tagItem.setSelectable(true);
                    // Each tag gets the same fixed size and text size.
                    tagItem.setHeight(30);
                    tagItem.setWidth(90);
                    tagItem.setTextSize(18);
                    //选中与未选中状态的字体颜色和背景
                    tagItem.setSelectedTextColor(R.color.whiteColor);
                    tagItem.setNormalTextColor(R.color.primary);
                    tagItem.setSelectedBackground(R.drawable.jy_fatecircle_tag_selected_shape);
                    tagItem.setNormalBackground(R.drawable.jy_fatecircle_tag_normal_shape);
                    tagItem.setText(item.getName());
                    tagItem.setOnTagClickListener(new TagClickListener(this, item));
                    // When no classifyId was passed, selectedClassifyId is null; equals(null) is
                    // false, so no tag starts selected.
                    if (item.getId().equals(selectedClassifyId)) {
                        tagItem.setSelected(true);
                    }
                    tagItems.add(tagItem);
                    // The layout receives the same growing list after every entry, so the last
                    // call holds every tag.
                    tagLayout.setList(tagItems);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.jy_fatecircle_anim_nothing, R.anim.jy_fatecircle_anim_nothing);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        //让进出动画消失
        overridePendingTransition(R.anim.jy_fatecircle_anim_nothing, R.anim.jy_fatecircle_anim_nothing);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_fatecircle_activity_select_topic_classify);
        Intent intent = getIntent();
        classifiesJson = intent.getStringExtra("classifies_json");
        selectedClassifyId = intent.getStringExtra("classifyId");
        tagLayout = (TagLayout) findViewById(R.id.tag_fl);
        // Parsing runs after tagLayout is found, because parseClassifies writes the tags into it.
        parseClassifies(classifiesJson);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Logger.log(TAG, x + " " + y);
        Rect rect = new Rect();
        Logger.log(TAG, "t=" + rect.top + " l=" + rect.left + " r=" + rect.right + " b=" + rect.bottom);

        // The rect is filled in screen coordinates here, matching the raw touch coordinates, which
        // is why the log above prints zeros.
        tagLayout.getGlobalVisibleRect(rect);
        boolean inView = rect.contains(x, y);
        // A touch outside the tag area closes the picker without setting a result.
        if (!inView) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}
