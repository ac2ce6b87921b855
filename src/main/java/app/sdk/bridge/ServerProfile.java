/*
 * Holds one server entry twice over: as typed fields and as a string-keyed properties map that
 * toString serializes to JSON. Either constructor fills both views. The argument constructor
 * copies each parameter into a field and a map entry, and the map constructor reads the fields
 * back out of a supplied map. Both end with buildLink, which derives link from encryption, mode
 * and configType and writes it into the map. Setters change only fields, so the map and toString
 * keep the construction values plus the last link that buildLink wrote.
 */
package app.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

import app.core.common.util.text.AltStringDecoder;
import app.core.common.util.text.StringDecoder;
import ad.manager.AdInfo;
import org.json.JSONObject;

public class ServerProfile {

    /**
     * Most of these constants are null or small ints; in the shown code only CONST_INT_A is used,
     * as the encryption value that enables link building.
     */
    public static final String CONST_STR_A = null;
    public static final String CONST_STR_B = null;
    public static final int CONST_INT_A = 0;
    public static final String CONST_STR_C = null;
    public static final String CONST_STR_D = null;
    public static final int CONST_INT_B = 2;
    public static final String CONST_STR_E = null;
    public static final String CONST_STR_F = null;
    public static final String CONST_STR_G = null;
    public static final String CONST_STR_H = null;
    public static final int CONST_INT_C = 0;
    public static final String CONST_STR_I = null;
    public static final int CONST_INT_D = 3;
    public static final int CONST_INT_E = 1;
    public static final String CONST_STR_J = null;
    public static final String CONST_STR_K = null;

    public String name;

    public int streamType;

    public String address;

    public int port;

    public String username;

    public String password;

    public String configType;

    public int encryption;

    public String extra;

    public String link;

    public int mode;

    /**
     * Defaults to 1; the argument constructor overwrites it, and isEnabled returns this int rather
     * than a boolean.
     */
    public int enabled = 1;

    /**
     * Replaced, not copied into, by the map constructor, so that instance shares the caller's map.
     */
    public Map<String, Object> properties = new HashMap<>();

    public ServerProfile(String address, int port, String password, String name, String uuid,
                         String configType, int encryption, int streamType, int mode, String json, boolean isDisabeled) {
        this.address = address;
        this.port = port;
        this.password = password;
        this.name = name;
        this.username = uuid;
        this.configType = configType;
        this.encryption = encryption;
        this.streamType = streamType;
        this.mode = mode;
        this.extra = json;
        // A true flag stores 0 and false stores 1; this runs before the map entry for enabled so
        // the map receives the computed value.
        this.enabled = isDisabeled ? 0: 1;
        // Each field goes under its own decoded key; the int fields are autoboxed to Integer,
        // which the map constructor's casts rely on when unboxing.
        properties.put(AltStringDecoder.decode(new byte[]{}, 90), address);
        properties.put(StringDecoder.decode(new byte[]{}, 30), port);
        properties.put(StringDecoder.decode(new byte[]{}, 44), password);
        properties.put(StringDecoder.decode(new byte[]{}, 125), name);
        properties.put(AltStringDecoder.decode(new byte[]{}, 192), username);
        properties.put(StringDecoder.decode(new byte[]{}, 27), configType);
        properties.put(AltStringDecoder.decode(new byte[]{}, 180), encryption);
        properties.put(AltStringDecoder.decode(new byte[]{}, 64), streamType);
        properties.put(StringDecoder.decode(new byte[]{}, 171), mode);
        properties.put(AltStringDecoder.decode(new byte[]{}, 208), json);
        properties.put(AltStringDecoder.decode(new byte[]{}, 225), enabled);
        // Must run last, because buildLink reads encryption, mode and configType, which are all
        // assigned above.
        buildLink();
    }

    public String getConfigType() {
        return configType;
    }

    // Only unencrypted profiles get a link built; the link is also stored in properties.
    public void buildLink() {
        // With any other encryption value link is left as it was, which is still null after the
        // argument constructor, and that value is stored in the map below.
        if(encryption == CONST_INT_A) {
            // The base string is chosen fresh on every call, so calling buildLink again after
            // setters rewraps a new base instead of stacking prefixes onto the old link.
            if (mode == AdInfo.CUSTOM_MODE) {
                link = StringDecoder.decode(new byte[]{}, 36);
            } else {
                link = StringDecoder.decode(new byte[]{}, 59);
            }
            // Tests run in order and the first configType match wraps the base with a prefix and
            // suffix; no match leaves the bare base. A null configType throws NullPointerException
            // here.
            if (configType.equals(AltStringDecoder.decode(new byte[]{},
                    80))) {
                link = StringDecoder.decode(new byte[]{}, 128) + link + AltStringDecoder.decode(new byte[]{}, 158);
            } else if (configType.equals(AltStringDecoder.decode(new byte[]{},
                    68))) {
                link = AltStringDecoder.decode(new byte[]{}, 34) + link + AltStringDecoder.decode(new byte[]{}, 197);
            } else if (configType.equals(AltStringDecoder.decode(new byte[]{},
                    145))) {
                link = StringDecoder.decode(new byte[]{}, 99) + link + StringDecoder.decode(new byte[]{}, 200);
            } else if (configType.equals(StringDecoder.decode(new byte[]{},
                    217))) {
                link = AltStringDecoder.decode(new byte[]{}, 54) + link + AltStringDecoder.decode(new byte[]{}, 3);
            } else if (configType.equals(StringDecoder.decode(new byte[]{},
                    4))) {
                link = AltStringDecoder.decode(new byte[]{}, 199) + link
                        + AltStringDecoder.decode(new byte[]{}, 216);
            } else if (configType.equals(StringDecoder.decode(new byte[]{},
                    4))) {
                // never reached: same condition as the branch above
                link = StringDecoder.decode(new byte[]{}, 108) + link + AltStringDecoder.decode(new byte[]{}, 175);
            } else if (configType.equals(StringDecoder.decode(new byte[]{},
                    151))) {
                link = StringDecoder.decode(new byte[]{}, 22) + link + StringDecoder.decode(new byte[]{}, 68);
            } else if (configType.equals(StringDecoder.decode(new byte[]{},
                    172))) {
                link = StringDecoder.decode(new byte[]{}, 138) + link + AltStringDecoder.decode(new byte[]{}, 98);
            } else if (configType.equals(AltStringDecoder.decode(new byte[]{},
                    86))) {
                link = AltStringDecoder.decode(new byte[]{}, 231) + link
                        + AltStringDecoder.decode(new byte[]{}, 217);
            } else if (configType.equals(AltStringDecoder.decode(new byte[]{},
                    176))) {
                link = AltStringDecoder.decode(new byte[]{}, 251) + link
                        + StringDecoder.decode(new byte[]{}, 205);
            } else if (configType.equals(AltStringDecoder.decode(new byte[]{},
                    198))) {
                link = AltStringDecoder.decode(new byte[]{}, 25) + link
                        + AltStringDecoder.decode(new byte[]{}, 74);
            }
        }
        // Runs whether or not the encryption branch ran, so the map always holds the link current
        // at this call; setLink alone does not update it.
        properties.put(AltStringDecoder.decode(new byte[]{}, 173), link);
    }

    public int getStreamType() {
        return streamType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPort() {
        return port;
    }

    public String getLink() {
        return link;
    }

    public String getPassword() {
        return password;
    }

    public int getEncryption() {
        return encryption;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getExtra() {
        return extra;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the stored int, 1 or 0 when set by the argument constructor, so callers compare it
     * rather than test it as a boolean.
     */
    public int isEnabled() {
        return enabled;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Same mode test buildLink uses to pick its base string.
     */
    public boolean isCustom() {
        return mode == AdInfo.CUSTOM_MODE;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Built from the current map, so values changed through setters after construction are not
        // reflected, apart from link after a later buildLink call.
        JSONObject serverJson = new JSONObject(properties);
        return serverJson.toString();
    }

    /**
     * Expects every key read below; the map is kept by reference, so later edits through the
     * caller's reference also change what toString emits.
     */
    public ServerProfile(Map<String, Object> properties) {
        this.properties = properties;
        this.address = (String) this.properties.get(StringDecoder.decode(new byte[]{}, 54));
        // The cast unboxes an Integer; a missing key throws NullPointerException and a value of
        // another type throws ClassCastException. The same holds for the other int fields, while a
        // missing String key just yields null.
        this.port = (int) this.properties.get(StringDecoder.decode(new byte[]{}, 207));
        this.password = (String) this.properties.get(StringDecoder.decode(new byte[]{}, 194));
        this.name = (String) this.properties.get(StringDecoder.decode(new byte[]{}, 20));
        this.username = (String) this.properties.get(StringDecoder.decode(new byte[]{}, 93));
        this.configType = (String) this.properties.get(AltStringDecoder.decode(new byte[]{}, 11));
        this.encryption = (int) this.properties.get(StringDecoder.decode(new byte[]{}, 148));
        this.streamType = (int) this.properties.get(StringDecoder.decode(new byte[]{}, 129));
        this.mode = (int) this.properties.get(StringDecoder.decode(new byte[]{}, 46));
        this.extra = (String) this.properties.get(StringDecoder.decode(new byte[]{}, 161));
        this.enabled = (int) this.properties.get(StringDecoder.decode(new byte[]{}, 204));
        // Recomputes link from the fields just loaded and overwrites the link entry in the
        // supplied map.
        buildLink();
    }
}
