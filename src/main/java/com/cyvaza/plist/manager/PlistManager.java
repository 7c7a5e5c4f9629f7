package com.cyvaza.plist.manager;

import syvelio.mage.MageContext;

import com.cyvaza.R;
import com.cyvaza.libs.framework.plist.query.PListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Profile dictionary lookups (tables by number: 100 province, 101 city, 104 education, ...) for
 * the profile pages, on the dictionary that PListManager loads. A code that is unset or not in
 * its table reads as the "not written" text.
 */
public class PlistManager {

    private static final PlistManager INSTANCE = new PlistManager();

    public static PlistManager getInstance() {
        return INSTANCE;
    }

    private PlistManager() {
    }

    private PListManager dictionary() {
        return PListManager.getInstance();
    }

    private String notWritten() {
        return MageContext.getInstance().getContext().getString(R.string.jy_not_write);
    }

    /** Text of one code, or the "not written" text. */
    public String getText(int table, String code) {
        String text = dictionary().getValue2(table, code);
        return text.isEmpty() ? notWritten() : text;
    }

    public String getText(int table, int code) {
        return getText(table, String.valueOf(code));
    }

    /**
     * A code's text; given one of the table's texts instead (an option the complete-info page
     * shows), the code it stands for, which the profile update keeps.
     */
    public String getValue(int table, String code) {
        String key = dictionary().getValue2(table, code).isEmpty() ? dictionary().findKey(table, code) : "";
        return key.isEmpty() ? getText(table, code) : key;
    }

    /** The texts a profile item (its table's number) may take, to pick one. */
    public String[] getOptions(String plistId) {
        return getNames(Integer.parseInt(plistId));
    }

    /** A code's text, "" when unset (the contact-me rows). */
    public String getItemText(int table, String code) {
        return getExtraText(table, code);
    }

    public String getItemValue(int table, int code) {
        return getExtraText(table, String.valueOf(code));
    }

    /** The same for a code kept as text (UserInfo.height, the contact-me rows). */
    public String getItemValue(int table, String code) {
        return getExtraText(table, code);
    }

    /** A code's text, under the name the same-interest rows call. */
    public String getItemName(int table, String code) {
        return getText(table, code);
    }

    public String getRegionValue(int table, String code) {
        return getText(table, code);
    }

    /** {@link #getLocationText} under the name the miss rows use. */
    public String getLocationName(int table, String code) {
        return getLocationText(table, code);
    }

    public String getLocationText(int table, String code) {
        return getText(table, code);
    }

    public String getRegionText(int table, String code) {
        return getText(table, code);
    }

    /** Texts of comma separated codes, joined by commas, or the "not written" text. */
    public String getMultiText(int table, String codes) {
        StringBuilder sb = new StringBuilder();
        if (codes != null) {
            for (String code : codes.split(",")) {
                String text = dictionary().getValue2(table, code.trim());
                if (!text.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : ",").append(text);
                }
            }
        }
        return sb.length() == 0 ? notWritten() : sb.toString();
    }

    public String getValues(int table, String codes) {
        return getMultiText(table, codes);
    }

    /** Text of a code that is added to another text: "" when unset. */
    public String getExtraText(int table, String code) {
        return dictionary().getValue2(table, code);
    }

    public String getLabel(int table, String code) {
        return getExtraText(table, code);
    }

    public String getDisplayName(int table, String code) {
        return getExtraText(table, code);
    }

    public String getDisplayText(int table, String code) {
        return getExtraText(table, code);
    }

    public String getLabel(int table, int code) {
        return getLabel(table, String.valueOf(code));
    }

    /** Text of a code, or the "not written" text (the meet record rows). */
    public String getValueLabel(int table, int code) {
        return getText(table, code);
    }

    /** Texts of comma separated codes, or the "not written" text. */
    public String getValueLabel(int table, String codes) {
        return getMultiText(table, codes);
    }

    /** Text of a code, "" when unset (for picking it in a list). */
    public String getName(int table, String code) {
        return dictionary().getValue2(table, code);
    }

    /** {@link #getName} under the name the beauty list rows use. */
    public String getItem(int table, String code) {
        return getName(table, code);
    }

    /** All texts of a table. */
    public String[] getNames(int table) {
        String[] names = dictionary().getValues(table);
        return names == null ? new String[0] : names;
    }

    public List<String> getList(int table) {
        return new ArrayList<>(Arrays.asList(getNames(table)));
    }

    /** Texts of the entries under a parent code (the cities of a province). */
    public String[] getChildNames(int table, String parentCode) {
        String[] names = dictionary().getValuesWithPrefix(table, parentCode);
        return names == null ? new String[0] : names;
    }

    /** Text of an int code, "" when unset (the search condition page's rows). */
    public String getName(int table, int code) {
        return getName(table, String.valueOf(code));
    }

    public String getNameByCode(int table, String code) {
        return getName(table, code);
    }

    /** The code of one of the table's texts, "" for none. */
    public String getCode(int table, String name) {
        return dictionary().findKey(table, name);
    }

    /** The code of one of the table's texts as a number, 0 for none. */
    public int getIntCode(int table, String name) {
        return dictionary().findIntKey(table, name);
    }
}
