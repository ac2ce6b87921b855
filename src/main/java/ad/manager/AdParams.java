/*
 * Holds a string-to-string parameter map built from JSON and offers lookups for a few fixed keys.
 * loadFrom replaces the map only when the parsed JSON contains one required key, and otherwise
 * leaves the previous map in place.
 */
package ad.manager;

import ad.common.support.text.codec.StringDecoder;
import ad.common.support.text.codec.StringDecoder2;
import adsdk.core.impl.util.JsonRangeUtils;
import java.util.HashMap;

public class AdParams {
   public HashMap<String, String> values = null;

   public AdParams() {
   }

   public AdParams(HashMap<String, String> values) {
      this.values = values;
   }

   public boolean loadFrom(String json) {
      HashMap map = JsonRangeUtils.parseJsonToMap(json);
      if (map.containsKey(StringDecoder.decode(new byte[]{}, 112))) {
         this.values = map;
         return true;
      } else {
         return false;
      }
   }

   public String get(String key) {
      String value = null;
      if (this.values != null) {
         value = this.values.get(key);
      }

      // A missing key and an unset map both yield an empty string, so callers never receive null.
      return value == null ? "" : value;
   }

   public String getEventKey() {
      return this.get(StringDecoder.decode(new byte[]{}, 28));
   }

   public String getRequestKey() {
      return this.get(StringDecoder2.decode(new byte[]{}, 128));
   }

   public String getErrorMessage() {
      return this.get(StringDecoder.decode(new byte[]{}, 206));
   }
}
