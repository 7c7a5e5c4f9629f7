package com.cyvaza.propsmall.request;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.bean.PropGroupBean;
import com.cyvaza.propsmall.cache.MyPropsGroupManager;
import com.cyvaza.propsmall.callback.PropsListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具请求：每组（标题和道具）存入 MyPropsGroupManager 后通知页面
 */
public class MyPropsRequest {

    private final PropsListCallback callback;

    public MyPropsRequest(PropsListCallback callback) {
        this.callback = callback;
    }

    public void load(PropsListCallback callback) {
        PropAccountRequest.send(callback, PropAccountRequest.prepare(callback, "我的道具", "Api/Prop/myProps"),
                new PropAccountRequest.Store() {
                    @Override
                    public void keep(List<PropAccountBean> accounts) {
                        List<PropGroupBean> groups = new ArrayList<>();
                        for (PropAccountBean account : accounts) {
                            PropGroupBean group = new PropGroupBean();
                            group.title = account.title;
                            group.props = account.props;
                            groups.add(group);
                        }
                        MyPropsGroupManager.getInstance().setGroups(groups);
                    }
                });
    }
}
