package com.cyvaza.lib.square.v2.viewholdtemplate.listener;

import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;

/**
 * 图片被点击，就会出发此接口
 */
public interface ImageClickListener {

    /**
     * 返回是否拦截接口，返回true，拦截，默认跳转动作不执行，返回false，不拦截，默认跳转动作正常执行
     */
    boolean interceptClick(NDynamicImageInfo imageInfo, int position);

}
