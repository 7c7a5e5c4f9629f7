/*
 * Maps string keys to plist values in a TreeMap, so keys iterate in sorted order, and looks values
 * up by dot-separated paths through nested dictionaries. Each typed getter goes through find and
 * casts the result. Asking for the wrong type therefore throws ClassCastException instead of
 * returning null.
 */
package com.cyvaza.libs.framework.plist.domain;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * 字典
 */
public class Dict extends PListObject {
    private static final long serialVersionUID = -556589348083152733L;
    protected Map<java.lang.String, PListObject> entries = new TreeMap<java.lang.String, PListObject>();

    public static final java.lang.String PATH_SEPARATOR = ".";

    public Dict() {
        setType(PListObjectType.DICT);
    }

    public void put(java.lang.String key, PListObject object) {//添加一个键值对
        entries.put(key, object);
    }

    public Map<java.lang.String, PListObject> getEntries() {//获取所有数据
        return entries;
    }

    /** The entries, under the name the framework's PListManager reads. */
    public Map<java.lang.String, PListObject> getMap() {
        return getEntries();
    }

    public void setEntries(Map<java.lang.String, PListObject> entries) {
        this.entries = entries;
    }

    /**
     * Returns the {@link PListObject} found at the given dot-separated path.
     *
     * @return  The associated {@link PListObject}.
     */
    @SuppressWarnings("unchecked")
    public <E extends PListObject> E find(java.lang.String path) {
        // Takes one key per token. For "user.password" it first gets user from this map and, if
        // that is a Dict, looks up password in its entries. The first value that is not a Dict is
        // returned, including null for a missing key.
        StringTokenizer st = new StringTokenizer(path, PATH_SEPARATOR);//返回字符串里属性分割的TOKENIZER对象
        if (st.hasMoreTokens()) {
            Map<java.lang.String, PListObject> currentEntries = this.entries;
            while (st.hasMoreTokens()) {
                java.lang.String key = st.nextToken();
                PListObject object = currentEntries.get(key);//获取相应的值
                if (!(object instanceof Dict)) {
                    return (E) object;
                }
                currentEntries = ((Dict) object).getEntries();
            }
        }
        // Reached for an empty path, or when every token resolved to a Dict. The whole path is
        // then looked up as one top-level key.
        return (E) entries.get(path);
    }

    public Integer getInteger(java.lang.String path) {
        return (Integer) find(path);//按路径查找整数
    }

    /**
     * Returns this package's String type, not java.lang.String.
     */
    public String getString(java.lang.String path) {
        return (String) find(path);
    }

    public String getStringOrDefault(java.lang.String path, String defaultValue) {
        String ret = getString(path);// 例如：user.password
        if (ret == null) {
            ret = defaultValue;
        }
        return ret;
    }

    public Integer getIntegerOrDefault(java.lang.String path, Integer defaultValue) {//获取路径内数据
        Integer ret = getInteger(path);
        if (ret == null) {
            ret = defaultValue;
        }
        return ret;
    }

    public Array getArray(java.lang.String path) {
        return (Array) find(path);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();//可变字符序列
        for (java.lang.String key : entries.keySet()) {
            // Key and value are appended with no separator between them.
            sb.append("key=").append(key).append(entries.get(key).toString());//添加到末尾
        }
        return sb.toString();
    }
}
