/*
 * Supplies a pair of token strings taken from a config JSON object that is kept in memory,
 * persisted encrypted in preferences, or fetched from a server. getTokens calls loadConfig, which
 * tries the in-memory copy, then the decrypted preference copy, and only then fetchConfig.
 * fetchConfig creates a fresh AES key, RSA-encrypts it with a built-in public key and posts it in
 * a signed form. A successful reply's secret is AES-decrypted with that same key, stored with the
 * reply's signature in a new JSON object, then cached in memory and written encrypted to
 * preferences with an update time.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.f.HttpClient;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.SkipChecker;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * Returned by fetchConfig when the skip check holds; it is never stored in cachedConfig, so
     * the next load checks again.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String PREF_KEY = StringDecoder2.decode(new byte[]{}, 166);
    private static final String PREF_NAME = StringDecoder.decode(new byte[]{}, 247);
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, 241);
    private static final String CONFIG_KEY = StringDecoder2.decode(new byte[]{}, 208);
    /**
     * Null until a preference read or a successful fetch fills it; once set, loadConfig serves it
     * without reading preferences or the network.
     */
    private JSONObject cachedConfig = null;
    /**
     * Captured when the singleton is built, which is the first getInstance call, and later passed
     * to the keystore encrypt and decrypt calls.
     */
    private Context appContext = AppContext.getContext();
    /**
     * The same array is returned by every getTokens call and overwritten each time, so a caller
     * holding it sees later values.
     */
    private String[] tokens = new String[2];

    /**
     * The JVM initializes INSTANCE only when this holder class is first used, which gives lazy,
     * thread-safe creation without locking.
     */
    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        };

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Runs only when debug logging is on, and picks one of two messages depending on whether both
     * tokens are non-empty.
     */
    private void logTokens() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 190),
                        StringDecoder.decode(new byte[]{}, 29));
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 33),
                        StringDecoder.decode(new byte[]{}, 24));
            }
        }
    }

    /**
     * If memory and preferences both give nothing, this falls through to a network fetch, whose
     * result can still be null when the fetch stores nothing.
     */
    private JSONObject loadConfig() {
        JSONObject result = cachedConfig;
        if (result == null){
            result = readCachedConfig();
            if (result != null){
                cachedConfig = result;
            }
        }
        if (result == null) {
            return fetchConfig();
        } else {
            return result;
        }
    }

    /**
     * Returns null for an empty stored value or for any decrypt or JSON parse failure, which makes
     * loadConfig fetch from the server instead.
     */
    private JSONObject readCachedConfig() {
        String json = null;
        try {
            String jsonEnc = Prefs.getEncryptedConfig();
            if (TextUtils.isEmpty(jsonEnc)){
                return null;
            }
            json = RsaKeyStoreUtil.decrypt(appContext, jsonEnc);
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that filling, logging and returning the shared array are not interleaved
     * between threads; a null config or a missing key gives an empty string.
     */
    public synchronized String[] getTokens() {
        JSONObject config = loadConfig();
        tokens[0] = config != null ? config.optString(StringDecoder2.decode(new byte[]{}, 5)) : "";
        tokens[1] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 65)) : "";
        logTokens();
        return tokens;
    }

    public JSONObject fetchConfig() {
        try {
            if (SkipChecker.shouldSkip(StringDecoder2.decode(new byte[]{}, 149))) {
                return EMPTY_CONFIG;
            }
            // kBytes must stay in scope until the reply arrives, because the same key decrypts the
            // returned secret further down.
            byte[] kBytes = AesUtil.generateKey();
            byte[] key = RsaUtils.encryptWithDefaultKey(kBytes);
            String encodedKey = DeviceInfo2.encode(key);
            Map<String, String> form = new HashMap<String, String>();
            form.put(StringDecoder2.decode(new byte[]{}, 115), encodedKey);
            String rawResp = HttpClient.postFormSigned(ServerConfig.getInstance().getConfigUrl(), form, true);
            if (!TextUtils.isEmpty(rawResp)) {
                JSONObject response = new JSONObject(rawResp);
                int code = response.optInt(StringDecoder2.decode(new byte[]{}, 198));
                JSONObject container = response.optJSONObject(StringDecoder.decode(new byte[]{}, 200));
                // Only a zero code together with a present container object is accepted; any other
                // reply leaves all state unchanged.
                if (code == 0 && container != null) {
                    String secretHex = container.optString(StringDecoder.decode(new byte[]{}, 210));
                    String signature = container.optString(StringDecoder.decode(new byte[]{}, 66));
                    // Both fields must be non-empty; otherwise nothing is stored and the earlier
                    // cachedConfig, possibly null, is returned.
                    if ((!TextUtils.isEmpty(secretHex)) && (!TextUtils.isEmpty(signature))) {
                        byte[] secret = DeviceInfo2.decode(secretHex);
                        byte[] key2 = AesUtil.decrypt(secret, kBytes);
                        String pubKey = DeviceInfo2.encode(key2);
                        JSONObject configJson = new JSONObject();
                        configJson.put(StringDecoder2.decode(new byte[]{}, 157), pubKey);
                        configJson.put(StringDecoder2.decode(new byte[]{}, 41), signature);
                        // Memory is updated before persisting, so if encryption or the preference
                        // write throws, the in-memory copy still serves later calls.
                        cachedConfig = configJson;
                        String encrypted = RsaKeyStoreUtil.encrypt(appContext, configJson.toString());
                        Prefs.setEncryptedConfig(encrypted);
                        Prefs.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 113),
                    StringDecoder2.decode(new byte[]{}, 146) + e.toString());
        }
        // This is the newly stored object on success, otherwise whatever was cached before, which
        // may be null.
        return cachedConfig;
    }
}
