/*
 * Board picker shown over the topic-sponsor screen. It parses the board JSON array passed in the
 * intent into ClassifyItem objects and one selectable TagLayout tag each, preselecting the tag
 * whose id matches the id passed in. Tapping a selected tag returns its name and id with result
 * code 3 and closes the screen. Touching outside the tag area closes it with no result. Opening
 * and closing both use a no-op transition animation.
 */
package com.cyvaza.fatecircle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import syvelio.mage.log.Logger;
import syvelio.mage.util.JsonUtils;
import syvelio.mage.util.StringUtils;

import com.cyvaza.fatecircle.bean.ClassifyItem;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.TagLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicsClassifyActivity extends JY_Activity
{
    private TagLayout tagLayout;

    private List<TagLayout.TagItem> tagItems = new ArrayList<>();

    private String classifiesJson;

    private List<ClassifyItem> classifyList = new ArrayList<>();

    /**
     * Board id the caller already chose, used to preselect its tag. It may be null.
     */
    private String selectedClassifyId;

    private String tag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Replaces the default enter animation. finish applies the same animation on exit.
        overridePendingTransition(R.anim.jy_fatecircle_anim_nothing, R.anim.jy_fatecircle_anim_nothing);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_fatecircle_activity_select_topic_classify);

        Intent intent = getIntent();
        classifiesJson = intent.getStringExtra("classifies_json");
        selectedClassifyId = intent.getStringExtra("classifyId");

        tagLayout = (TagLayout) findViewById(R.id.tag_fl);

        // 载入板块列表
        loadClassifies(classifiesJson);
    }

    // 点击标签区域以外时关闭页面
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw coordinates are screen-relative, which matches the rectangle from
        // getGlobalVisibleRect.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Logger.d(tag, x + "" + y);
        Rect rect = new Rect();
        Logger.d(tag, rect.top + "" + rect.left + "" + rect.right + "" + rect.bottom);

        tagLayout.getGlobalVisibleRect(rect);

        // Closing here sets no result, so the caller's check for code 3 fails and it keeps its
        // previous board.
        if (!rect.contains(x, y)) {
            finish();
        }

        return super.onTouchEvent(event);
    }

    private void loadClassifies(String json) {

        // A null or empty string builds no tags. Malformed JSON raises JSONException, which is
        // caught, and any tags built before the error stay on screen.
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Declared final so each tag's listener captures its own item and returns that
                    // item's id.
                    final ClassifyItem item = new ClassifyItem();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    item.setId(JsonUtils.getString("id", jsonObject));
                    item.setName(JsonUtils.getString("name", jsonObject));

                    classifyList.add(item);

                    TagLayout.TagItem tagItem = new TagLayout.TagItem();
                    tagItem.setSelectable(true);
                    tagItem.setHeight(30);
                    tagItem.setWidth(90);
                    tagItem.setTextSize(18);
                    tagItem.setSelectedTextColor(R.color.whiteColor);
                    tagItem.setNormalTextColor(R.color.primary);
                    tagItem.setSelectedBackground(R.drawable.jy_fatecircle_tag_selected_shape);
                    tagItem.setNormalBackground(R.drawable.jy_fatecircle_tag_normal_shape);
                    tagItem.setText(item.getName());
                    tagItem.setOnTagClickListener(new TagLayout.TagClickListener()
                    {
                        @Override
                        public void onTagClick(TagLayout.TagItem clickedTag) {
                            // A result is returned only when the clicked tag reports itself
                            // selected.
                            if (clickedTag.isSelected()) {
                                Intent intent = new Intent();
                                intent.putExtra("classify", clickedTag.getText());
                                intent.putExtra("classifyId", item.getId());
                                // Result code 3 is the value TopicSponsorActivity.onActivityResult
                                // checks for.
                                setResult(3, intent);
                                finish();
                            }
                        }
                    });

                    // Preselects the tag for the board the caller sent in. With a null
                    // selectedClassifyId no tag matches.
                    if (item.getId().equals(selectedClassifyId)) {
                        tagItem.setSelected(true);
                    }

                    tagItems.add(tagItem);
                    // Called on every pass with the growing list. After the last pass the layout
                    // holds every tag.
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

        // Runs after super.finish so the no-op animation replaces the default exit animation.
        overridePendingTransition(R.anim.jy_fatecircle_anim_nothing, R.anim.jy_fatecircle_anim_nothing);
    }

}
