/*
 * Turns the cached "resourceJson" config into bubble beans held in ChatBubbleCache, and turns a
 * bubble into a nine-patch background and text colour on a TextView. The config is parsed lazily,
 * only when a lookup finds the cache empty. Bubble and gift files are read from the bubble and
 * gift cache directories by file name. When the config or a bubble file is absent, the work is
 * handed to ResourceLoader and the view is left unchanged. A separate raw bubble string is stored
 * under one CacheStore key.
 */
package com.cyvaza.libs.im.setting.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.logging.Logger;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.cache.JYFCacheManager;
import com.cyvaza.libs.framework.resource.ResourceLoader;
import com.cyvaza.libs.im.bean.ChatBubbleBean;
import com.cyvaza.libs.im.setting.cache.ChatBubbleCache;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气泡帮助类
 */

public class ChatBubbleHelper
{

    /******************************** 缓存获取与保存 **********************************************/

    /**
     * 保存气泡的信息。
     */
    public static void saveBubbleData(String data)
    {
        // This key is shared with getBubbleData, and through it with getSelectedBubbleId.
        CacheStore.getInstance().putString("jy_chat_bubble_s", data);
    }

    /**
     * 获取本地保存的气泡配置信息。
     */
    public static String getBubbleData()
    {
        return CacheStore.getInstance().getString("jy_chat_bubble_s");
    }

    /**
     * Returns the cached bubble whose id equals currentId, or null when none matches. currentId
     * must not be null, since equals is called on it. The count is checked again after loading
     * because loadBubbleConfig adds nothing itself when the config string is empty.
     */
    public static ChatBubbleBean findBubbleById(Activity activity, String currentId)
    {
        // 如果当前没有缓存气泡，就读取本地
        if (ChatBubbleCache.getInstance().getBubbleCount() == 0)
            loadBubbleConfig(activity);
        // 读取完毕后，获取操作
        if (ChatBubbleCache.getInstance().getBubbleCount() > 0)
        {
            // This is a linear scan by position, and the first bean with an equal id wins when ids
            // repeat.
            for (int i = 0; i < ChatBubbleCache.getInstance().getBubbleCount(); i++)
            {
                ChatBubbleBean bean = ChatBubbleCache.getInstance().getBubble(i);
                if (currentId.equals(bean.getId()))
                    return bean;
            }
        }
        return null;
    }

    /**
     * Reads "bubble.list" into beans and the "animationFile" of each "gift.list" entry into names,
     * then hands both to ChatBubbleCache. With no cached config it only starts ResourceLoader and
     * returns before touching the cache.
     */
    private static void loadBubbleConfig(Activity activity)
    {
        ArrayList<ChatBubbleBean> bubbleJsonList = new ArrayList<>();
        ArrayList<String> giftJsonList = new ArrayList<>();
        String resourceJson = CacheStore.getInstance().getString("resourceJson");
        if (StringUtil2.isEmpty(resourceJson))
        {
            // 本地没有资源配置时交给 ResourceLoader 处理
            ResourceLoader loader = new ResourceLoader();
            loader.load(activity);
            return;
        }
        try
        {
            JSONObject obj = new JSONObject(resourceJson);

            JSONObject bubbleJsonObject = JsonUtil.getJSONObject(obj, "bubble");
            JSONArray list_id_bubble = JsonUtil.getJSONArray(bubbleJsonObject, "list");
            for (int i = 0; i < list_id_bubble.length(); ++i)
            {
                ChatBubbleBean bubble = new ChatBubbleBean();
                JSONObject o = list_id_bubble.getJSONObject(i);
                bubble.setId(JsonUtil.getString("id", o));
                bubble.setName(JsonUtil.getString("name", o));
                bubble.setTextColor(JsonUtil.getString("textColor", o));

                // The two bubble image file names sit under a nested "android" object, while id,
                // name and textColor sit on the entry itself.
                JSONObject android = JsonUtil.getJSONObject(o, "android");
                bubble.setRightBubbleFile(JsonUtil.getString("rightBubbleFile", android));
                bubble.setLeftBubbleFile(JsonUtil.getString("leftBubbleFile", android));

                bubbleJsonList.add(bubble);
            }

            JSONObject giftJsonObject = JsonUtil.getJSONObject(obj, "gift");
            JSONArray list_id_gift = JsonUtil.getJSONArray(giftJsonObject, "list");
            for (int i = 0; i < list_id_gift.length(); ++i)
            {
                JSONObject o = list_id_gift.getJSONObject(i);
                String animationFile = JsonUtil.getString("animationFile", o);
                giftJsonList.add(animationFile);
            }

            // 更新礼物缓存信息
            ChatBubbleCache.getInstance().setSelectedIds(giftJsonList);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 添加气泡数据信息
        ChatBubbleCache.getInstance().setBubbles(bubbleJsonList);
    }

    /**
     * decodeFile returns null for a missing or undecodable file, and then nothing is changed. A
     * null drawable from NinePatchUtils, e.g. for an image under 3x3, is still passed to the view.
     */
    public static void setNinePatchBackground(Context mContext, String path, View v)
    {
        Logger.log("setNinePatchDrawable.path=" + path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null)
        {
            NinePatchDrawable patchDrawable = NinePatchUtils.createNinePatchDrawable(mContext.getResources(), bitmap, null);
            if (v != null)
                v.setBackgroundDrawable(patchDrawable);
        }
    }

    public static void setChatBubble(Context mContext, ChatBubbleBean bubble, boolean isOwner, TextView v)
    {
        String bid = bubble.getId();
        String textColor = bubble.getTextColor();

        Logger.log("setChatBubble.bid=" + bid);
        // 没有气泡 id 或 id 为 "10" 时不设置气泡
        if (StringUtil2.isEmpty(bid) || "10".equals(bid))
            return;

        String cacheDir = JYFCacheManager.getInstance().getCachePath(JYFCacheManager.CacheType.BUBBLE);
        // The owner's own messages use the right-side file and other users' messages use the
        // left-side file.
        String fileName = isOwner ? bubble.getRightBubbleFile() : bubble.getLeftBubbleFile();
        String path = cacheDir + File.separator + fileName;
        Logger.log("setChatBubble.path=" + path);
        File bubbleFile = new File(path);
        // A zero-length file is treated like a missing one, so a partly created file is not
        // decoded.
        if (bubbleFile.exists() && bubbleFile.length() > 0)
        {
            Logger.log("气泡已存在，直接使用");
            setNinePatchBackground(mContext, path, v);
            if (v != null)
            {
                // textColor is stored without the hash, e.g. "FF3366" becomes "#FF3366";
                // Color.parseColor throws IllegalArgumentException when the result is not a valid
                // colour.
                v.setTextColor(Color.parseColor("#" + textColor));
            }
        } else
        {
            // 气泡文件不存在时交给 ResourceLoader 处理
            if (mContext instanceof Activity)
            {
                ResourceLoader loader = new ResourceLoader();
                loader.load((Activity) mContext);
            }
        }
    }

    public static String getGiftPath(Context mContext, String url)
    {
        if (StringUtil2.isEmpty(url))
        {
            return "";
        }
        // The file name is the text after the last slash, or the whole string when there is none,
        // e.g. "a/b/gift.webp" gives "gift.webp".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String cacheDir = JYFCacheManager.getInstance().getCachePath(JYFCacheManager.CacheType.GIFT);
        String path = cacheDir + File.separator + fileName;
        Logger.log("gift.path=" + path);
        File gifFile = new File(path);
        // A missing or empty file yields "", the same as an empty url.
        if (gifFile.exists() && gifFile.length() > 0)
        {
            Logger.log("礼物已存在，直接使用");
            return path;
        } else
            return "";
    }

    /** The bubble of an id ({@link #findBubbleById}) and its background on a text ({@link #setChatBubble}), under the names the chat rows call. */
    public static ChatBubbleBean parseBubble(Activity activity, String currentId)
    {
        return findBubbleById(activity, currentId);
    }

    public static void applyBubble(Context mContext, ChatBubbleBean bubble, boolean isOwner, TextView v)
    {
        setChatBubble(mContext, bubble, isOwner, v);
    }

    /** The chosen bubble's id ({@link #getBubbleData}). */
    public static String getSelectedBubbleId()
    {
        return getBubbleData();
    }
}
