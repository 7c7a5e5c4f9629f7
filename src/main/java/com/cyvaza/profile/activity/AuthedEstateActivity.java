/*
 * Shows a property authentication record passed in the intent as authBean, either the viewer's own
 * or another user's. onCreate sets up the banner and views, then reads uid and authBean. For
 * another user it shows the auth stub and a right banner text; for the viewer's own record it
 * shows the share checkbox. showAuthInfo then sets the checkbox and loads the image, or shows the
 * no-data stub. When the owner toggles the checkbox, updateShare sends the new flag through a
 * lazily created AuthSharePresenter. onUpdateSuccess writes the new isShare into the cached user's
 * authInfoJson under key "268", saves the user, posts an EventBus event and closes the screen.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builders.PageJumpBuilder;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cyvaza.util.JsonUtils;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.profile.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 描述：房产认证已认证界面
 */
public class AuthedEstateActivity extends JY_Activity implements BannerListener, com.cyvaza.profile.behavior.AuthShareBehavior {

    private RatioRelativeLayout authLayout;
    private ImageView authImage;
    private CheckBox publicCheckBox;

    private ViewStub noDataStub;
    private ViewStub authStub;
    private long uid;
    private AuthServiceBean authBean;
    private com.cyvaza.profile.presenter.AuthSharePresenter estatePresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_my_home_activity_estate_authed,null);
        setContentView(rootView);
        //初始化Banner
        JY_BannerPresenter banner = new JY_BannerPresenter(this, rootView);
        banner.setBannerBackgroundColor(Color.WHITE); //设置bannder底色
        banner.setTitleColor(getResources().getColor(R.color.deep_red)); //设置bannder文字
        banner.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);//设置返回键图标
        banner.setTitle(R.string.jy_my_home_estate_info);//设置标题
        initViews();


        // Missing uid defaults to 0; both 0 and the cached login uid are treated as the viewer's
        // own record.
        uid = JumpParams.getLong("uid",getIntent(),0L);


        // authBean may be null; showAuthInfo then changes neither the checkbox state nor the image
        // area.
        authBean = (AuthServiceBean) getIntent().getSerializableExtra("authBean");
        // For another user, setting the ViewStub VISIBLE inflates its layout, and the share
        // checkbox is hidden.
        if(uid!=0 && uid!= UserCache.getUid()){
            //如果不是本人
            authStub.setVisibility(View.VISIBLE);
            publicCheckBox.setVisibility(View.GONE);
            banner.setRightText(R.string.jy_my_home_jump_my_auth);
        }else{
            //如果是本人,显示勾选框
            publicCheckBox.setVisibility(View.VISIBLE);
            authStub.setVisibility(View.GONE);
        }


        // Must run after uid and authBean are read, because it branches on both.
        showAuthInfo();
    }

    private void initViews(){

        authLayout = (RatioRelativeLayout) findViewById(R.id.rrl_auth_img);
        authImage = (ImageView) findViewById(R.id.iv_img);
        publicCheckBox = (CheckBox) findViewById(R.id.cx_public);
        noDataStub = (ViewStub) findViewById(R.id.view_stub_nodata);
        authStub = (ViewStub) findViewById(R.id.view_stub);

    }

    private void showAuthInfo() {
        if(authBean!=null){
            //如果是本人，显示勾选框
            if(uid == 0 || uid ==UserCache.getUid()){
                // isShare 1 checks the box; any other value leaves it unchecked.
                if(authBean.isShare == 1){
                    publicCheckBox.setChecked(true);
                }else{
                    publicCheckBox.setChecked(false);
                }
                // The listener is attached after setChecked, so restoring the initial state does
                // not send an update request.
                publicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        //更新是否展示出来
                        if(isChecked){
                            updateShare(1);
                        }else{
                            updateShare(0);
                        }
                    }
                });
            }

            // A non-empty image url shows the center-cropped image with a cross-fade; an empty one
            // swaps in the no-data stub instead.
            if (!StringUtils.isEmpty(authBean.imageUrl)) {
                authLayout.setVisibility(View.VISIBLE);
                noDataStub.setVisibility(View.GONE);
                Glide.with(this).load(authBean.imageUrl).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(authImage);
            } else {
                authLayout.setVisibility(View.GONE);
                noDataStub.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 closes the screen. Position 6 opens MyAuthFragment and then finishes, so the
        // jump replaces this screen.
        if (position == 0) finish();

        if (position == 6) {
            //跳转至我的认证页面
            PageJumpBuilder.create("MyAuthFragment").go(this);
            finish();
        }

    }

    @Override
    public void onRetry() {

    }

    /**
     * sure is 1 to share and 0 to hide. The presenter is created on first use and reused; 16 is
     * passed through unchanged.
     */
    private void updateShare(int sure){
        if(estatePresenter==null){
            estatePresenter = new com.cyvaza.profile.presenter.AuthSharePresenter(this);
        }
        estatePresenter.update(this,16,sure);
    }

    @Override
    public void onUpdateSuccess() {
        //修改成功后修改本地缓存并更新列表展示
        try {
            // Takes the cached user's authInfoJson, sets isShare on the object under "268" to
            // match the checkbox, and writes the string back before saving. Malformed JSON lands
            // in the catch, and the activity stays open.
            JSONObject cache = new JSONObject(UserCache.getUser().authInfoJson);
            JSONObject child = JsonUtils.getJSONObject(cache,"268");
            child.put("isShare",publicCheckBox.isChecked()?1:0);
            cache.put("268",child);
            UserCache.getUser().authInfoJson = cache.toString();
            UserCache.saveUser(UserCache.getUser());
            // Posts an empty string tagged com.cyvaza.update.identify so EventBus subscribers for
            // that tag are notified of the change.
            EventBus.getDefault().post("", "com.cyvaza.update.identify");
            // The screen closes only when the cache update succeeded.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
