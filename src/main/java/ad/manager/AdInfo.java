/*
 * Holds one ad's string parameters from the game's JSON and its display-time extras. It tracks two
 * separate numbers: state for loading (pending, loading or retry) and status, which the game
 * polls. Every status change goes through setStatus, which logs it and calls ApiBridge.onAdStatus
 * synchronously, so slots hear of it at once. Ad sources drive the object with prepare,
 * onLoadSuccess or onAdLoaded, notifyShown, markClicked, notifySuccess, notifyClosed and
 * reportError. Most other methods are aliases that call one of these. loadCallback and
 * destroyListener are hooks that release sets to null.
 */
package ad.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.HashMap;

import ad.core.ads.nativead.NativeAd;
import app.display.cutout.util.Logger2;
import adsdk.core.impl.util.JsonRangeUtils;
import sdk.ads.core.record.AdInfoRef;

/**
 * 一条广告的信息：游戏下发的 JSON 字段、展示时的附加参数，以及它的加载状态和展示状态（游戏轮询 getStatus）.
 */
public class AdInfo {

    private static final String TAG = "AdInfo";

    public static final String KEY_ID = "id";
    public static final String KEY_INDEX = "index";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_TEMPLATE_ID = "templateId";
    public static final String KEY_TEMPLATE_TYPE = "templateType";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_MSG_TYPE = "msgType";
    public static final String KEY_STYLE_NAME = "styleName";
    public static final String KEY_REASON = "reason";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_RETRY_COUNT = "retryCount";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_UNIT_KEY = "unitKey";
    public static final String KEY_ORIGINAL_KEY = "originalKey";
    public static final String KEY_DISPLAY_ID = "displayId";

    // 加载状态（getState）
    public static final int STATE_PENDING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_RETRY = 2;

    // 展示状态（getStatus，游戏轮询）
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_SHOWING = 3;
    public static final int STATUS_SHOWN = 4;
    public static final int STATUS_CLICKED = 5;
    public static final int STATUS_REWARDED = 6;
    public static final int STATUS_CLOSED = 7;

    // 一个请求只展示一次
    public static final int STAGE_LIMIT = 1;

    // 代理服务器配置的自定义模式
    public static final int CUSTOM_MODE = 1;

    /**
     * Used only by the static report methods to label per-placement events.
     */
    public enum EventType {
        LOAD_FAIL, SHOW, SHOW_EXTRA, CLICK, CLOSE
    }

    /**
     * onLoaded receives the NativeAd passed to onAdLoaded; onError receives errorCode and the
     * combined errorMessage built by reportError.
     */
    public interface AdLoadCallback {
        void onLoaded(AdInfoRef adInfoRef);

        void onError(String code, String message);
    }

    public interface DestroyListener {
        void onDestroy();
    }

    /**
     * params come from the game's JSON and are what every getter reads; extras are only merged in
     * by getEventJson and copyFrom.
     */
    public HashMap<String, String> params = new HashMap<>();
    public HashMap<String, String> extras = new HashMap<>();
    /**
     * prepare and markLoading set STATE_LOADING, reportError sets STATE_RETRY, and notifyClosed
     * and release set STATE_PENDING. onLoadSuccess leaves state at STATE_LOADING.
     */
    public int state = STATE_PENDING;
    /**
     * Written only by setStatus, except in notifyClosed, which restores STATUS_REWARDED after it
     * reports STATUS_CLOSED.
     */
    public int status = STATUS_NONE;
    /**
     * Counts show requests through markShown; no method here resets it, release included.
     */
    public int stage = 0;
    public int attached = 0;
    /**
     * True from onLoadSuccess until prepare or release; together with state it decides
     * getLoadState.
     */
    public boolean loaded = false;
    /**
     * Read by updateDisplay. notifyPause and notifyResume change it without calling updateDisplay,
     * so the container stays as it is until show, hide or updateDisplay runs.
     */
    public boolean visible = true;
    /**
     * Only reportError writes errorCode and errorMessage, so they keep the last error even after a
     * later success.
     */
    public String errorCode = "";
    public String errorMessage = "";
    public FeedbackRecord record;
    public String link;
    public long linkTime;
    public AdLoadCallback loadCallback;
    public DestroyListener destroyListener;

    public AdInfo() {
    }

    /**
     * The given map is kept, not copied, so later changes to it show up here; null leaves the
     * empty default map.
     */
    public AdInfo(HashMap<String, String> params) {
        if (params != null) {
            this.params = params;
        }
    }

    /**
     * Returns false and keeps the current params when the parsed map has no "id" key. Otherwise
     * the parsed map replaces params entirely rather than merging with them.
     */
    public boolean parse(String json) {
        HashMap<String, String> map = JsonRangeUtils.parseJsonToMap(json);
        if (!map.containsKey(KEY_ID)) {
            return false;
        }
        params = map;
        return true;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * A missing key, or one stored with a null value, reads as the empty string. getInt relies on
     * this: parseInt on an empty string throws NumberFormatException, which gives the default.
     */
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public void putValue(String key, String value) {
        putParam(key, value);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public String getEvent(String key) {
        return getParam(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setExtra(String key, String value) {
        putExtra(key, value);
    }

    public String getExtra(String key) {
        String value = extras.get(key);
        return value == null ? "" : value;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Extras are added after params, so on a shared key the extra wins; for example, params {id=3}
     * and extras {id=9} give {"id":"9"}.
     */
    public String getEventJson() {
        HashMap<String, String> all = new HashMap<>(params);
        all.putAll(extras);
        return new JSONObject(all).toString();
    }

    /**
     * Merges rather than replaces: keys only in this object survive, and keys in both take the
     * other object's value. A null argument, or this same object, returns early.
     */
    public void copyFrom(AdInfo other) {
        if (other == null || other == this) {
            return;
        }
        params.putAll(other.params);
        extras.putAll(other.extras);
    }

    public void setRequest(AdInfo request) {
        copyFrom(request);
    }

    /**
     * A missing, empty, non-numeric or out-of-int-range value gives def. For example, id "12"
     * gives 12, while id "abc", "99999999999" or no id gives -1 through getId.
     */
    private int getInt(String key, int def) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getId() {
        return getInt(KEY_ID, -1);
    }

    public int getAdId() {
        return getId();
    }

    public int getKey() {
        return getId();
    }

    public int getIndex() {
        return getInt(KEY_INDEX, 0);
    }

    public String getPosition() {
        return getParam(KEY_POSITION);
    }

    public String getPlacement() {
        return getParam(KEY_PLACEMENT);
    }

    public void setPlacement(String placement) {
        putParam(KEY_PLACEMENT, placement);
    }

    public String getScene() {
        return getParam(KEY_SCENE);
    }

    public String getAdType() {
        return getParam(KEY_TYPE);
    }

    public String getSourceName() {
        return getParam(KEY_SOURCE);
    }

    public String getPlacementId() {
        return getParam(KEY_PLACEMENT_ID);
    }

    public void setPlacementId(String placementId) {
        putParam(KEY_PLACEMENT_ID, placementId);
    }

    public String getCodeId() {
        return getPlacementId();
    }

    public String getSlotId() {
        return getPlacementId();
    }

    public String getTemplateId() {
        return getParam(KEY_TEMPLATE_ID);
    }

    public String getEventName() {
        return getTemplateId();
    }

    public String getTemplateType() {
        return getParam(KEY_TEMPLATE_TYPE);
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getSubType() {
        return getInt(KEY_SUB_TYPE, 0);
    }

    public int getSubtype() {
        return getSubType();
    }

    public String getMsgType() {
        return getParam(KEY_MSG_TYPE);
    }

    public String getStyleName() {
        return getParam(KEY_STYLE_NAME);
    }

    public String getReason() {
        return getParam(KEY_REASON);
    }

    public int getOffset() {
        return getInt(KEY_OFFSET, 0);
    }

    public int getRetryCount() {
        return getInt(KEY_RETRY_COUNT, 0);
    }

    /**
     * Falls back to getId(). For example, no requestId and id "7" gives 7; the result is -1 only
     * when both are missing or unparsable, or when requestId is literally "-1".
     */
    public int getRequestId() {
        return getInt(KEY_REQUEST_ID, getId());
    }

    public String getUnitKey() {
        return getParam(KEY_UNIT_KEY);
    }

    public String getOriginalKey() {
        return getParam(KEY_ORIGINAL_KEY);
    }

    public void setOriginalKey(String key) {
        putParam(KEY_ORIGINAL_KEY, key);
    }

    public void setDisplayId(String displayId) {
        putParam(KEY_DISPLAY_ID, displayId);
    }

    public void setAttached(int attached) {
        this.attached = attached;
    }

    public int getStage() {
        return stage;
    }

    /**
     * Returns 1 only while state is STATE_LOADING and loaded is false. After a success, state
     * stays STATE_LOADING but loaded is true, so this returns 0.
     */
    public int getLoadState() {
        return state == STATE_LOADING && !loaded ? 1 : 0;
    }

    public void setRecord(FeedbackRecord record) {
        this.record = record;
    }

    public void setLink(String url, long timestamp) {
        this.link = url;
        this.linkTime = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public void setLoadCallback(AdLoadCallback callback) {
        this.loadCallback = callback;
    }

    public void setDestroyCallback(DestroyListener listener) {
        this.destroyListener = listener;
    }

    /**
     * Every status change passes through here. It logs, then calls ApiBridge.onAdStatus on the
     * calling thread before returning, so slot callbacks run inside whichever notify method caused
     * them.
     */
    private void setStatus(int status) {
        this.status = status;
        Logger2.i(TAG, "ad " + getId() + " status " + status);
        ApiBridge.getInstance().onAdStatus(this);
    }

    // ---- 加载 ----

    public void prepare() {
        // Clearing loaded makes getLoadState report 1 again until the next success; the game then
        // polls STATUS_LOADING.
        state = STATE_LOADING;
        loaded = false;
        setStatus(STATUS_LOADING);
    }

    public void load() {
        prepare();
    }

    public void markLoading() {
        state = STATE_LOADING;
    }

    /**
     * Marks the ad loaded but leaves state at STATE_LOADING, so AdController.checkAD will not
     * reload an ad that already loaded.
     */
    public void onLoadSuccess() {
        loaded = true;
        setStatus(STATUS_LOADED);
    }

    public void notifyLoaded() {
        onLoadSuccess();
    }

    public void notifyReady() {
        onLoadSuccess();
    }

    public void notifyLoad() {
        onLoadSuccess();
    }

    public void notifyBind() {
        onLoadSuccess();
    }

    /**
     * Status becomes LOADED, and the bridge is told, before loadCallback receives the NativeAd as
     * an AdInfoRef.
     */
    public void onAdLoaded(NativeAd nativeAd) {
        onLoadSuccess();
        if (loadCallback != null) {
            loadCallback.onLoaded(nativeAd);
        }
    }

    public void dispatch(NativeAd nativeAd) {
        onAdLoaded(nativeAd);
    }

    // ---- 展示 ----

    public void show() {
        visible = true;
        updateDisplay();
    }

    public void hide() {
        visible = false;
        updateDisplay();
    }

    /**
     * 按 visible 显示或隐藏这条广告所在的容器.
     */
    public void updateDisplay() {
        // Finds the container through AdManager by this ad's position; if there is none, nothing
        // happens, but visible keeps its new value.
        FrameLayout container = AdManager.getAdManager().getAdContainer(getPosition());
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void markShowing() {
        setStatus(STATUS_SHOWING);
    }

    // a show is counted when it is asked for; it is shown when the network says so
    public void markShown() {
        stage++;
    }

    public void notifyShown() {
        // Only the first SHOWN in a row reaches setStatus, so repeated show callbacks do not
        // notify slots again. A different status in between lets the next show report again.
        if (status != STATUS_SHOWN) {
            setStatus(STATUS_SHOWN);
        }
    }

    public void onShow() {
        notifyShown();
    }

    public void notifyShow() {
        notifyShown();
    }

    public void notifyEmbed() {
        notifyShown();
    }

    public void onShowExtra() {
        Logger2.i(TAG, "ad " + getId() + " show extra");
    }

    public void notifyPause() {
        visible = false;
    }

    public void notifyResume() {
        visible = true;
    }

    // ---- 点击 ----

    public void markClicked() {
        setStatus(STATUS_CLICKED);
    }

    public void reportClick() {
        markClicked();
    }

    public void notifyClicked() {
        markClicked();
    }

    public void notifyClick() {
        markClicked();
    }

    public void onClick() {
        markClicked();
    }

    // ---- 关闭、奖励 ----

    public void notifyClosed() {
        // State returns to PENDING, so checkAD will load again. rewarded is read before setStatus
        // overwrites status. For example, notifySuccess then notifyClosed: the bridge sees 6 and
        // then 7, while getStatus afterwards returns 6.
        state = STATE_PENDING;
        boolean rewarded = status == STATUS_REWARDED;
        setStatus(STATUS_CLOSED);
        if (rewarded) {
            // the engine polls the status: a rewarded video stays rewarded after its close
            status = STATUS_REWARDED;
        }
    }

    public void onClose() {
        notifyClosed();
    }

    public void reportClose() {
        notifyClosed();
    }

    public void notifyDismissed() {
        notifyClosed();
    }

    /**
     * The other ad's params and extras are merged in first, so the CLOSED status reaches the
     * bridge with them already in place.
     */
    public void onEmbeddedClosed(AdInfo adInfo) {
        copyFrom(adInfo);
        notifyClosed();
    }

    public void notifySuccess() {
        setStatus(STATUS_REWARDED);
    }

    public void onFinished() {
        notifyClosed();
    }

    // ---- 错误 ----

    public void setError(String code, String message) {
        reportError(code, message, "", "");
    }

    public void setLoadError(String code, String message) {
        reportError(code, message, "", "");
    }

    public void reportFailure(String code, String message) {
        reportError(code, message, "", "");
    }

    public void reportError(String code, String message) {
        reportError(code, message, "", "");
    }

    public void reportStatus(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void notifyError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void reportLoadError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    public void notifyLoadError(String code, String message, String sdkCode, String sdkMessage) {
        reportError(code, message, sdkCode, sdkMessage);
    }

    /**
     * 记录错误；加载中出的错同时交给加载回调.
     */
    public void reportError(String code, String message, String sdkCode, String sdkMessage) {
        // Must be read before state becomes STATE_RETRY below; read afterwards, getLoadState would
        // always be 0 and loadCallback would never get the error.
        boolean loading = getLoadState() == 1;
        errorCode = code;
        // For example, message "load failed", sdkCode "204" and sdkMessage "no fill" give "load
        // failed 204 no fill". An empty sdkCode keeps only message, which is the case for every
        // two-argument overload.
        errorMessage = TextUtils.isEmpty(sdkCode) ? message : message + " " + sdkCode + " " + sdkMessage;
        state = STATE_RETRY;
        setStatus(STATUS_ERROR);
        // Only errors raised while loading reach loadCallback. Errors raised while showing reach
        // slots only, through setStatus and ApiBridge.
        if (loading && loadCallback != null) {
            loadCallback.onError(errorCode, errorMessage);
        }
    }

    // ---- 销毁 ----

    public void destroy() {
        // The listener runs while state and callbacks are still intact; release clears them
        // afterwards.
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
        release();
    }

    /**
     * Drops both hooks and resets state and loaded. params, extras, status and stage are left
     * untouched, so the game can still poll the last status.
     */
    public void release() {
        state = STATE_PENDING;
        loaded = false;
        loadCallback = null;
        destroyListener = null;
    }

    // ---- 没有 AdInfo 时按广告位上报 ----

    public static void report(String eventKey, EventType type, Object extra) {
        // Static, so it can be used when no AdInfo exists; extra is only logged.
        Logger2.i(TAG, "event " + eventKey + " " + type + " " + extra);
        // Counted under eventKey joined to the enum name; for example, "banner_1" with SHOW is
        // counted under "banner_1SHOW".
        EventTracker.getInstance3().throttleEvent(eventKey + type);
    }

    public static void reportEvent(String eventKey, EventType type, String placementId) {
        report(eventKey, type, placementId);
    }

    @Override
    public String toString() {
        // Shows params through HashMap.toString plus the status, for example "AdInfo{id=3}
        // status=2"; extras are left out.
        return "AdInfo" + params + " status=" + status;
    }
}
