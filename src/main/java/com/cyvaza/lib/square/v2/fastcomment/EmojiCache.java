/*
 * Keeps a per-user list of recently used emoji expressions in CacheStore as a JSON array, and
 * looks up expressions by text. saveOftenEmoji reads the stored list through parseEmojis, moves
 * the chosen expression to the front without duplicates, keeps at most seven, and writes the same
 * five fields back, so parseEmojis can read them again. findEmojiByText matches text against the
 * ExpressionManager's configured pattern and its loaded expressions. All methods are static and
 * share only the key constants.
 */
package com.cyvaza.lib.square.v2.fastcomment;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.cache.LoginCache;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiCache {
    /**
     * Used below as the first argument to CacheStore getString and putString, with userId +
     * OFTEN_EMOJI_KEY as the second, so each user's often-used list is stored under its own key.
     */
    public static final String ALL_EMOJI_KEY = "JYEmj";
    public static final String OFTEN_EMOJI_KEY = "JYOftenEmj";
    public static final String MALE_RECOMMEND_EMOJI_KEY = "JYMaleRecommendEmj";
    public static final String FEMALE_RECOMMEND_EMOJI_KEY = "JYFemaleRecommendEmj";

    /**
     * 把存到缓存中的表情解析成对象
     */
    public static ArrayList<Expression> parseEmojis(String emojis) {
        // Each array element yields one Expression from five string fields; any exception, such as
        // a null or malformed string, is caught and the list holds only the elements parsed before
        // it, possibly none.
        ArrayList<Expression> list = new ArrayList<>();
        try {
            JSONArray objectArray = new JSONArray(emojis);
            for (int i = 0; i < objectArray.length(); i++) {
                JSONObject tempJsonObjec = objectArray.getJSONObject(i);
                Expression classify = new Expression();
                classify.setClassifyName(JsonUtil.getString("classifyName", tempJsonObjec));
                classify.setPattern(JsonUtil.getString("pattern", tempJsonObjec));
                classify.setResourceId(JsonUtil.getString("resourceId", tempJsonObjec));
                classify.setMappingText(JsonUtil.getString("mappingText", tempJsonObjec));
                classify.setFileUri(JsonUtil.getString("fileUri", tempJsonObjec));
                list.add(classify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据文本内容查询表情对象
     */
    public static Expression findEmojiByText(String text) {
        Expression expression = null;
        // The pattern is compiled on every call and only the first match in the text is looked up;
        // the matched text must equal a mappingText exactly. With two emoji tokens in the text,
        // only the first is resolved, and null comes back when nothing matches or no expression
        // has that mapping text.
        Matcher matcher = Pattern.compile(ExpressionManager.getInstance().getPatternConfig().getPatternString(), Pattern.CASE_INSENSITIVE).matcher(text);
        ArrayList<Expression> list = ExpressionManager.getInstance().getExpressions();
        if (matcher.find()) {
            String mappingText = matcher.group();
            //查找数组
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMappingText().equals(mappingText)) {
                    return list.get(i);
                }
            }
        }
        return expression;
    }

    /**
     * 保存常用表情
     */
    public static void saveOftenEmoji(Expression expression) {
        try {
            String userId = LoginCache.getCurrentUser().userId;
            String oftenEmojiStr = CacheStore.getInstance().getString(ALL_EMOJI_KEY, userId + OFTEN_EMOJI_KEY);
            // Reading and saving both run inside one try, so a failure anywhere, such as no
            // current user, leaves the stored list untouched.
            List<Expression> oldList = EmojiCache.parseEmojis(oftenEmojiStr);
            //先过滤重复，去重
            List<Expression> oftenList = new ArrayList<>();
            oftenList.clear();
            oftenList.addAll(oldList);
            int removeIndex = -1;
            // Walking backwards means each removal from oldList only shifts entries already
            // visited, so indexes taken from the unchanged copy stay valid and every duplicate is
            // removed, not just the first.
            for (int i = oftenList.size() - 1; i >= 0; i--) {
                Expression fastEmoji = oftenList.get(i);
                if (fastEmoji.getMappingText().equals(expression.getMappingText())) {
                    removeIndex = i;
                }

                if (removeIndex != -1) {
                    oldList.remove(removeIndex);
                    removeIndex = -1;
                }
            }

            //加入到最前面
            oldList.add(0, expression);
            //最多保留7个
            if (oldList.size() > 7) {
                oldList = oldList.subList(0, 7);
            }
            // The keys written here are the same five parseEmojis reads, so the next load restores
            // every field.
            JSONArray oftenJsonArray = new JSONArray();
            for (int i = 0; i < oldList.size(); i++) {
                JSONObject emojiJsonObject = new JSONObject();
                emojiJsonObject.put("fileUri", oldList.get(i).getFileUri());
                emojiJsonObject.put("resourceId", oldList.get(i).getResourceId());
                emojiJsonObject.put("mappingText", oldList.get(i).getMappingText());
                emojiJsonObject.put("classifyName", oldList.get(i).getClassifyName());
                emojiJsonObject.put("pattern", oldList.get(i).getPattern());
                oftenJsonArray.put(emojiJsonObject);
            }
            CacheStore.getInstance().putString(EmojiCache.ALL_EMOJI_KEY, userId + EmojiCache.OFTEN_EMOJI_KEY, oftenJsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
