/*
 * Reads filter definitions from asset XML files whose names end in the suffix returned by
 * fileSuffix, and appends them with their options to the filters list inherited from FilterParser.
 * loadFilterFiles collects the matching names from the top level of the assets, and
 * parseFilterFiles runs one SAX parser and one PersonalInfoFilterHandler over each file in order.
 * Besides the fields read for every filter, each Filter also records minimum and maximum border
 * values with their descriptions, and each Tag records its own minValue and maxValue. Filters from
 * all files accumulate in the same list.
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
import syvelio.mage.util.StringUtil2;

/**
 * <p>Title:
 * 本地筛选项读取器 </p>
 */
public class PersonalInfoFilterLoader extends FilterParser {

    /** The ending of the asset files this loader reads. */
    protected String fileSuffix() {
        // loadFilterFiles compares every asset name against this value, so a subclass that
        // overrides it makes the same code load a different set of files.
        return "personal_info_filter_data.xml";
    }

    /**
     * 加载筛选项文件
     */
    public void loadFilterFiles(MageActivity activity) {
        // Listing or parsing errors are printed and dropped. Files parsed before the failure keep
        // their filters, and the later files are skipped.
        try {
            // 1.先找到以personal_info_filter_data.xml结尾的文件们
            String[] children = activity.getAssets().list("");
            ArrayList<String> configs = new ArrayList<>();
            if (children != null && children.length > 0) {
                for (String file : children) {
                    if (file.endsWith(fileSuffix())) {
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
        // One handler serves all files, so its current filter and tag list persist from one file
        // into the next until a new Filter element replaces them.
        PersonalInfoFilterHandler handler = new PersonalInfoFilterHandler();

        // 逐个读取xml文件
        for (int i = 0; i < filterFiles.size(); i++) {
            InputStream configInput = context.getAssets().open(filterFiles.get(i));
            parser.parse(configInput, handler);
            configInput.close();
        }
    }


    /**
     * <p>
     * Title: PersonalInfoFilterHandler
     * </p>
     * <p/>
     * <p>
     * Description: XML解析器，在这个类里面进行所有解析操作
     * </p>
     */
    public class PersonalInfoFilterHandler extends DefaultHandler {

        // 单条筛选项
        private SearchFilterBean currentFilter = null;
        // 单个筛选项选项的标签
        private SearchOptionBean currentTag = null;
        // 筛选项选项的列表
        private List<SearchOptionBean> tags = null;

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // Element text is not used; the handler reads attributes only.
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
                currentFilter.setKey(attributes.getValue("name"));
                currentFilter.setDefaultValue(attributes.getValue("alias"));
                // Boolean.parseBoolean gives true only for the text true in any letter case, and
                // false for null, which is what a missing visibleInputBox attribute yields.
                currentFilter.setMultiSelect(Boolean.parseBoolean(attributes.getValue("visibleInputBox")));

                // 设置最小值和最大值，为空时置为""
                currentFilter.setMinValue(StringUtil2.isEmpty(attributes.getValue("minBorder")) ? "" : attributes.getValue("minBorder"));
                currentFilter.setMaxValue(StringUtil2.isEmpty(attributes.getValue("maxBorder")) ? "" : attributes.getValue("maxBorder"));

                // 设置最小值和最大值的描述，这两个描述可以为空不写
                currentFilter.setUnit(StringUtil2.isEmpty(attributes.getValue("minDesc")) ? "" : attributes.getValue("minDesc"));
                currentFilter.setPlaceholder(StringUtil2.isEmpty(attributes.getValue("maxDesc")) ? "" : attributes.getValue("maxDesc"));
                // The test is inverted compared with the four lines above, but the result is the
                // same: the defaultBorder text when StringUtil2.isEmpty says it is not empty,
                // otherwise the empty string.
                currentFilter.setSelectedText(!StringUtil2.isEmpty(attributes.getValue("defaultBorder")) ? attributes.getValue("defaultBorder") : "");

                // 设置子标签名
                currentFilter.setSubLabel(attributes.getValue("checkType"));

                // 同时为Filter创建一个Tag列表
                tags = new ArrayList<>();

            } else if (localName.equals("Tag")) {

                // Each tag repeats the key, sub label and default value of the most recently
                // opened Filter. A Tag that appears before any Filter finds currentFilter null and
                // throws when its key is read. The tag's minValue and maxValue are copied without
                // the empty-string fallback the filter's borders get, so a missing one stays null.
                currentTag = new SearchOptionBean();

                // Tag的id
                currentTag.setValue(attributes.getValue("id"));

                // Tag的文字名称
                currentTag.setText(attributes.getValue("name"));

                // Tag的keys
                currentTag.setLink(attributes.getValue("keys"));

                // 设置Tag的默认选择状态
                currentTag.setSelected(Boolean.parseBoolean(attributes.getValue("default")));

                // 设置最小值
                currentTag.setHint(attributes.getValue("minValue"));

                // 设置最大值
                currentTag.setRemark(attributes.getValue("maxValue"));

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
            // A tag is added to the list when its element closes, and the list is attached only
            // when the Filter closes. A Filter without Tag children gets an empty options list,
            // and a filter reaches the shared list only after all its tags have been read.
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
