package com.cyvaza.libs.search.v2.helper;

import syvelio.framework.activity.MageActivity;

/**
 * 读取以attestation_filter_data.xml结尾的本地筛选项文件（与个人信息筛选项同一格式）
 */
public class AttestationFilterParser extends PersonalInfoFilterLoader {

    @Override
    protected String fileSuffix() {
        return "attestation_filter_data.xml";
    }

    public void loadAttestationFilters(MageActivity activity) {
        loadFilterFiles(activity);
    }
}
