/*
 * Turns a JSON array of pay-point objects into ConfigItem values, one per element, in array order.
 * PayPointTable feeds it the asset text and matches items on their public productType and payType.
 */
package app.sdk.pay.order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Parses the pay-point table: the store product code and name that each product and pay type sells as. */
public class ConfigParser {

    /**
     * Fails as a whole on text that is not an array, a non-object element or any missing key,
     * throwing JSONException; getInt also accepts numbers written as strings.
     */
    public static List<ConfigItem> parse(String json) throws JSONException {
        List<ConfigItem> items = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            items.add(new ConfigItem(o.getInt("productType"), o.getInt("payType"), o.getInt("typeCode"),
                    o.getString("label"), o.getString("value")));
        }
        return items;
    }

    /**
     * Immutable after construction: the match keys are public fields and the payload sits behind
     * getters.
     */
    public static class ConfigItem {
        public final int productType;
        public final int payType;
        private final int typeCode;
        private final String label;
        private final String value;

        public ConfigItem(int productType, int payType, int typeCode, String label, String value) {
            this.productType = productType;
            this.payType = payType;
            this.typeCode = typeCode;
            this.label = label;
            this.value = value;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
