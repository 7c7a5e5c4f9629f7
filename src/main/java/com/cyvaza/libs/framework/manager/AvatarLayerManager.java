/*
 * Decides when to show an avatar-upload prompt, waiting until three static flags are all true:
 * prompt data returned, profile data returned, and an open call made. Whichever of the two setters
 * or the open methods runs last triggers the display. The match path shows the prompt at most once
 * per calendar day per uid, using a cached timestamp. The mine path shows it at most three times
 * per uid, using a cached counter. The flags are static, so every caller of the singleton shares
 * them.
 */
package com.cyvaza.libs.framework.manager;

import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DateUtil;

import com.cyvaza.libs.framework.cache.LoginCache;

public class AvatarLayerManager {

    /**
     * Created lazily by getInstance under a class lock; the second null check stops two threads
     * from each building an instance.
     */
    private static AvatarLayerManager instance;

    /**
     * 弹层信息是否返回
     */
    private static boolean layerInfoIsReturn;

    /**
     * 资料是否返回
     */
    private static boolean infoIsReturn;

    /**
     * 是否调用了open
     */
    private static boolean isCallOpen;

    /**
     * Set by each open call and passed on to AvatarLayerLauncher; the last open call wins.
     */
    private Class layerTargetClass;

    private Class layerFallbackClass;

    private AvatarLayerManager() {

    }

    /**
     * Logs the three flags on every call, so each lookup leaves a record of how far the gating has
     * got.
     */
    public static AvatarLayerManager getInstance() {
        if (instance == null) {
            synchronized (AvatarLayerManager.class) {
                if (instance == null) {
                    instance = new AvatarLayerManager();
                }
            }
        }

        Logger.info("AvatarLayerManager", "getInstance==layerInfoIsReturn=" + layerInfoIsReturn + "====infoIsReturn=" + infoIsReturn + "====isCallOpen=" + isCallOpen);
        return instance;
    }

    /**
     * Passing false clears the flag and blocks later display until it is set again; a later setter
     * call always takes the match path, never the mine path.
     */
    public void setLayerInfoIsReturn(boolean isReturn) {
        layerInfoIsReturn = isReturn;
        if (layerInfoIsReturn && infoIsReturn && isCallOpen) {
            Logger.info("AvatarLayerManager", "setLayerInfoIsReturn==layerInfoIsReturn=" + layerInfoIsReturn + "====infoIsReturn=" + infoIsReturn + "====isCallOpen=" + isCallOpen);
            showLayerIfNeeded();
        }
    }

    public void setInfoIsReturn(boolean isReturn) {
        infoIsReturn = isReturn;
        if (layerInfoIsReturn && infoIsReturn && isCallOpen) {
            Logger.info("AvatarLayerManager", "setInfoIsReturn==layerInfoIsReturn=" + layerInfoIsReturn + "====infoIsReturn=" + infoIsReturn + "====isCallOpen=" + isCallOpen);
            showLayerIfNeeded();
        }
    }

    /**
     * Shows at once only if both data flags are already true; otherwise the later setter call does
     * it.
     */
    public void openInMatchFragment(Class targetClass, Class fallbackClass) {
        isCallOpen = true;
        this.layerTargetClass = targetClass;
        this.layerFallbackClass = fallbackClass;
        if (layerInfoIsReturn && infoIsReturn) {
            Logger.info("AvatarLayerManager", "openInMatchFragment==layerInfoIsReturn=" + layerInfoIsReturn + "====infoIsReturn=" + infoIsReturn + "====isCallOpen=" + isCallOpen);
            showLayerIfNeeded();
        }

    }

    /**
     * 个人中心弹层，每个用户最多展示三次
     */
    public void openInMineFragment(Class targetClass, Class fallbackClass) {
        isCallOpen = true;
        this.layerTargetClass = targetClass;
        this.layerFallbackClass = fallbackClass;
        if (layerInfoIsReturn && infoIsReturn) {
            // Only this call reaches the mine path with its three-show limit.
            showMineLayerIfNeeded();
        }

    }


    /**
     * 如果需要，弹弹层
     */
    private void showLayerIfNeeded() {
        // Does nothing for a logged-out user.
        if (LoginCache.isLoggedIn()) {
            long layer_show_time = CacheStore.getInstance().getLong(LoginCache.getUid(), "layer_show_time");
            // When skipped because it was shown today or the user's avatarStatus is nonzero, the
            // timestamp is still refreshed to now.
            if (DateUtil.isSameDay(layer_show_time, System.currentTimeMillis()) || LoginCache.getUser().avatarStatus != 0) {
                CacheStore.getInstance().putLong(LoginCache.getUid(), "layer_show_time", System.currentTimeMillis());
                return;
            }


            new AvatarLayerLauncher().showMatchLayer(layerTargetClass, layerFallbackClass);
            CacheStore.getInstance().putLong(LoginCache.getUid(), "layer_show_time", System.currentTimeMillis());
        }

    }

    private void showMineLayerIfNeeded() {
        // The counter is keyed per uid; for example, a stored 2 passes the check, shows the prompt
        // and saves 3, after which 3 < 3 fails for good.
        int count = CacheStore.getInstance().getInt("avatarLayerInMine", "avatarLayerInMine_" + LoginCache.getUid());
        if (LoginCache.isLoggedIn() && LoginCache.getUser().avatarStatus == 0 && count < 3) {
            new AvatarLayerLauncher().showMineLayer(layerTargetClass, layerFallbackClass);
            count++;
            CacheStore.getInstance().putInt("avatarLayerInMine", "avatarLayerInMine_" + LoginCache.getUid(), count);
        }
    }


}
