/*
 * Holds one shared configuration, reached through the class-based singleton registry, whose JSON
 * text comes either from the MMKV cache or from a network request and is parsed into the public
 * fields. getInstance reads the cache at most once per instance, fetchConfig requests a fresh copy
 * until one has been saved, and save both stores the raw text and reparses it. The open and share
 * methods build a page address from the title or description text, the given type and app/device
 * parameters, then hand it to NavigationHelper. The flags configLoaded and storageRequested decide
 * whether a cache read may still happen.
 */
package app.diagnostics;

import android.app.Activity;
import android.text.TextUtils;

import com.appinfo.AppInfo;

import app.config.view.RemoteConfig;
import app.core.startup.StartupHelper;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.Logger2;
import app.launch.navigation.NavigationHelper;
import app.registry.SingletonBase;
import app.res.ids2.StringDecoder;
import app.res.ids2.TextDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享配置类
 */
public class ShareConfig extends SingletonBase {

    public static final int NOT_SET = -1;
    public static final int MAX_SHARE_TYPE = 6;

    /**
     * Stays NOT_SET until a parsed config carries the id; fetchConfig uses that to tell a first
     * result from a refresh.
     */
    public int shareId = NOT_SET;
    public String shareContent = "";
    public String defaultTitle = StringDecoder.decode(new byte[]{}, 31);
    public String defaultDesc = TextDecoder.decode(new byte[]{}, 60);
    /**
     * The initial 3 holds only until a config parses without throwing before its reset step; after
     * that, a config without the count key leaves 0.
     */
    public int dailyLimit = 3;
    public String extra = "";
    /**
     * 配置已通过请求成功保存。与 {@link #shareId} 是否为 {@link #NOT_SET} 并非同一语义。
     */
    public boolean configLoaded = false;
    /**
     * 是否已经尝试过从 MMKV 读取缓存，避免每次 {@link #getInstance()} 重复解析。
     */
    public boolean storageRequested = false;
    public int priority = -1;

    public interface ConfigCallback {
        void onResult(int id);
    }

    /**
     * Fields whose keys are absent keep their earlier values, except dailyLimit and extra, which
     * are cleared on every parse that reaches them; empty or null text changes nothing.
     */
    public final void parseConfig(String config) {
        Logger2.log(TextDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 201) + config);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                if (json.has(TextDecoder.decode(new byte[]{}, 233))) {
                    defaultTitle = json.getString(TextDecoder.decode(new byte[]{}, 162));
                }
                if (json.has(StringDecoder.decode(new byte[]{}, 185))) {
                    defaultDesc = json.getString(StringDecoder.decode(new byte[]{}, 209));
                }
                if (json.has(StringDecoder.decode(new byte[]{}, 191))) {
                    shareId = Integer.parseInt(json.getString(TextDecoder.decode(new byte[]{}, 26)));
                }
                if (json.has(StringDecoder.decode(new byte[]{}, 42))) {
                    shareContent = json.getString(StringDecoder.decode(new byte[]{}, 44));
                }
                if (json.has(StringDecoder.decode(new byte[]{}, 182))) {
                    priority = json.getInt(TextDecoder.decode(new byte[]{}, 201));
                }
                // Reset before reading, so a config that drops these keys yields 0 and "" rather
                // than stale values.
                dailyLimit = 0;
                extra = "";
                if (json.has(StringDecoder.decode(new byte[]{}, 60))) {
                    dailyLimit = json.getInt(TextDecoder.decode(new byte[]{}, 180));
                }
                if (json.has(TextDecoder.decode(new byte[]{}, 222))) {
                    extra = json.getString(TextDecoder.decode(new byte[]{}, 36));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty text is ignored without setting configLoaded, so a later fetch or cache read can still
     * happen.
     */
    public final void save(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // Set before parsing, so loadFromCache never replaces data that came from a request, even
        // if this text fails to parse.
        this.configLoaded = true;
        KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 11), config);
        parseConfig(config);
    }

    /**
     * Runs once per instance because getInstance calls it on every access; a missing cache entry
     * gives "", which parseConfig ignores.
     */
    public final void loadFromCache() {
        if (this.configLoaded || this.storageRequested) {
            return;
        }
        this.storageRequested = true;
        parseConfig(KvStore.getString(TextDecoder.decode(new byte[]{}, 63), ""));
    }

    public int getCount() {
        return dailyLimit;
    }

    public int getShareId() {
        return shareId;
    }

    public int getPriority() {
        return priority;
    }

    // the agreement screen's flag is the configured id (-1 when unset)
    public int getAgreementFlag() {
        return getShareId();
    }

    // the age badge level and its text come with the config (reset together when it is parsed)
    public int getDisplayMode() {
        return getCount();
    }

    public String getChannelName() {
        return getExtra();
    }

    // the two agreement pages: the user agreement opens by title, the privacy policy by description
    public void openUserAgreement(Activity activity, int companyIndex) {
        shareByTitle(activity, companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        shareByDesc(activity, companyIndex);
    }

    public void shareImage(Activity activity, int shareType) {
        openUserAgreement(activity, shareType);
    }

    public void share(Activity activity, int shareType) {
        openPrivacyPolicy(activity, shareType);
    }

    /**
     * 以描述文案拼接参数并打开页面
     */
    public void shareByDesc(Activity activity, int shareType) {
        // Address layout: description, marker, type, marker, device parameter, marker, app
        // parameter.
        String descContent = getDesc() + TextDecoder.decode(new byte[]{}, 224) + shareType;
        descContent = descContent + TextDecoder.decode(new byte[]{}, 157) + AppInfo.getDeviceParam();
        descContent = descContent + TextDecoder.decode(new byte[]{}, 184) + AppInfo.getAppParam();
        NavigationHelper.getDefault().openOrLogPage(activity, descContent, StringDecoder.decode(new byte[]{}, 89), "");
    }

    /**
     * 获取分享标题,优先使用远程配置
     */
    public String getTitle() {
        // A non-empty hint text from RemoteConfig overrides the parsed title, so a parsed value
        // shows only when that text is empty.
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getHintText()))
            return RemoteConfig.getInstance().getHintText();
        return defaultTitle;
    }

    public String getExtra() {
        return extra;
    }


    /**
     * 以标题文案拼接参数并打开页面
     */
    public void shareByTitle(Activity activity, int shareType) {
        // Unlike shareByDesc, the type is appended twice, before and after the device parameter.
        String content = getTitle() + TextDecoder.decode(new byte[]{}, 250) + shareType;
        content = content + TextDecoder.decode(new byte[]{}, 85) + AppInfo.getDeviceParam();
        content = content + StringDecoder.decode(new byte[]{}, 58) + shareType;
        content = content + TextDecoder.decode(new byte[]{}, 226) + AppInfo.getAppParam();
        NavigationHelper.getDefault().openOrLogPage(activity, content, StringDecoder.decode(new byte[]{}, 185), "");
    }

    /**
     * Same precedence as getTitle, using RemoteConfig's description text.
     */
    public String getDesc() {
        if (!TextUtils.isEmpty(RemoteConfig.getInstance().getDescText()))
            return RemoteConfig.getInstance().getDescText();
        return defaultDesc;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * 获取分享配置
     */
    public void fetchConfig(final ConfigCallback callback) {
        final String path = StringDecoder.decode(new byte[]{}, 250);
        final String tag = StringDecoder.decode(new byte[]{}, 205);

        // A known id, for example one read from the cache, is reported at once; the request below
        // still runs if nothing has been saved yet.
        if (shareId != NOT_SET && null != callback) {
            callback.onResult(shareId);
        }

        // Once save has run in this process, no further request is made, and callers only get the
        // immediate callback above.
        if (!configLoaded) {
            final String fullPath = AppInfo.getConfigUrl(path, tag);
            // 截取两个标记之间的片段，附加在请求末尾
            final String subPackage = fullPath.substring(
                    fullPath.indexOf(StringDecoder.decode(new byte[]{}, 137)) + 2,
                    fullPath.indexOf(StringDecoder.decode(new byte[]{}, 65)) - 1);

            // The query is the config URL followed by channel, app, version, RemoteConfig's item
            // count and the extracted fragment, each after its own marker.
            String shareItemName = fullPath
                    + StringDecoder.decode(new byte[]{}, 185) + AppInfo.getChannelParam()
                    + TextDecoder.decode(new byte[]{}, 48) + AppInfo.getAppParam()
                    + StringDecoder.decode(new byte[]{}, 45) + AppInfo.getVersionParam()
                    + TextDecoder.decode(new byte[]{}, 192) + RemoteConfig.getInstance().getItemCount()
                    + TextDecoder.decode(new byte[]{}, 59) + subPackage;

            StartupHelper.fetchAndNotify(shareItemName, new StartupHelper.ResultListener() {
                @Override
                public void onResult(String result) {
                    // Checked before save changes shareId, so a caller already given a cached id
                    // is not called a second time; if the response still carries no id, the
                    // callback gets NOT_SET.
                    boolean isFirstFetch = shareId == NOT_SET;
                    save(result);
                    if (callback != null && isFirstFetch) {
                        callback.onResult(shareId);
                    }
                }
            });
        }
    }

    public boolean isLoaded() {
        return configLoaded;
    }

    /**
     * Each call passes through loadFromCache, so the first access parses any cached config before
     * callers read fields.
     */
    public static ShareConfig getInstance() {
        ShareConfig inst = SingletonBase.getInstance(ShareConfig.class);
        inst.loadFromCache();
        return inst;
    }
}
