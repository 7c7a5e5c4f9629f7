/*
 * Reads filter definitions from XML files in the app's assets and adds them to the filters list
 * inherited from FilterParser, as SearchFilterBean objects that carry their SearchOptionBean
 * options. loadFilterFiles lists the top level of the assets, keeps every name ending in
 * location_filter_data.xml and hands them to parseFilterFiles. parseFilterFiles runs one SAX
 * parser and one LocationFilterHandler over each file in turn. The handler builds a filter when a
 * Filter element opens, adds a tag when a Tag element closes and stores the filter when Filter
 * closes, so results from several files pile up in the same list.
 */
package com.cyvaza.libs.search.v2.helper;

import android.content.Context;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import syvelio.mage.log.Logger;

/**
 * <p>Title:本地筛选项读取器 </p>
 */
public class LocationFilterLoader extends FilterParser {

    /**
     * 加载筛选项文件
     */
    public void loadFilterFiles(MageActivity activity) {
        // An exception from listing or parsing is printed and swallowed. Files parsed before the
        // failing one keep the filters they already added, and the files after it are not read.
        try {
            // 1.先找到以location_filter_data.xml结尾的文件们
            String[] children = activity.getAssets().list("");
            ArrayList<String> configs = new ArrayList<>();
            if (children != null && children.length > 0) {
                for (String file : children) {
                    if (file.endsWith("location_filter_data.xml")) {
                        configs.add(file);
                        Logger.log("发现筛选框配置文件:" + file);
                    }
                }
            }

            // 2.读取到所有命名合适的配置文件后，逐个解析
            parseFilterFiles(activity, configs);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析XML文件
     */
    public void parseFilterFiles(Context context, ArrayList<String> filterFiles) throws IOException, ParserConfigurationException, SAXException {
        if (filterFiles == null || filterFiles.size() == 0) {
            return;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        // The handler tells the elements by their local name, which a SAX parser gives only when
        // it reads namespaces (the JVM's does not otherwise).
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        LocationFilterHandler handler = new LocationFilterHandler();

        // 逐个读取xml文件
        for (int i = 0; i < filterFiles.size(); i++) {
            InputStream configInput = context.getAssets().open(filterFiles.get(i));
            // The same handler is reused for every file, so its fields carry over from one file
            // into the next until a new Filter element replaces them.
            parser.parse(configInput, handler);
            configInput.close();
        }
    }


    /**
     * <p>
     * Title: LocationFilterHandler
     * </p>
     * <p/>
     * <p>
     * Description: XML解析器，在这个类里面进行所有解析操作
     * </p>
     */
    public class LocationFilterHandler extends DefaultHandler {

        // 单条筛选项
        private SearchFilterBean currentFilter = null;
        // 筛选项选项的列表
        private List<SearchOptionBean> tags = null;
        // 单个筛选项选项的标签
        private SearchOptionBean currentTag = null;


        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // Element text is ignored; every value the handler keeps comes from attributes.
            super.characters(ch, start, length);
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            // 如果是Filter节点
            if (localName.equals("Filter")) {

                // 创建一个Filter
                currentFilter = new SearchFilterBean();
                // Attributes.getValue gives null for a missing attribute, so an absent name, alias
                // or checkType is stored as null. Boolean.parseBoolean turns null, or any text
                // other than true in any letter case, into false.
                currentFilter.setKey(attributes.getValue("name"));
                currentFilter.setDefaultValue(attributes.getValue("alias"));
                currentFilter.setMultiSelect(Boolean.parseBoolean(attributes.getValue("visibleInputBox")));
                currentFilter.setSubLabel(attributes.getValue("checkType"));

                // 同时为Filter创建一个Tag列表
                tags = new ArrayList<>();

            } else if (localName.equals("Tag")) {

                // A Tag takes the key, sub label and default value of the most recently opened
                // Filter, so it must come after a Filter start. If no Filter has been seen yet,
                // currentFilter is null and reading its key throws.
                currentTag = new SearchOptionBean();

                // Tag的id
                currentTag.setValue(attributes.getValue("id"));

                // Tag的文字名称
                currentTag.setText(attributes.getValue("name"));

                // Tag的keys
                currentTag.setLink(attributes.getValue("keys"));

                // 设置Tag的默认选择状态
                currentTag.setSelected(Boolean.parseBoolean(attributes.getValue("default")));

                // 设置子文案
                currentTag.setSubText(currentFilter.getKey());

                // 设置子标签
                currentTag.setColor(currentFilter.getSubLabel());

                // 设置标签的默认icon
                currentTag.setIcon(currentFilter.getDefaultValue());
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            // A tag joins the list when its element closes, and the list goes into the filter only
            // when Filter closes. A Filter with no Tag children therefore ends up with an empty
            // options list.
            super.endElement(uri, localName, qName);

            // 如果是Filter节点
            if (localName.equals("Filter")) {

                // 将tags赋值给filter对象
                currentFilter.setOptions(tags);

                // 把filter对象放进列表中
                filters.add(currentFilter);

            } else if (localName.equals("Tag")) {
                // 如果是Tag节点，把建好的Tag对象放在Tag列表里
                tags.add(currentTag);
            }
        }
    }
}
