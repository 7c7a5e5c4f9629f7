/*
 * Shows the live verification screen: a banner with a back button, a fixed list of perks and a
 * section for ID card, sesame and Ali real-person verification. Each time the screen resumes, it
 * shows a progress dialog and asks AuthInfoLoader for the current user's info. onUserInfoRefreshed
 * then stores the result in UserCache, closes the dialog and calls refreshAuthStatus, which reads
 * the status fields back from the cache and sets up the verification button. Server replies arrive
 * through handleResponse, which either chains a further API request or hands the JSON to
 * ActionDispatcher, and onLiveAuthSuccess closes the screen.
 */
package com.cyvaza.framework.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.entry.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.request.userinfo.AuthInfoLoader;
import com.cyvaza.global.SessionHelper;
import com.cyvaza.live.sdk.base.ui.style.ViewStyler;
import com.cyvaza.request.builder.RequestBuilder;
import com.cyvaza.request.task.ApiTask;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveAuthActivity extends JY_Activity implements BannerCallback, DataLoadListener, LiveAuthCallback
{
    private RecyclerView authDescList;

    private LinearLayout idCardLayout, sesameLayout;

    private TextView idCardStatusText, sesameStatusText;

    private TextView termsText;

    private TextView noneButton;

    private TextView sesameNewButton;

    /**
     * Keeps its previous value when the cached user has no authInfo, because refreshAuthStatus
     * only overwrites it when authInfo exists.
     */
    private int idCardStatus;

    int sesameStatus;

    private int aliAuthEnabled;//是否开启阿里认证

    /**
     * Returns the activity itself as the Context the callback interfaces require.
     */
    @Override
    public Context getContext()
    {
        return this;
    }

    /**
     * 给authDescList做适配器
     */
    private class AuthDescAdapter extends RecyclerView.Adapter
    {
        private List<String> descriptions;

        public AuthDescAdapter(List<String> descriptionList)
        {
            descriptions = descriptionList;
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as zero rows instead of throwing.
            return descriptions == null ? 0 : descriptions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            AuthDescViewHolder authHolder = (AuthDescViewHolder) holder;

            authHolder.contentText.setText(descriptions.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflating with a null parent means the row root's layout attributes from the XML are
            // not applied against the RecyclerView.
            View rootView = View.inflate(LiveAuthActivity.this, R.layout.jy_live_ui_holder_auth_desc, null);

            return new AuthDescViewHolder(rootView);
        }
    }

    private class AuthDescViewHolder extends RecyclerView.ViewHolder
    {
        public TextView contentText;

        public AuthDescViewHolder(View itemView)
        {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.auth_desc_content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_live_activity_live_auth, null);
        setContentView(rootView);
        // 需要初始化
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, rootView);
        presenter.setBannerColor(Color.WHITE);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_live_auth);


        // Only the layout manager is attached here; the adapter is set later in refreshAuthStatus,
        // once user data has loaded.
        authDescList = (RecyclerView) findViewById(R.id.live_auth_desc);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        authDescList.setLayoutManager(manager);

        idCardLayout = (LinearLayout) findViewById(R.id.live_auth_idcard_layout);
        sesameLayout = (LinearLayout) findViewById(R.id.live_auth_sesame_layout);

        idCardStatusText = (TextView) findViewById(R.id.live_auth_idcard_status);
        sesameStatusText = (TextView) findViewById(R.id.live_auth_sesame_status);

        termsText = (TextView) findViewById(R.id.live_auth_terms_txt2);
        noneButton = (TextView) findViewById(R.id.live_none_btn);
        sesameNewButton= (TextView) findViewById(R.id.live_auth_sesame_layout_new);
        // ViewStyler is applied only when the layout contains this view.
        if (sesameNewButton != null) {
            ViewStyler.apply(sesameNewButton);
        }


    }

    /**
     * Rebuilds the perk list and reapplies the cached verification state to the button. It reads
     * UserCache.getUser() directly, so it is called from onUserInfoRefreshed after the loaded user
     * has been stored.
     */
    private void refreshAuthStatus()
    {
        List<String> descriptions = new ArrayList<>();

        descriptions.add("免费视频相亲交友次数");
        descriptions.add("免费视频相亲连麦次数");
        descriptions.add("点亮专属实名标识");
        descriptions.add("更多推荐展示机会");

        // A new adapter is created on every refresh and replaces the previous one.
        AuthDescAdapter adapter = new AuthDescAdapter(descriptions);
        authDescList.setAdapter(adapter);

        if (UserCache.getUser() != null && UserCache.getUser().authInfo != null)
        {
            idCardStatus = UserCache.getUser().authInfo.idCardStatus;// 身份证号状态
        }

        Logger.debug("idcardStatus=" + idCardStatus);


        sesameStatus = UserCache.getUser().sesameStatus;//芝麻状态

        Logger.debug("seseamStatus="+sesameStatus);

        aliAuthEnabled = UserCache.getUser().aliAuthStatus;

        sesameNewButton.setVisibility(View.VISIBLE);
        // A value of 1 greys the button out, shows a notice that Ali real-person verification is
        // already on and attaches no click listener in this branch. Any other value restyles the
        // button as active and attaches AuthButtonClickListener.
        if (aliAuthEnabled == 1)
        {
            sesameNewButton.setBackgroundResource(R.drawable.jy_live_shape_auth_btn_disable);
            sesameNewButton.setTextColor(Color.parseColor("#999999"));
            sesameNewButton.setText("阿里实人认证已开启");
        } else
        {
            sesameNewButton.setBackgroundResource(R.drawable.jy_live_shape_auth_btn);
            if (sesameNewButton != null) {
                ViewStyler.apply(sesameNewButton);
            }
           sesameNewButton.setOnClickListener(new AuthButtonClickListener(this));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the status. The dialog
        // shown here is dismissed in onUserInfoRefreshed or in onRequestError.
        ProgressDialogUtil.show(this);
        new AuthInfoLoader(this).load(this, UserCache.getUser().uid, 0, "", SessionHelper.getRequestSource());
    }

    @Override
    public void onClick(View v, int position)
    {
        // Only the banner's left button is handled, and other banner clicks are ignored.
        if (v.getId() == R.id.banner_btn_left1)
        {
            finish();
        }
    }

    @Override
    public void onUserInfoRefreshed(UserInfo userInfo)
    {
        // 刷新成功
        UserCache.setUser(userInfo);
        Logger.debug("刷新用户信息成功");
        ProgressDialogUtil.dismiss();

        refreshAuthStatus();

    }

    @Override
    public void onEmpty()
    {
    }

    @Override
    public void showError(String message)
    {
        ToastUtils.show(message, false);
    }

    @Override
    public void handleResponse(JSONObject requestObject)
    {
        // optString returns an empty string when go is missing, so equals is never called on null.
        // Code 999010 sends the same JSON on as a new ApiTask whose success goes to
        // ApiSuccessListener; every other code, including an empty one, goes to ActionDispatcher.
        String nextHandleCode = requestObject.optString("go");
        if (nextHandleCode.equals("999010"))
        {
            ((ApiTask) new RequestBuilder<>(nextHandleCode)
                    .withJson(requestObject))
                    .setCallback(new ApiSuccessListener(this))
                    .execute(this);
        } else
        {
            ActionDispatcher.dispatch(this, requestObject);
        }
    }

    @Override
    public void onRequestError(String rusultMsg)
    {
        // Closes the dialog opened in onResume before showing the failure message.
        ProgressDialogUtil.dismiss();
        ToastUtils.show(rusultMsg, false);
    }

    @Override
    public void onLiveAuthSuccess(String skipPath)
    {
        Logger.debug("onLiveAuthSuccess");
        // 实名通过
        ToastUtils.show(skipPath, true);
        finish();

        // Logs the link_path extra from the launching intent after finish has been requested,
        // since finish does not end this method.
        Logger.log("Coder", "LiveAuth.link_path=" + IntentHelper.getString("link_path", getIntent()));
    }

    @Override
    public void needShowProgress()
    {
        // Maps the callback's progress requests onto the base activity's loading indicator, which
        // is separate from the ProgressDialogUtil dialog used for the info load.
        showLoading2();
    }

    @Override
    public void needDismissProgress()
    {
        dismissLoading2();
    }
}
