package com.cyvaza.framework.hongbao.callback;

import com.cyvaza.framework.hongbao.bean.HongbaoStatus;

/**
 * 红包详情与拆红包请求的结果
 */
public interface OpenCallback {

    /** 详情请求的红包状态 */
    void onHongbaoStatus(HongbaoStatus info);

    /** 详情请求失败：提示后关闭页面 */
    void onErrorFinish(String error);

    /** 拆开成功：打开红包详情页 */
    void openInfoPage(HongbaoStatus info);

    /** 拆红包失败 */
    void onOpenFailed(String error);
}
