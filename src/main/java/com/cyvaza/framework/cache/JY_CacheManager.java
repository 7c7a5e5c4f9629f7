/*
 * Resolves per-category cache directories and paths through CacheDirManager, keyed by each enum
 * constant's directory name. When a lookup comes back missing, it first runs the manager's init
 * with the application context and then looks up again. getCacheDir, and getCacheFile through it,
 * turn init failures into IllegalStateException. getCachePath only prints them and returns
 * whatever the second lookup gives. A lazily created singleton is the entry point for all three
 * methods.
 */
package com.cyvaza.framework.cache;

import syvelio.framework.MageApplication;
import syvelio.mage.cache.CacheDirManager;
import syvelio.mage.util.StringUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class JY_CacheManager
{

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static JY_CacheManager instance;

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private JY_CacheManager()
    {

    }

    public static JY_CacheManager getInstance()
    {
        if (instance == null)
        {
            instance = new JY_CacheManager();
        }
        return instance;
    }

    /**
     * 获取指定类型的缓存目录，未加载时先初始化缓存配置
     *
     * @return 该类型的缓存目录
     */
    public File getCacheDir(CacheType type)
    {

        // A null directory is taken to mean the configuration is not loaded yet. If init succeeds
        // but the name is still not configured, the second lookup returns null to the caller.
        if (CacheDirManager.getInstance().getDir(type.dirName) == null)
        {
            try
            {
                // Init failures are rethrown unchecked; the lookup below runs only after a successful init.
                CacheDirManager.getInstance().init(MageApplication.context);
            } catch (IOException e1)
            {
                throw new IllegalStateException(e1);
            } catch (ParserConfigurationException e1)
            {
                throw new IllegalStateException(e1);
            } catch (SAXException e1)
            {
                throw new IllegalStateException(e1);
            }
        }
        return CacheDirManager.getInstance().getDir(type.dirName);
    }

    public String getCachePath(CacheType type)
    {

        // Unlike getCacheDir, a null or empty path triggers init, and init exceptions are only
        // printed. Execution then falls through, so the result may still be null or empty.
        if (StringUtils.isEmpty(CacheDirManager.getInstance().getPath(type.dirName)))
        {
            try
            {
                CacheDirManager.getInstance().init(MageApplication.context);
            } catch (IOException e1)
            {
                e1.printStackTrace();
            } catch (ParserConfigurationException e1)
            {
                e1.printStackTrace();
            } catch (SAXException e1)
            {
                e1.printStackTrace();
            }
        }
        return CacheDirManager.getInstance().getPath(type.dirName);
    }

    /**
     * 获取指定类型缓存目录下的文件
     *
     * @return 缓存文件
     */
    public File getCacheFile(CacheType type, String name)
    {

        // The directory is resolved first, so an init failure surfaces here before any File is
        // built. For example, IMAGE with "a.jpg" gives a.jpg inside the directory registered under
        // "image_cache".
        return new File(getCacheDir(type), name);
    }

    public enum CacheType
    {
        /**
         * 音频缓存
         */
        AUDIO("audio_cache"),

        /**
         * 图片缓存
         */
        IMAGE("image_cache"),

        /**
         * 表情缓存
         */
        EMOJI("emoji_cache"),

        /**
         * 气泡缓存
         */
        BUBBLE("bubble_cache"),

        /**
         * 压缩包缓存
         */
        ZIP("zip_cache"),

        /**
         * GIF缓存
         */
        GIF("gif_cache"),

        /**
         * 聊天背景缓存
         */
        CHAT_BG("chat_bg_cache"),

        /**
         * 小图缓存
         */
        SMALL_IMG("small_image"),

        /**
         * 缘分圈保存的照片
         */
        FATECIRCLE_SAVE_IMG("fatecircle_save_picture_cache"),

        /**
         * 缘分圈保存的视频
         */
        FATECIRCLE_SAVE_VIDEO("fatecircle_save_video_cache"),

        /**
         * 围观详情里保存的视频
         */
        ONLOOKER_DETAIL_SAVE_VIDEO("onlooker_detail_save_video_cache");

        CacheType(String dirName)
        {
            this.dirName = dirName;
        }

        /**
         * Key passed to CacheDirManager's getDir and getPath. It is package-private, so the
         * manager class reads it directly.
         */
        String dirName;
    }
}
