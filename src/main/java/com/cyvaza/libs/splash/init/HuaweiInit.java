/*
 * Resolves an install channel from an app-store content provider and pushes it into InitConfig2,
 * running as an androidx.startup initializer. create delegates to initialize2, which first reads
 * CacheStore under CHANNEL_CACHE_KEY. A cached value other than "0" is applied directly, and an
 * empty cache triggers queryChannelInfo. That query reads a JSON string from the provider cursor,
 * applies its channel field and calls reportAttribution. The report's success callback writes the
 * channel into the cache, so later launches skip the query.
 */
package com.cyvaza.libs.splash.init;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import syvelio.mage.log.Logger;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.init.BaseInitializer;
import com.cyvaza.libs.framework.init.InitConfig2;
import com.cyvaza.libs.framework.request.RequestFactory;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为初始化
 */

public class HuaweiInit extends BaseInitializer {

    private final String channel = "";
    private final String PACKAGE_NAME = "com.sampleapp";
    /**
     * Provider path queried with PACKAGE_NAME as the only selection argument; the column indexes
     * below address the first row of its cursor.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private static final int INDEX_REFERRER = 0;
    private static final int INDEX_ENTER_TIME = 1;
    private static final int INDEX_DOWNLOAD_TIME = 2;
    /**
     * Index 3 is never read; the track id column is at 4, which is why queryChannelInfo needs more
     * than four columns before reading it.
     */
    private static final int INDEX_TRACK_ID = 4;
    private final String CHANNEL_CACHE_KEY = "huaweiChannelStatistical";

    @Override
    public boolean requiresNetwork() {
        return isEnabled();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        return this.initialize2(context);
    }

    @NonNull
    @Override
    public String initialize2(@NonNull Context context) {

        Logger.debug("", "初始化华为智能分包");
        super.initialize2(context);

        // A cached "0" counts as resolved: it skips both the provider query and the InitConfig2
        // update, so a channel of "0" is looked up once and then left alone.
        String cacheChannel = CacheStore.getInstance().getString(CHANNEL_CACHE_KEY);
        if (!StringUtil2.isEmpty(cacheChannel)) {
            if (!cacheChannel.equals("0")){
                InitConfig2.INSTANCE.setValue(cacheChannel);
            }
        } else {
            queryChannelInfo(context);
        }
        return "华为智能分包归因初始化";
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    /**
     * Posts sss, the raw provider JSON, to the attribution endpoint. channelId is cached only on
     * success, so a failed report leaves the cache empty and the provider is queried again on the
     * next launch.
     */
    public void reportAttribution(@NotNull Context context, String sss, String channelId) {
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI_HOST + "Api/Reglogin/hwAdReport")
                .setRequestDesc("")
                .bind(context)
                .addParam("platform", "sampleapp")
                .addParam("packageName", "com.sampleapp")
                .addParam("other", sss)
                .addBaseParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onSuccess(DownloadResult result, String content) {
                        Logger.debug("");
                        CacheStore.getInstance().putString(CHANNEL_CACHE_KEY, channelId);
                    }

                    @Override
                    public boolean onError(DownloadResult result, String content) {
                        return false;
                    }
                });
    }

    private String queryChannelInfo(Context context) {

        String jsonInfo = null;
        Uri parse = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = context.getContentResolver();
        String[] args = {PACKAGE_NAME};
        Cursor cursor = null;
        try {
            // The selection is null and args carries the package name as selection arguments; how
            // the provider matches it is up to the provider.
            cursor = resolver.query(parse, null, null, args, null);
            if (cursor != null) {
                // The moveToFirst result is not checked; on an empty cursor the getString calls
                // throw, the catch below absorbs it, and jsonInfo stays null.
                cursor.moveToFirst();
                Log.i("", "packageName=" + PACKAGE_NAME);
                int columnCount = cursor.getColumnCount();
                // A cursor with five or more columns carries the JSON in the track id column.
                // Three or four columns carry it in column 0, and fewer columns yield nothing.
                if (columnCount > 4) {
                    String referrer = cursor.getString(INDEX_REFERRER);
                    String enterAgTime = cursor.getString(INDEX_ENTER_TIME);
                    String downloadTime = cursor.getString(INDEX_DOWNLOAD_TIME);
                    String trackId = cursor.getString(INDEX_TRACK_ID);

                    jsonInfo = cursor.getString(INDEX_TRACK_ID);

                    Log.i("", "referrer=" + referrer);
                    Log.i("", "enter appgallery time=" + enterAgTime);
                    Log.i("", "donwload time=" + downloadTime);
                    Log.i("", "track id=" + trackId);
                } else if (columnCount > 2) {
                    String referrer = cursor.getString(0);
                    jsonInfo = referrer;
                    Log.i("", "referrer=" + referrer);
                    Log.i("", "enter appgallery cursor.getString(INDEX_ENTER_AG_TIME)");
                    Log.i("", "donwload cursor.getString(INDEX_START_DOWNLOAD_TIME)");
                } else {
                    Log.e("", "appgallery not support");
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }


        try {
            // Missing data returns null without writing the cache, so the next launch queries
            // again.
            if (TextUtils.isEmpty(jsonInfo)) {
                Log.i("", "华为获取分包信息为空");
                return null;
            }

            JSONObject json = new JSONObject(jsonInfo);
            // getString throws JSONException when "channel" is absent, which skips the report and
            // falls through to return jsonInfo.
            String channel = json.getString("channel");

            if (!TextUtils.isEmpty(channel) && !channel.equals("0")) {
                InitConfig2.INSTANCE.setValue(channel);
            }

            // The report is sent whatever the channel value is, including "0", which is then
            // cached on success.
            reportAttribution(context, jsonInfo, channel);

            Log.i("", "json channel id=" + channel);
            Log.i("", "json callback=" + json.get("callback"));
            Log.i("", "json taskid=" + json.get("taskid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the raw JSON string; initialize2 does not use the result.
        return jsonInfo;

    }
}
