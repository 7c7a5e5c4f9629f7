package com.cyvaza.lib.profile.activity;

/**
 * 选择标签：与兴趣选择同一页面（标签组、已选标签头部、保存），由标签行以 "SelectTagActivity" 跳转打开
 */
public class SelectTagActivity extends SelectInterestActivity {
}
