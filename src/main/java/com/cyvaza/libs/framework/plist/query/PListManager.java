/*
 * Loads a plist asset on a background thread into one shared root dictionary, then answers lookups
 * against the tables inside it. Each table sits in the root under the decimal text of an int id,
 * and maps text codes to text labels. Forward lookups (getValue2, getValueByIndex, getValueOrDash)
 * go from code to label. Reverse lookups (findKey, findIntKey, findKeyByIndex) scan a table for a
 * label and return its code. Until load or loadData has run and its parse has finished, data stays
 * null and every query returns its empty result, so callers must not rely on answers immediately
 * after starting the load.
 */
package com.cyvaza.libs.framework.plist.query;

import syvelio.mage.MageManager;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.plist.PListParser;
import com.cyvaza.libs.framework.plist.PListXMLHandler;
import com.cyvaza.libs.framework.plist.domain.Dict;
import com.cyvaza.libs.framework.plist.domain.PList;
import com.cyvaza.libs.framework.plist.domain.PListObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description：PListManager</p>
 */
public class PListManager {

    /**
     * Created on the first getInstance call and reused afterwards. Because the field is public,
     * other code can also read or overwrite it directly.
     */
    public static PListManager instance;

    public static PListManager getInstance() {

        if (instance == null) {
            instance = new PListManager();
        }

        return instance;
    }

    private PListManager() {
    }

    /**
     * Written only by the loader thread and read by every query. It is volatile so that, once set,
     * the new root becomes visible to query threads without further locking.
     */
    private volatile Dict data;

    /**
     * Returns at once and parses on a new thread, so results appear only some time later. Parse
     * errors of the two caught types are printed and then the handler's PList is still read. The
     * root element is cast to Dict, so the asset must have a dictionary at its top.
     */
    public void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PListParser parser = new PListParser();
                parser.setHandler(new PListXMLHandler());
                try {
                    parser.parse(MageManager.getInstance().getContext().getAssets().open("jydic_new.plist"));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                PList whole = ((PListXMLHandler) parser.getHandler()).getPList();
                data = (com.cyvaza.libs.framework.plist.domain.Dict) whole.getRootElement();
            }
        }).start();
    }

    /** loadData under the name the common initializer calls. */
    public void load() {
        loadData();
    }

    /** findKey under the first info step's name. */
    public String getCodeByName(int stateid, String name) {
        return findKey(stateid, name);
    }

    /**
     * Reverse lookup by linear scan of one table, returning the first key whose value equals name.
     * For example, stateid 105 selects table "105"; if that table holds "3" mapped to "x", then
     * name "x" returns "3". With duplicate values, which key wins depends on the map's iteration
     * order. Each value is cast to the plist String type, so a non-text entry throws
     * ClassCastException. Missing data, an empty name, a missing table and no match all give "".
     */
    public String findKey(int stateid, String name) {

        if (data == null) {
            return "";
        }

        if (StringUtil2.isEmpty(name)) {
            return "";
        }

        String fullAreaCode = "" + stateid;

        String _findKey = null;
        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return "";
        }

        Map<String, PListObject> valMap = dict.getMap();
        for (String key : valMap.keySet()) {
            String val = ((com.cyvaza.libs.framework.plist.domain.String) valMap.get(key)).getValue();
            if (name.equals(val)) {
                _findKey = key;
                break;
            }
        }
        if (_findKey == null) {
            return "";
        }

        return _findKey;
    }

    /**
     * Same scan as findKey, but the found key is parsed to int. Every miss returns 0, which cannot
     * be told apart from a real key "0". A key that is not decimal text throws
     * NumberFormatException.
     */
    public int findIntKey(int stateid, String name) {

        if (data == null) {
            return 0;
        }

        if (StringUtil2.isEmpty(name)) {
            return 0;
        }

        String fullAreaCode = "" + stateid;

        String _findKey = null;
        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return 0;
        }

        Map<String, PListObject> valMap = dict.getMap();
        for (String key : valMap.keySet()) {
            String val = ((com.cyvaza.libs.framework.plist.domain.String) valMap.get(key)).getValue();
            if (name.equals(val)) {
                _findKey = key;
                break;
            }
        }
        if (_findKey == null) {
            return 0;
        }

        return Integer.parseInt(_findKey);
    }

    /**
     * Matches the value against the decimal text of index, so index 7 matches only a value exactly
     * "7" (not "07").
     */
    public String findKeyByIndex(int stateid, int index) {

        if (data == null) {
            return "";
        }

        String fullAreaCode = "" + stateid;
        String indexQuery = "" + index;

        String _findKey = null;
        com.cyvaza.libs.framework.plist.domain.Dict dict = (Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return "";
        }

        Map<String, PListObject> valMap = dict.getMap();
        for (String key : valMap.keySet()) {
            String val = ((com.cyvaza.libs.framework.plist.domain.String) valMap.get(key)).getValue();
            if (indexQuery.equals(val)) {
                _findKey = key;
                break;
            }
        }
        if (_findKey == null) {
            return "";
        }

        return _findKey;
    }

    /**
     * Forward lookup of one code. A null id is turned into "", so the map is queried with ""
     * rather than null. Both a missing table and a missing code yield "".
     */
    public String getValue2(int currentid, String id) {

        if (data == null) {
            return "";
        }

        if (id == null) {
            id = "";
        }

        String fullAreaCode = "" + currentid;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return "";
        }

        PListObject val = dict.getMap().get(id);
        if (val == null) {
            // 防崩保护
            return "";
        }

        return ((com.cyvaza.libs.framework.plist.domain.String) val).getValue();
    }

    /** The text of code id in table currentid, as getValue2, under the name the search rows call. */
    public String getValue(int currentid, String id) {
        return getValue2(currentid, id);
    }

    /** The text of code id in table currentid, as getValue2, under the name the chatter rows call. */
    public String getValueText(int currentid, String id) {
        return getValue2(currentid, id);
    }

    /** {@link #getValueByIndex} under the name the nearby rows call. */
    public String getText(int currentid, int id) {
        return getValueByIndex(currentid, id);
    }

    /**
     * The int id is turned into its decimal text (12 becomes "12") before the key lookup, so it
     * only finds keys written in that form.
     */
    public String getValueByIndex(int currentid, int id) {

        if (data == null) {
            return "";
        }

        String fullAreaCode = "" + currentid;
        String idQuery = "" + id;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return "";
        }

        PListObject val = dict.getMap().get(idQuery);
        if (val == null) {
            // 防崩保护
            return "";
        }

        return ((com.cyvaza.libs.framework.plist.domain.String) val).getValue();
    }

    /**
     * Unlike getValue2, a present table with no such code yields "--", while missing data or a
     * missing table still yields "". This lets callers tell "not loaded or no table" from "unknown
     * code".
     */
    public String getValueOrDash(int currentid, String id) {
        if (data == null) {
            return "";
        }

        if (id == null) {
            id = "";
        }

        String fullAreaCode = "" + currentid;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return "";
        }

        PListObject val = dict.getMap().get(id);
        if (val == null) {
            return "--";
        }

        return ((com.cyvaza.libs.framework.plist.domain.String) val).getValue();
    }

    /**
     * Int form of getValueOrDash: the id is turned into decimal text first, with the same "" and
     * "--" results.
     */
    public String getValueOrDashByIndex(int currentid, int id) {
        if (data == null) {
            return "";
        }

        String fullAreaCode = "" + currentid;
        String idQuery = "" + id;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (Dict) data.getMap().get(fullAreaCode);
        if (dict == null) {
            return "";
        }

        PListObject val = dict.getMap().get(idQuery);
        if (val == null) {
            return "--";
        }

        return ((com.cyvaza.libs.framework.plist.domain.String) val).getValue();
    }

    /**
     * Returns an empty array while data is null but null when the table is missing, so callers
     * need both checks. The order follows the table map's iteration order, and every value must be
     * a plist String.
     */
    public String[] getValues(int currentid) {

        if (data == null) {
            return new String[]{};
        }

        String fullAreaCode = "" + currentid;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);

        if (dict == null)
            return null;

        Map<String, PListObject> map = dict.getMap();

        String[] result = new String[map.entrySet().size()];

        int index = 0;

        for (Map.Entry<String, PListObject> entry : map.entrySet())
            result[index++] = ((com.cyvaza.libs.framework.plist.domain.String) entry.getValue()).getValue();

        return result;
    }

    // 通过String型key获取value
    public String[] getValuesByKey(String key) {
        if (data == null) {
            return new String[]{};
        }


        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(key);

        if (dict == null)
            return null;

        Map<String, PListObject> map = dict.getMap();

        String[] result = new String[map.entrySet().size()];

        int index = 0;

        for (Map.Entry<String, PListObject> entry : map.entrySet())
            result[index++] = ((com.cyvaza.libs.framework.plist.domain.String) entry.getValue()).getValue();

        return result;
    }

    // 通过int型key获取key
    public String[] getKeys(int currentid) {

        if (data == null) {
            return new String[]{};
        }

        String fullAreaCode = "" + currentid;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);

        if (dict == null)
            return null;

        Map<String, PListObject> map = dict.getMap();

        String[] result = new String[map.entrySet().size()];

        int index = 0;

        for (Map.Entry<String, PListObject> entry : map.entrySet())
            result[index++] = entry.getKey();

        return result;
    }

    /**
     * Stops at the first non-matching key after any match, so it assumes matching keys come
     * together in iteration order. For example, with keys in the order "11", "110", "12", "111"
     * and prefix "11", it collects the first two, breaks at "12", and never reaches "111".
     * Non-matching keys before the first match are skipped.
     */
    public String[] getValuesWithPrefix(int currentid, String prefix) {

        if (data == null) {
            return new String[]{};
        }

        if (StringUtil2.isEmpty(prefix)) {
            return new String[]{};
        }

        String fullAreaCode = "" + currentid;

        com.cyvaza.libs.framework.plist.domain.Dict dict = (com.cyvaza.libs.framework.plist.domain.Dict) data.getMap().get(fullAreaCode);

        if (dict == null)
            return null;

        Map<String, PListObject> map = dict.getMap();

        List<String> tempList = new ArrayList<>();
        for (Map.Entry<String, PListObject> entry : map.entrySet()) {
            String key = entry.getKey();

            if (key.startsWith(prefix)) {
                String valItem = ((com.cyvaza.libs.framework.plist.domain.String) entry.getValue()).getValue();
                tempList.add(valItem);
            } else {
                if (!tempList.isEmpty()) {
                    break;
                }
            }
        }

        String[] result = new String[tempList.size()];
        tempList.toArray(result);

        return result;
    }

    /** {@link #getValue2} and {@link #getValueOrDash}, under the names the profile rows call with a text id. */
    public String getValueByIndex(int currentid, String id) {
        return getValue2(currentid, id);
    }

    /**
     * The String-id counterpart of the int overload above; a missing code gives "--" here as well.
     */
    public String getValueOrDashByIndex(int currentid, String id) {
        return getValueOrDash(currentid, id);
    }

    /** A dictionary value by its index ({@link #getValueByIndex}) and a region's name by its id ({@link #getValue2}). */
    public String getName(int currentid, int id) {
        return getValueByIndex(currentid, id);
    }

    /**
     * Plain forward lookup with a text id, giving "" for an unknown region.
     */
    public String getRegionName(int currentid, String id) {
        return getValue2(currentid, id);
    }
}
