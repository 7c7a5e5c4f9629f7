package com.cyvaza.libs.search.v2.helper;

import syvelio.framework.activity.MageActivity;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 读取以attestation_filter_data.xml结尾的本地筛选项文件（与个人信息筛选项同一格式）
 */
public class AttestationFilterParser extends PersonalInfoFilterLoader {

    public void loadAttestationFilters(MageActivity activity) {
        try {
            ArrayList<String> configs = new ArrayList<>();
            String[] children = activity.getAssets().list("");
            if (children != null) {
                for (String file : children) {
                    if (file.endsWith("attestation_filter_data.xml")) {
                        configs.add(file);
                    }
                }
            }
            parseFilterFiles(activity, configs);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
    }
}
