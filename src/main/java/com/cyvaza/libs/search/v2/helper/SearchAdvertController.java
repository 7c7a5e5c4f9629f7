/*
 * Fetches adverts for a search result page and puts them into the page's view model. Requests go
 * out through a FeedAdvertRequestPresenter, which reports back to this object's onListLoaded and
 * onFinished. onListLoaded sends the single result-row advert to addAdvertToResult and feed
 * adverts to handleAdverts, which passes any sdk_chuanshanjia entries through a CsjAdLoader and
 * retries those that fail. pendingTasks holds at most one position, which limits enqueueRequest to
 * one feed request at a time. Its entry is removed when an SDK advert loads, when a batch has no
 * SDK adverts, or when a request finishes.
 */
package com.cyvaza.libs.search.v2.helper;

import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.CsjAdLoader;
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter;
import com.cyvaza.libs.framework.util.AdUtil;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

/**
 * <p>Title: SearchAdvertController</p>
 * <p/>
 * <p>Description: 广告控制器 </p>
 */
public class SearchAdvertController implements AdvertDataCallback {

    // 搜索结果页面
    private SearchResultBaseV2Fragment fragment;

    private FeedAdvertRequestPresenter advertLoader;
    private CsjAdLoader advertHelper;
    /**
     * Capacity one: offer fails while a position is still queued, so a second enqueueRequest made
     * before a poll sends nothing.
     */
    private LinkedBlockingQueue<String> pendingTasks = new LinkedBlockingQueue<>(1);

    public SearchAdvertController(SearchResultBaseV2Fragment viewFragment) {
        // 拿到页面
        this.fragment = viewFragment;
        // 创建加载器
        advertLoader = new FeedAdvertRequestPresenter(this);
        // 创建穿山甲Helper
        advertHelper = new CsjAdLoader();
    }

    public void loadAdvert(SearchResultBaseV2Fragment viewFragment) {
        // This request bypasses pendingTasks, so a feed request in flight never holds it back.
        advertLoader.requestAd(viewFragment, "product_1001_a06");
    }

    /**
     * 加载自家广告
     */
    private synchronized void addAdvertToResult(ArrayList<JYFAdvert> adverts) {
        SearchResultBean item = new SearchResultBean();
        // Only the first advert in the list becomes the row, placed with rank position 9.
        // SearchResultSelector treats only rank position 0 as selectable, so this row cannot be
        // picked.
        item.setRankPosition(9);
        item.isAd = true;
        item.advert = adverts.get(0);
        fragment.getViewModel().addItem(item);
        fragment.getViewModel().refresh();
    }

    public void enqueueRequest(SearchResultMainV2Fragment viewFragment, String position) {
        boolean offer = pendingTasks.offer(position);
        Logger.print("信息流任务：加入 >>>" + offer);
        if (offer) {
            advertLoader.requestAd(viewFragment, position);
        }
    }

    @Override
    public void onListLoaded(ArrayList<JYFAdvert> data, boolean isCache) {
        if (data == null || data.size() == 0) {
            return;
        }

        // The branch is chosen from the first advert's location only; a list with any other
        // location is dropped.
        if ("product_1001_a06".equals(data.get(0).location)) {
            addAdvertToResult(data);
        } else if ("product_1701_a04".equals(data.get(0).location)) {
            handleAdverts(data, isCache);
        }
    }

    /**
     * 处理广告们
     */
    private synchronized void handleAdverts(ArrayList<JYFAdvert> result, boolean isRetry) {
        if (fragment.getViewModel() == null) {
            return;
        }
        // 1.在加载广告前，先清理一下之前的广告 (not for a retry's result, which keeps the loaded ads)
        if (!isRetry) {
            // isRetry is the isCache flag passed by onListLoaded. When it is false, the adverts
            // already in the view model are discarded before this batch is added.
            fragment.getViewModel().getAdverts().clear();
        }

        // 2.首先分离出需要向SDK进行后续操作的广告，和不需要的广告
        ArrayList<JYFAdvert> sdkAdverts = new ArrayList<>();
        // Every non-SDK advert is shown at once, each followed by its own refresh. SDK adverts
        // wait until CsjAdLoader reports back through the callback below.
        for (JYFAdvert advert : result) {
            // 如果是SDK广告就从SDK系列拉取
            if (advert.ad_server.equals("sdk_chuanshanjia")) {
                sdkAdverts.add(advert);
            } else {
                fragment.getViewModel().getAdverts().add(advert);
                fragment.getViewModel().refresh();
            }
        }

        // 3.如果SDK广告不为空，就逐个通知SDK
        if (sdkAdverts.size() > 0) {
            for (int i = 0; i < sdkAdverts.size(); i++) {
                JYFAdvert advert = sdkAdverts.get(i);
                advertHelper.loadAd(advert);
                advertHelper.setListener(new CsjAdLoader.AdLoadCallback() {
                    @Override
                    public void onAdLoaded(JYFAdvert adData) {
                        if (fragment.getViewModel() != null) {
                            fragment.getViewModel().getAdverts().add(adData);
                            fragment.getViewModel().refresh();
                        }
                        // 移除一个任务
                        Logger.print("信息流任务：移除 >>>" + pendingTasks.poll());
                    }

                    @Override
                    public void onAdFailed(JYFAdvert adData) {
                        // 如果fragment为空，就不走下面的逻辑了
                        if (fragment == null) {
                            return;
                        }

                        // Missing marks become empty strings, so the retry parameters always carry
                        // both keys.
                        String bootMark = AdUtil.getBoot();
                        if (StringUtil2.isEmpty(bootMark)) {
                            bootMark = "";
                        }

                        String updateMark = AdUtil.getUpdate();
                        if (StringUtil2.isEmpty(updateMark)) {
                            updateMark = "";
                        }

                        // 在广告加载失败时执行，广告加载失败重试三次
                        try {
                            // While the count is below 3, one more request is sent and the count
                            // rises by one, so retries stop once it reaches 3. req_no carries the
                            // count before the increment; for example, it is 1 on the request that
                            // raises the count to 2.
                            if (adData.requestNum < 3) {
                                JSONObject object = new JSONObject();
                                object.put("index", adData.index);
                                object.put("page_position_ad", adData.page_position_ad);
                                object.put("req_no", adData.requestNum);
                                object.put("update_mark", updateMark);
                                object.put("boot_mark", bootMark);
                                adData.requestNum++;
                                // The retry uses the same location, so its result returns through
                                // onListLoaded into handleAdverts, flagged as a retry so that the
                                // ads already loaded stay.
                                advertLoader.requestAdWithParams(fragment, "product_1701_a04", object.toString(), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // 移除一个任务
            Logger.print("信息流任务：移除 >>>" + pendingTasks.poll());
        }
    }

    /**
     * Each finished request frees the pendingTasks slot, whatever error text it carries.
     */
    @Override
    public void onFinished(String error_msg, boolean isSDKRequest) {
        // 移除一个任务
        Logger.print("信息流任务：移除 >>>" + pendingTasks.poll());
        Logger.print("自己服务器的广告请求返回Error" + error_msg);
    }
}
