/*
 * Builds an in-memory configuration from one JSON document and answers lookups against it. The
 * document holds three arrays: groups of entries, named items, and weighted pools. loadConfig gets
 * the JSON text either from a bundled asset or from an element of an XML file in the app's files
 * directory. fromJson passes that text to parseConfig, which fills the three shared lists and a
 * few scalar settings. A lookup goes from an item (found by name) to a pool whose name equals the
 * item's url, then to one pool value, then to the group entry whose detail matches that value.
 * Each parse method clears its list before refilling it, so the lists reflect only the most recent
 * parse.
 */
package app.core.sdk.config.view;

import android.content.Context;
import android.text.TextUtils;

import app.display.cutout.util.JsonUtils;
import app.text.crypto.codec.strings.StringCipher;
import app.text.crypto.codec.strings.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class ConfigParser {

    /**
     * The three lists are final but mutable; parseGroups, parseItems and parsePools each clear and
     * refill one of them.
     */
    public final GroupList groups = new GroupList();
    public final ConfigItemList items = new ConfigItemList();
    public final PoolList pools = new PoolList();
    /**
     * Stays false unless the parsed JSON carries the flag key with the integer value 1.
     */
    public boolean enabled = false;
    public String baseUrl = StringDecoder.decode(new byte[]{}, 144);
    public String fallbackHost = "";
    public String remoteVersion;
    public String rawJson;

    /**
     * Returns the text content of the first element with the decoded tag name in an XML file under
     * the app's files directory, or null if the file is missing, unparsable or has no such
     * element.
     */
    public static String loadXmlConfig(final Context context) {
        var xmlPath = context.getFilesDir().getAbsolutePath() + File.separator + StringCipher.decode(new byte[]{}, 1);
        var xmlFile = new File(xmlPath);
        var builderFactory = DocumentBuilderFactory.newInstance();
        try {
            // do not resolve external entities from the parsed file
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignore) {
            // the platform parser does not support these features
        }
        // Every failure (missing file, I/O or parse error) is caught by the broad catch below and
        // yields null.
        try {
            var in = new FileInputStream(xmlFile);
            var element = (Element) builderFactory.newDocumentBuilder()
                    .parse(in).getDocumentElement().getElementsByTagName(StringCipher.decode(new byte[]{}, 171)).item(0);
            // item(0) returns null when no element has the tag, so a file without it also gives
            // null.
            if (null != element) {
                return element.getTextContent();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Returns null for null or empty input, and also whenever parseConfig reports failure. A
     * non-null result therefore had non-empty groups, items and pools arrays present.
     */
    public static ConfigParser fromJson(String rawJson) {
        if (TextUtils.isEmpty(rawJson)) {
            return null;
        }
        var json = new ConfigParser();
        if (json.parseConfig(rawJson)) {
            // rawJson is recorded only for a successful parse, so getRawJson returns the exact
            // text that produced this instance.
            json.rawJson = rawJson;
            return json;
        }
        return null;
    }

    // Prefers an enabled asset config, then the XML-stored one, then any asset config.
    public static ConfigParser loadConfig(final Context context) {
        var config = fromJson(readAssetConfig(context));
        if (null != config && config.enabled) {
            return config;
        }
        // Reached when the asset is absent, fails to parse, or parses with enabled false. A parsed
        // XML config wins over a disabled asset one. If both fail, the disabled asset config (or
        // null) is returned.
        String xmlConfig = loadXmlConfig(context);
        var xmlParsed = fromJson(xmlConfig);
        if (null != xmlParsed) {
            return xmlParsed;
        }
        return config;
    }

    /**
     * Returns the decoded asset's content as UTF-8 text, or null when the asset is not present or
     * reading fails.
     */
    public static String readAssetConfig(Context context) {
        final var resourceName = StringDecoder.decode(new byte[]{}, 100);
        try {
            var files = context.getAssets().list("");
            // Scanning the root asset listing for an exact name match lets an absent asset return
            // null without opening it.
            boolean configFound = false;
            if (files != null) {
                for (var file : files) {
                    if (file.equals(resourceName)) {
                        configFound = true;
                        break;
                    }
                }
            }
            if (configFound) {
                var is = context.getAssets().open(resourceName);
                // The buffer is sized from available() and filled by a single read call.
                var buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses each element as a ConfigItem and keeps those whose parseFrom succeeds; an element
     * that is not an object is logged and skipped. The return value only says the array was
     * non-empty. For example, ["x"] leaves the list empty but still returns true.
     */
    public final boolean parseItems(final JSONArray itemsArray) {
        items.clear();
        for (var i = 0; i < itemsArray.length(); ++i) {
            try {
                var item = new ConfigItem();
                if (item.parseFrom(itemsArray.getJSONObject(i))) {
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemsArray.length() > 0;
    }

    public String getFallbackHost() {
        return fallbackHost;
    }

    public PoolList getPools() {
        return pools;
    }

    /**
     * Same pattern as parseItems, but ConfigGroup.parseFrom can return false, so groups without an
     * entries array are skipped. The result is still true for any non-empty array.
     */
    public final boolean parseGroups(final JSONArray groupsArray) {
        groups.clear();
        for (var i = 0; i < groupsArray.length(); ++i) {
            try {
                var group = new ConfigGroup();
                if (group.parseFrom(groupsArray.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return groupsArray.length() > 0;
    }

    /**
     * Returns one entry for the named item, or null at any failed step. The steps are: item
     * lookup, a weight gate, pool lookup by the item's url, choice of a pool index, and lookup of
     * that pool value in a group.
     */
    public ConfigEntry pickEntry(final String itemName) {
        final var item = items.findItem(itemName);
        if (null == item) {
            return null;
        }
        // value lies in [0, 100), so the item passes when weight >= value. Weight 30 passes about
        // 30% of calls; the default weight 100 always passes; 0 passes only when value is exactly
        // 0.
        final var value = Math.random() * 100.0d;
        if (ConfigItem.getWeight(item) < value) {
            return null;
        }
        final var pool = pools.findPool(ConfigItem.getUrl(item));
        if (null == pool) {
            return null;
        }
        var poolIndex = 0;
        // weighted pick among the pool values when the url contains the decoded token
        if (ConfigItem.getUrl(item).contains(StringDecoder.decode(new byte[]{}, 106))) {
            if (WeightedPool.getWeights(pool).size() > 0) {
                var sum = 0;
                for (var w : WeightedPool.getWeights(pool)) {
                    sum += (Integer) w;
                }
                // Cumulative pick example: weights [1, 3] sum to 4. A rand of 0.5 stops at index 0
                // (cumulative 1 >= 0.5). A rand of 2.5 passes index 0 (1 < 2.5) and stops at index
                // 1 (4 >= 2.5). The casts rely on the raw list holding Integers.
                var rand = Math.random() * sum;
                sum = 0;
                for (var i = 0; i < WeightedPool.getWeights(pool).size(); ++i) {
                    sum += (Integer) WeightedPool.getWeights(pool).get(i);
                    if (sum >= rand) {
                        poolIndex = i;
                        break;
                    }
                }
            }
        }
        // The chosen index can exceed the values list when the weights list is longer, so this
        // guards the get below.
        if (WeightedPool.getValues(pool).size() <= poolIndex) {
            return null;
        }
        final var key = (String) WeightedPool.getValues(pool).get(poolIndex);
        // The loop returns on the first non-null group, so only that group is searched for the key
        // by detail.
        for (var i = 0; i < groups.size(); ++i) {
            final var group = groups.get(i);
            if (null == group) {
                continue;
            }
            return group.findItem(key);
        }
        return null;
    }

    /**
     * Reads the groups, items and pools arrays only when their presence checks pass; the && skips
     * the parse otherwise. The four scalar fields keep their current values unless their keys are
     * present. A JSONException from a wrong type or malformed text stops the remaining steps but
     * keeps flags already set. True requires all three lists to have parsed from non-empty arrays.
     */
    public final boolean parseConfig(final String rawJson) {
        boolean groupsOk = false;
        boolean itemsOk = false;
        boolean poolsOk = false;
        try {
            JSONObject json = new JSONObject(rawJson);
            groupsOk = json.has(StringDecoder.decode(new byte[]{}, 141))
                    && parseGroups(json.getJSONArray(StringCipher.decode(new byte[]{}, 162)));
            itemsOk = json.has(StringCipher.decode(new byte[]{}, 63))
                    && parseItems(json.getJSONArray(StringCipher.decode(new byte[]{}, 29)));
            poolsOk = json.has(StringCipher.decode(new byte[]{}, 93))
                    && parsePools(json.getJSONArray(StringCipher.decode(new byte[]{}, 210)));
            if (json.has(StringCipher.decode(new byte[]{}, 144))) {
                // getInt throws if the value is not numeric, which ends parsing here with baseUrl,
                // fallbackHost and remoteVersion unread.
                enabled = json.getInt(StringCipher.decode(new byte[]{}, 179)) == 1;
            }
            if (json.has(StringDecoder.decode(new byte[]{}, 7))) {
                baseUrl = json.getString(StringCipher.decode(new byte[]{}, 130));
            }
            if (json.has(StringDecoder.decode(new byte[]{}, 101))) {
                fallbackHost = json.getString(StringDecoder.decode(new byte[]{}, 51));
            }
            if (json.has(StringDecoder.decode(new byte[]{}, 216))) {
                remoteVersion = json.getString(StringCipher.decode(new byte[]{}, 193));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupsOk && itemsOk && poolsOk;
    }

    public ConfigItemList getItems() {
        return items;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Keeps the non-null entries from listItems whose key equals targetKey, ignoring case. An
     * entry's key holds the name of the group that parsed it, set in ConfigGroup.parseItems.
     */
    public ArrayList<ConfigEntry> filterItemsByKey(final String itemName, final String targetKey) {
        var entries = listItems(itemName);
        var result = new ArrayList<ConfigEntry>();
        for (var i = 0; i < entries.size(); i++) {
            var entry = entries.get(i);
            if (null == entry) {
                continue;
            }
            if (ConfigEntry.getKey(entry).equalsIgnoreCase(targetKey)) {
                result.add(entries.get(i));
            }
        }
        return result;
    }

    /**
     * Builds one slot per value of the item's pool, each looked up by detail in the first group
     * only. Values with no matching entry add null. For example, values ["a", "b"] with a first
     * group holding only detail "A" give [entryA, null]. The list is empty when the item, pool or
     * groups are missing.
     */
    public ArrayList<ConfigEntry> listItems(final String itemName) {
        var result = new ArrayList<ConfigEntry>();
        final var item = items.findItem(itemName);
        if (null == item) {
            return result;
        }
        final var pool = pools.findPool(ConfigItem.getUrl(item));
        if (null == pool) {
            return result;
        }
        for (var i = 0; i < WeightedPool.getValues(pool).size(); ++i) {
            if (groups.size() > 0) {
                var group = groups.get(0);
                if (null != group) {
                    result.add(group.findItem((String) WeightedPool.getValues(pool).get(i)));
                }
            }
        }
        return result;
    }

    /**
     * Same pattern as parseItems; WeightedPool.parseFrom always returns true, so every object
     * element is kept.
     */
    public final boolean parsePools(final JSONArray poolsArray) {
        pools.clear();
        for (var i = 0; i < poolsArray.length(); ++i) {
            try {
                var pool = new WeightedPool();
                if (pool.parseFrom(poolsArray.getJSONObject(i))) {
                    pools.add(pool);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return poolsArray.length() > 0;
    }

    public String getRemoteVersion() {
        return remoteVersion;
    }

    /**
     * Matches the group name exactly (case-sensitive), then returns that group's entries whose
     * label equals category, ignoring case. Null means no group matched; an empty list means a
     * group matched but no label did.
     */
    public ArrayList<ConfigEntry> findGroupItems(final String groupName, final String category) {
        if (groups.size() > 0) {
            for (var i = 0; i < groups.size(); i++) {
                var group = groups.get(i);
                if (null == group) {
                    continue;
                }
                if (ConfigGroup.getGroupName(group).equals(groupName)) {
                    return groups.get(i).findItemsByLabel(category);
                }
            }
        }
        return null;
    }

    /**
     * Combines listItems with two case-insensitive filters. groupKey is compared with the entry
     * key (the owning group's name), and the category argument with the entry's label field.
     */
    public ArrayList<ConfigEntry> filterItems(final String poolKey, final String groupKey, final String category) {
        var entries = listItems(poolKey);
        var result = new ArrayList<ConfigEntry>();
        for (var i = 0; i < entries.size(); i++) {
            var entry = entries.get(i);
            if (null == entry) {
                continue;
            }
            if (ConfigEntry.getKey(entry).equalsIgnoreCase(groupKey) && ConfigEntry.getLabel(entry).equalsIgnoreCase(category)) {
                result.add(entries.get(i));
            }
        }
        return result;
    }

    public GroupList getGroups() {
        return groups;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Null or empty arguments return null. Group names are compared after lower-casing both sides.
     * The first matching group's result is returned even when it is null, so later groups with the
     * same name are never searched.
     */
    public ConfigEntry findGroupEntry(final String groupName, final String name) {
        if (groups.size() > 0) {
            if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(name)) {
                for (var i = 0; i < groups.size(); ++i) {
                    var group = groups.get(i);
                    if (null == group) {
                        continue;
                    }
                    if (ConfigGroup.getGroupName(group).toLowerCase().equals(groupName.toLowerCase())) {
                        return groups.get(i).findItemByKey(name);
                    }
                }
            }
        }
        return null;
    }

    /**
     * One entry inside a group. key is not read from JSON; the owning group sets it to its own
     * name before parseFrom fills the other fields.
     */
    public static class ConfigEntry {
        public String key;
        public String label;
        public String category;
        public String detail;
        public int rank;
        public int priority;
        public String name;

        public static String getKey(ConfigEntry entry) {
            return entry.key;
        }

        public static String getLabel(ConfigEntry entry) {
            return entry.label;
        }

        public static String getDetail(ConfigEntry entry) {
            return entry.detail;
        }

        /**
         * Returns the key just stored, so callers can set and read it in one expression.
         */
        public static String setKey(ConfigEntry entry, String key) {
            entry.key = key;
            return entry.key;
        }

        public static String getName(ConfigEntry entry) {
            return entry.name;
        }

        public int getPriority() {
            return priority;
        }

        public String getDetail() {
            return detail;
        }

        public String getCategory() {
            return category;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        /**
         * Missing string fields become "" and missing numbers -1, and the method always returns
         * true, so every object element becomes an entry.
         */
        public boolean parseFrom(final JSONObject json) {
            name = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 168), "");
            label = JsonUtils.getStringOr(json, StringCipher.decode(new byte[]{}, 73), "");
            category = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 105), "");
            detail = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 221), "");
            rank = JsonUtils.getIntOr(json, StringDecoder.decode(new byte[]{}, 182), -1);
            priority = JsonUtils.getIntOr(json, StringCipher.decode(new byte[]{}, 146), -1);
            return true;
        }

        public int getRank() {
            return rank;
        }
    }

    /**
     * A named item from the items array. params mirrors the parsed fields as strings under decoded
     * keys, plus every extras pair, for lookup by name through getParam.
     */
    public static class ConfigItem {
        public String name;
        public String title;
        public String url;
        public int weight;
        public final HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> extras = null;
        public String[] pages = null;

        public static int getWeight(ConfigItem item) {
            return item.weight;
        }

        public static String getName(ConfigItem item) {
            return item.name;
        }

        public static String getUrl(ConfigItem item) {
            return item.url;
        }

        public HashMap<String, String> getExtras() {
            return extras;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Returns "" instead of null for an absent param, so callers can use the result without a
         * null check.
         */
        public String getParam(final String param) {
            if (params.containsKey(param)) {
                return params.get(param);
            }
            return "";
        }

        public boolean parseFrom(final JSONObject json) {
            String pageRaw = "";
            name = JsonUtils.getStringOr(json, StringCipher.decode(new byte[]{}, 123), "");
            title = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 60), "");
            url = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 189), "");
            // Defaults to 100, which always passes the weight gate in pickEntry.
            weight = JsonUtils.getIntOr(json, StringCipher.decode(new byte[]{}, 8), 100);
            var pagesRaw = JsonUtils.getStringOr(json, StringCipher.decode(new byte[]{}, 180), "");
            if (!TextUtils.isEmpty(pagesRaw)) {
                // pages stays null when the field is absent or empty; otherwise it holds the split
                // pieces in order.
                pages = pagesRaw.split(StringCipher.decode(new byte[]{}, 27));
            }
            params.put(StringCipher.decode(new byte[]{}, 82), name);
            params.put(StringCipher.decode(new byte[]{}, 14), title);
            params.put(StringCipher.decode(new byte[]{}, 101), url);
            params.put(StringDecoder.decode(new byte[]{}, 177), weight + "");
            if (null != pages) {
                for (var page : pages) {
                    // Appends a decoded separator after each page, and the substring below drops
                    // the final character of the joined text.
                    pageRaw += page;
                    pageRaw += StringCipher.decode(new byte[]{}, 156);
                }
                pageRaw = pageRaw.substring(0, pageRaw.length() - 1);
                params.put(StringDecoder.decode(new byte[]{}, 102), pageRaw);
            }
            // extras stays null unless this key is present. Each extras value is read as a string
            // and also copied into params, so an extras name equal to a fixed param key overwrites
            // that param. A JSONException partway through leaves both maps partly filled.
            if (json.has(StringCipher.decode(new byte[]{}, 252))) {
                try {
                    extras = new HashMap<>();
                    var obj = json.getJSONObject(StringCipher.decode(new byte[]{}, 50));
                    var names = obj.names();
                    if (null != names) {
                        for (var i = 0; i < names.length(); ++i) {
                            extras.put(names.getString(i), obj.getString(names.getString(i)));
                            params.put(names.getString(i), obj.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the first page when any pages exist; otherwise it falls back to url.
         */
        public String getPrimaryUrl() {
            if(null != pages && pages.length > 0) {
                return pages[0];
            }
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A named pool whose values and weights lists line up by index: weights.get(i) is the weight
     * of values.get(i). weights may be empty when the JSON has no weights array.
     */
    public static class WeightedPool {
        public String poolName;
        public final ArrayList<Integer> weights = new ArrayList<>();
        public final ArrayList<String> values = new ArrayList<>();

        public static String getPoolName(WeightedPool pool) {
            return pool.poolName;
        }

        /**
         * The static accessors return raw ArrayLists, so pickEntry and listItems cast elements to
         * Integer and String.
         */
        public static ArrayList getWeights(WeightedPool pool) {
            return pool.weights;
        }

        public static ArrayList getValues(WeightedPool pool) {
            return pool.values;
        }

        public String getPoolName() {
            return poolName;
        }

        public ArrayList<Integer> getWeights() {
            return weights;
        }

        /**
         * If the values array is missing or not an array, the exception skips the weights too,
         * leaving both lists empty. The pool is still kept because the method returns true. Any
         * values read before a failing element remain.
         */
        public boolean parseFrom(final JSONObject json) {
            poolName = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 80), "");
            try {
                var arr = json.getJSONArray(StringDecoder.decode(new byte[]{70, 110, 56, 98, 97, 65, 61, 61, 10}, 101));
                for (var i = 0; i < arr.length(); ++i) {
                    values.add(arr.getString(i));
                }
                if (json.has(StringDecoder.decode(new byte[]{}, 190))) {
                    arr = json.getJSONArray(StringCipher.decode(new byte[]{}, 122));
                    for (var i = 0; i < arr.length(); ++i) {
                        weights.add(arr.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        public ArrayList<String> getValues() {
            return values;
        }
    }

    /**
     * Returns the first group whose name equals key ignoring case, or null.
     */
    public static class GroupList extends ArrayList<ConfigGroup> {
        public ConfigGroup findGroup(final String key) {
            for (var i = 0; i < size(); ++i) {
                var group = get(i);
                if (ConfigGroup.getGroupName(group).equalsIgnoreCase(key)) {
                    return group;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first item whose name equals key ignoring case, or null; pickEntry and listItems
     * start from this lookup.
     */
    public class ConfigItemList extends ArrayList<ConfigItem> {
        public ConfigItem findItem(final String key) {
            for (var i = 0; i < size(); ++i) {
                var item = get(i);
                if(ConfigItem.getName(item).equalsIgnoreCase(key)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first pool whose name equals key ignoring case, or null. Callers pass an item's
     * url as the key.
     */
    public static class PoolList extends ArrayList<WeightedPool> {
        public WeightedPool findPool(final String key) {
            for(var i = 0; i < size(); ++i) {
                var item = get(i);
                if(WeightedPool.getPoolName(item).equalsIgnoreCase(key)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * A named group owning a list of entries. Lookups search those entries by detail, label or
     * name.
     */
    public static class ConfigGroup {
        public String groupName;
        public String groupCategory;
        public String groupLabel;
        public final ArrayList<ConfigEntry> items = new ArrayList<>();

        public static String getGroupName(ConfigGroup group) {
            return group.groupName;
        }

        public String getGroupCategory() {
            return groupCategory;
        }

        public String getGroupLabel() {
            return groupLabel;
        }

        public String getGroupName() {
            return groupName;
        }

        /**
         * Matches on the entry's detail field, ignoring case. Pool values from WeightedPool are
         * resolved to entries here.
         */
        public ConfigEntry findItem(final String key) {
            for (var i = 0; i < items.size(); i++) {
                var item = items.get(i);
                String detail = ConfigEntry.getDetail(item);
                if (detail.equalsIgnoreCase(key)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * A null or empty label yields an empty list without searching.
         */
        public ArrayList<ConfigEntry> findItemsByLabel(String label) {
            var res = new ArrayList<ConfigEntry>();
            if (!TextUtils.isEmpty(label)) {
                for (var i = 0; i < items.size(); i++) {
                    var item = items.get(i);
                    if (ConfigEntry.getLabel(item).equalsIgnoreCase(label)) {
                        res.add(item);
                    }
                }
            }
            return res;
        }

        /**
         * Stamps each entry's key with groupName before parsing it, so parseFrom must set
         * groupName first. Non-object elements are logged and skipped.
         */
        public void parseItems(final JSONArray arr) {
            for (var i = 0; i < arr.length(); ++i) {
                try {
                    var entry = new ConfigEntry();
                    ConfigEntry.setKey(entry, groupName);
                    if (entry.parseFrom(arr.getJSONObject(i))) {
                        items.add(entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns false when the entries key is absent, which makes parseGroups drop the group.
         * When the key is present it returns true even if reading the array throws, leaving the
         * group with no entries.
         */
        public boolean parseFrom(final JSONObject json) {
            groupName = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 0), "");
            groupCategory = JsonUtils.getStringOr(json, StringDecoder.decode(new byte[]{}, 183), "");
            groupLabel = JsonUtils.getStringOr(json, StringCipher.decode(new byte[]{}, 179), "");
            if (json.has(StringDecoder.decode(new byte[]{}, 178))) {
                try {
                    parseItems(json.getJSONArray(StringCipher.decode(new byte[]{}, 93)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Despite its name, this matches the entry's name field, not its key, ignoring case; the
         * first match wins.
         */
        public ConfigEntry findItemByKey(final String name) {
            if (items.size() > 0) {
                for (var i = 0; i < items.size(); ++i) {
                    var item = items.get(i);
                    if (ConfigEntry.getName(item).equalsIgnoreCase(name)) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the first entry whose label equals the argument ignoring case, or null;
         * findItemsByLabel returns all such entries instead.
         */
        public ConfigEntry findItemByLabel(final String label) {
            for (var i = 0; i < items.size(); ++i) {
                var item = items.get(i);
                if (ConfigEntry.getLabel(item).equalsIgnoreCase(label)) {
                    return item;
                }
            }
            return null;
        }

        public ArrayList<ConfigEntry> getItems() {
            return items;
        }
    }
}
