/*
 * Shows a web page inside this fragment by lazily adding a BrowserX5Fragment child the first time
 * the fragment becomes visible, using the URL stored in CacheStore under "numerology". Page show
 * is reported in onCreate and page exit on leave. A browser reload broadcast naming page
 * "square_2601" reloads that child with the stored URL, plus query parameters built from the
 * broadcast's "external" JSON.
 */
package com.cyvaza.lib.square.v2.dynamicmain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import syvelio.app.base.template.callback.FragmentLifecycleListener;
import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserLauncher;
import com.cyvaza.sdk.browser.ui.fragment.BrowserX5Fragment;

import java.util.Iterator;

import org.json.JSONObject;

public class NNumerologyFragment extends JYFFragmentTemplate {

    //要加载的浏览器Fragment
    private BrowserX5Fragment browserFragment;
    //是否已经加载过页面
    private boolean pageLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addLifecycleListener(new FragmentLifecycleListener() {
            @Override
            public void onLeave() {
                // 上报页面退出
                SpmReporter.reportPageExit(getActivity(), "square_2601", "命理界面退出");

            }

            @Override
            public void onEnter() {
            }
        });

        // Registering the action with the base template is what routes that broadcast to
        // onBroadcastReceived.
        addBroadcastAction("com.cyvaza.sdk.browser.reload_page");
        // 上报页面展示
        SpmReporter.reportPageShow(getActivity(), "square_2601", "命理界面展示");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_square_numerology_layout, container, false);
        addVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                if(pageLoaded) {
                    // 已经加载了内容，就不执行下面的代码
                    return;
                }
                // The child exists only after the first visible callback, so reload broadcasts
                // arriving earlier are dropped by the null check below.
                browserFragment = BrowserLauncher.INSTANCE.createFragment();

                Bundle bundle = new Bundle();

                String numerology_url = CacheStore.getInstance().getString("numerology");
                bundle.putString("url", numerology_url);
                bundle.putBoolean("showBanner", false);
                bundle.putBoolean("showProgress", false);
                browserFragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                // The child is placed into R.id.container and tagged with its class name.
                fragmentTransaction.add(R.id.container, browserFragment, browserFragment.getClass().getName());
                fragmentTransaction.commit();


                pageLoaded = true;

            }

            @Override
            public void onInvisible() {

            }
        });

        return view;
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        try {
            if ("com.cyvaza.sdk.browser.reload_page".equals(action)) {
                String pageId = intent.getStringExtra("pageId");
                String external = intent.getStringExtra("external");
                Logger.debug("NNumerologyFragment——pageId",pageId);
                // Only reloads addressed to "square_2601" act, and only once the browser child has
                // been created.
                if ("square_2601".equals(pageId) && null != browserFragment) {
                    String newUrl = CacheStore.getInstance().getString("numerology");
                    if(newUrl==null||StringUtil2.isEmpty(newUrl)){
                        return;
                    }
                    // An empty or "{}" external loads the stored URL unchanged. Otherwise each key
                    // becomes key=value, joined by "&" after a "?" in the order keys() returns:
                    // {"a":"1","b":"2"} gives base?a=1&b=2.
                    if (!StringUtil2.isEmpty(external) && !external.equals("{}")) {
                        StringBuilder strBuilder = new StringBuilder(newUrl);
                        JSONObject jsonObject = new JSONObject(external);
                        Iterator iterator = jsonObject.keys();
                        strBuilder.append("?");
                        boolean firstParam = true;
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            // 多个参数之间用&分隔
                            if (!firstParam) {
                                strBuilder.append("&");
                            }
                            firstParam = false;
                            strBuilder.append(key);
                            strBuilder.append("=");
                            strBuilder.append(jsonObject.getString(key));
                        }
                        newUrl = strBuilder.toString();
                    }
                    Logger.debug("NNumerology","需要刷新的URL："+newUrl);
                    browserFragment.loadUrl(newUrl);
                }
            }
        }catch (Exception e){
            // Any failure, such as external not being valid JSON, is printed and leaves the
            // current page as it was.
            e.printStackTrace();
        }

    }
}
