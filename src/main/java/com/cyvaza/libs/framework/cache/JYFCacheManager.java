/*
 * Resolves cache locations per type: each CacheType carries a name string that is passed to
 * b_2.a() lookups, for a path string or for a File. When a lookup comes back empty or null, the
 * code calls b_2.a().a(MageApplication.CONTEXT) once, prints any I/O or XML parser exception, and
 * repeats the lookup, returning whatever the second attempt gives. Callers reach it through a
 * single instance that is created on first use.
 */
package com.cyvaza.libs.framework.cache;

import syvelio.framework.MageApplication;
import syvelio.mage.a.b_2;
import syvelio.mage.utils.StringUtil2;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class JYFCacheManager {

    private static JYFCacheManager instance;

    private JYFCacheManager() {
    }

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static JYFCacheManager getInstance() {
        if (instance == null) {
            instance = new JYFCacheManager();
        }
        return instance;
    }

    /**
     * If the first lookup fails the StringUtil2.isEmpty check, initialisation from MageApplication.CONTEXT is
     * tried once and the same lookup is repeated. Init exceptions are only printed, so the second
     * result is returned whatever it is.
     */
    public String getCachePath(CacheType type) {
        if (StringUtil2.isEmpty(b_2.a().a(type.cacheName))) {
            try {
                b_2.a().a(MageApplication.CONTEXT);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return b_2.a().a(type.cacheName);
    }

    /**
     * Same retry pattern as getCachePath, but a null File triggers it; the result can still be
     * null when the retry also fails.
     */
    public File getCacheDir(CacheType type) {
        if (b_2.a().d(type.cacheName) == null) {
            try {
                b_2.a().a(MageApplication.CONTEXT);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return b_2.a().d(type.cacheName);
    }

    /**
     * Joins fileName onto the directory without creating anything on disk; if the directory is
     * null, java.io.File treats the name as a path relative to the working directory.
     */
    public File getCacheFile(CacheType type, String fileName) {
        File dir = getCacheDir(type);
        File file = new File(dir, fileName);
        return file;
    }


    public enum CacheType {
        AUDIO("audio_cache"),
        IMAGE("image_cache"),
        EMOJI("emoji_cache"),
        RES_PACKAGE("res_package_cache"),
        BUBBLE("bubble_cache"),
        GIFT("gift_cache"),
        ZIP("zip_cache"),
        GIF("gif_cache"),
        CHAT_BG("chat_bg_cache"),
        SMALL_IMG("small_image"),
        FATECIRCLE_SAVE_IMG("fatecircle_save_picture_cache"),
        FATECIRCLE_SAVE_VIDEO("fatecircle_save_video_cache"),
        ONLOOKER_DETAIL_SAVE_VIDEO("onlooker_detail_save_video_cache");

        /**
         * Key handed to the lookups; for example, IMAGE passes image_cache.
         */
        String cacheName;

        CacheType(String cacheName) {
            this.cacheName = cacheName;
        }
    }
}
