/*
 * Routes ad request events to registered callbacks and forwards request, load and query calls to
 * ApiBridge and RequestRouter. Unit-level attempts (requestWithListener, requestWithRange) pass
 * the raw unit ID to ApiBridge and turn a negative return code into a FeedbackRecord for the
 * caller's ErrorListener. On success they keep that listener under the key produced by
 * NativeBridge.ziUoHDstnOMc. Per-request events (start, cancel, fail, complete, release) are
 * resolved to a ResultListener, first by request ID and then by the request's unit key, and
 * release drops the ID entry. loadRequest registers the ID listener, tags the request with its
 * placement and hands it to RequestRouter.
 */
package ad.manager;

import android.text.TextUtils;

import com.nativelib.NativeBridge;

import ad.manager.AdInfo;
import app.core.base.common.log.Logger;
import app.core.base.common.registry.ManagerBase;
import app.core.startup.SdkBridge;
import app.util.text.codec.strings.AltStringDecoder;
import app.util.text.codec.strings.StringDecoder;

import java.util.HashMap;

public class RequestDispatcher extends ManagerBase {

    /**
     * ErrorListeners keyed by the key derived through ziUoHDstnOMc. Entries come from accepted
     * requests or putErrorListener, but lookups use AdRequest.getUnitKey, so that value must equal
     * the stored key for events to reach a listener.
     */
    public final HashMap<String, ErrorListener> errorListeners = new HashMap<>();

    /**
     * Fallback ResultListeners keyed the same way. They are consulted only when the request ID has
     * no entry in resultListenersById.
     */
    public final HashMap<String, ResultListener> resultListeners = new HashMap<>();

    /**
     * Per-request ResultListeners keyed by AdRequest.getRequestId. An entry here takes precedence
     * over resultListeners, and releaseRequest removes it.
     */
    public final HashMap<Integer, ResultListener> resultListenersById = new HashMap<>();

    /**
     * Callbacks for a unit-level request attempt. On every rejection path in this class onError is
     * followed by onFinish, while onRequestAccepted means the listener was stored for later start
     * and fail events.
     */
    public interface ErrorListener {
        void onFinish();

        void onRequestAccepted();

        void onRequestStart(AdRequest adRequest);

        void onRequestFail(AdRequest adRequest, FeedbackRecord record);

        void onError(FeedbackRecord feedbackRecord);
    }

    /**
     * Callbacks for one AdRequest's lifecycle. Here onLoadError comes from loadRequest when the
     * key or the request is unusable, and the other methods come from the dispatch methods below.
     */
    public interface ResultListener {
        void onRequestComplete(AdRequest adRequest);

        void onRequestRelease(AdRequest adRequest);

        void onRequestStart(AdRequest adRequest);

        void onRequestCancel(AdRequest adRequest);

        void onRequestFail(AdRequest adRequest, FeedbackRecord record);

        void onLoadError(FeedbackRecord feedbackRecord);
    }

    public static RequestDispatcher getDispatcher() {
        return getInstance(RequestDispatcher.class);
    }

    /**
     * A null request is ignored. A null listener is still stored under the ID.
     */
    public void addResultListener(AdRequest adRequest, ResultListener listener) {
        if (adRequest != null) {
            resultListenersById.put(adRequest.getRequestId(), listener);
        }
    }

    /**
     * 移除RequestId缓存
     */
    public final void removeResultListener(AdRequest adRequest) {
        // A null request or an empty map makes this a no-op.
        if (adRequest != null && resultListenersById.size() > 0) {
            resultListenersById.remove(adRequest.getRequestId());
        }
    }

    /**
     * Start and fail events of the unit-level flow go to the ErrorListener stored when the request
     * was accepted. Nothing happens if none matches.
     */
    public void dispatchStart(AdRequest adRequest) {
        ErrorListener errorListener = findErrorListener(adRequest);
        if (errorListener != null) {
            errorListener.onRequestStart(adRequest);
        }
    }

    public void failWithListener(AdRequest adRequest, FeedbackRecord feedbackRecord) {
        ErrorListener errorListener = findErrorListener(adRequest);
        if (errorListener != null) {
            errorListener.onRequestFail(adRequest, feedbackRecord);
        }
    }

    /**
     * ResultListener counterparts of the events above, resolved per request by findResultListener.
     */
    public void startRequest(AdRequest adRequest) {
        ResultListener resultListener = findResultListener(adRequest);
        if (resultListener != null) {
            resultListener.onRequestStart(adRequest);
        }
    }

    public void cancelRequest(AdRequest adRequest) {
        ResultListener resultListener = findResultListener(adRequest);
        // Logged before the lookup, so a cancel with no listener still leaves a trace.
        Logger.d(AltStringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 244));
        if (resultListener != null) {
            Logger.d(AltStringDecoder.decode(new byte[]{}, 90),  AltStringDecoder.decode(new byte[]{}, 221));
            resultListener.onRequestCancel(adRequest);
        }
    }

    public void failRequest(AdRequest adRequest, FeedbackRecord feedbackRecord) {
        ResultListener resultListener = findResultListener(adRequest);
        if (resultListener != null) {
            resultListener.onRequestFail(adRequest, feedbackRecord);
        }
    }

    public void completeRequest(AdRequest adRequest) {
        ResultListener resultListener = findResultListener(adRequest);
        if (resultListener != null) {
            resultListener.onRequestComplete(adRequest);
        }
    }

    public void releaseRequest(AdRequest adRequest) {
        // Logs the size of the unit-key map before resolving the listener.
        StringBuilder logStr = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 230));
        logStr.append(resultListeners.size());
        Logger.d(StringDecoder.decode(new byte[]{}, 158), logStr.toString());
        ResultListener resultListener = findResultListener(adRequest);
        if (resultListener != null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 60),  AltStringDecoder.decode(new byte[]{}, 79));
            resultListener.onRequestRelease(adRequest);
            // Removal follows the callback, so the listener is still found while it handles
            // release. Only the ID entry is dropped; this method leaves resultListeners untouched.
            removeResultListener(adRequest);
        }
    }

    public void requestWithoutListener(String adUnitId) {
        // Outcomes reach no one, and an accepted request stores nothing.
        requestWithListener(adUnitId, null);
    }

    public void requestWithListener(String adUnitId, ErrorListener errorListener) {
        String unitKey = NativeBridge.ziUoHDstnOMc(adUnitId);
        StringBuilder logStr = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 207));
        logStr.append(unitKey);
        Logger.d(AltStringDecoder.decode(new byte[]{}, 237), logStr.toString());
        // An empty derived key rejects the call before ApiBridge is contacted.
        if (TextUtils.isEmpty(unitKey)) {
            if (errorListener != null) {
                errorListener.onError(new FeedbackRecord(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 115), "", ""));
                errorListener.onFinish();
            }
        } else {
            // ApiBridge receives the raw unit ID, not the derived key. Zero or any positive value
            // counts as accepted.
            int errorCode = ApiBridge.getBridge().request(adUnitId);
            logStr = new StringBuilder(StringDecoder.decode(new byte[]{}, 2));
            logStr.append(errorCode);
            Logger.d(StringDecoder.decode(new byte[]{}, 148), logStr.toString());
            if (errorCode < 0) {
                FeedbackRecord record;
                // Codes -1 to -5 map to fixed records. Any other negative code becomes its own
                // text: -9 gives a record whose first field is "-9" and whose other fields are
                // empty.
                if (errorCode == -1) {
                    record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 209), AltStringDecoder.decode(new byte[]{}, 64), "", "");
                } else if (errorCode == -2) {
                    record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 51), "", "");
                } else if (errorCode == -3) {
                    record = new FeedbackRecord(AltStringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 26), "", "");
                } else if (errorCode == -4) {
                    record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 133), "", "");
                } else if (errorCode == -5) {
                    record = new FeedbackRecord(AltStringDecoder.decode(new byte[]{}, 253), AltStringDecoder.decode(new byte[]{}, 86), "", "");
                } else {
                    record = new FeedbackRecord("" + errorCode, "", "", "");
                }
                logStr = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 11));
                logStr.append(record.toJson());
                Logger.d(AltStringDecoder.decode(new byte[]{}, 40), logStr.toString());
                if (errorListener != null) {
                    errorListener.onError(record);
                    errorListener.onFinish();
                }
            } else if (errorListener != null) {
                // Stored only on acceptance, and it replaces any earlier listener for the same
                // key. Later start and fail events for this unit then reach it through
                // findErrorListener.
                errorListeners.put(unitKey, errorListener);
                errorListener.onRequestAccepted();
            }
        }
    }

    /**
     * 按照范围请求
     * @param adUnitId key
     * @param errorListener 监听
     * @param startDay 范围开始
     * @param endDay  范围结束
     */
    public void requestWithRange(String adUnitId, ErrorListener errorListener, int startDay, int endDay) {
        // Mirrors requestWithListener, except that startDay and endDay go unchanged to
        // ApiBridge.requestInRange. The error code mapping and the listener handling are the same.
        String unitKey = NativeBridge.ziUoHDstnOMc(adUnitId);
        StringBuilder logStr = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 168));
        logStr.append(unitKey);
        Logger.d(AltStringDecoder.decode(new byte[]{}, 109), logStr.toString());
        if (TextUtils.isEmpty(unitKey)) {
            if (errorListener != null) {
                errorListener.onError(new FeedbackRecord(AltStringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 110), "", ""));
                errorListener.onFinish();
            }
        } else {
            int errorCode = ApiBridge.getBridge().requestInRange(adUnitId, startDay, endDay);
            logStr = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 9));
            logStr.append(errorCode);
            Logger.d(AltStringDecoder.decode(new byte[]{}, 110), logStr.toString());
            if (errorCode < 0) {
                FeedbackRecord record;
                if (errorCode == -1) {
                    record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 150), AltStringDecoder.decode(new byte[]{}, 227), "", "");
                } else if (errorCode == -2) {
                    record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 4), AltStringDecoder.decode(new byte[]{}, 240), "", "");
                } else if (errorCode == -3) {
                    record = new FeedbackRecord(AltStringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 56), "", "");
                } else if (errorCode == -4) {
                    record = new FeedbackRecord(StringDecoder.decode(new byte[]{}, 35), AltStringDecoder.decode(new byte[]{}, 157), "", "");
                } else if (errorCode == -5) {
                    record = new FeedbackRecord(AltStringDecoder.decode(new byte[]{}, 91), AltStringDecoder.decode(new byte[]{}, 214), "", "");
                } else {
                    record = new FeedbackRecord("" + errorCode, "", "", "");
                }
                logStr = new StringBuilder(StringDecoder.decode(new byte[]{}, 72));
                logStr.append(record.toJson());
                Logger.d(AltStringDecoder.decode(new byte[]{}, 249), logStr.toString());
                if (errorListener != null) {
                    errorListener.onError(record);
                    errorListener.onFinish();
                }
            } else if (errorListener != null) {
                errorListeners.put(unitKey, errorListener);
                errorListener.onRequestAccepted();
            }
        }
    }

    public String normalizeKey(String adUnitId) {
        // This uses a different native call from the one that builds map keys, so its result is
        // not what the listener maps are keyed by.
        return NativeBridge.KJJkTvzoLHDq(adUnitId);
    }

    public void putErrorListener(String adUnitId, ErrorListener listener) {
        // An empty derived key is skipped without notice. A non-empty key replaces any earlier
        // listener, and a null listener can be stored.
        adUnitId = NativeBridge.ziUoHDstnOMc(adUnitId);
        if (!TextUtils.isEmpty(adUnitId)) {
            errorListeners.put(adUnitId, listener);
        }
    }

    public void putResultListener(String adUnitId, ResultListener listener) {
        adUnitId = NativeBridge.ziUoHDstnOMc(adUnitId);
        if (!TextUtils.isEmpty(adUnitId)) {
            resultListeners.put(adUnitId, listener);
        }
    }

    public void notifyErrorListener(String adUnitId) {
        // Sends only onFinish and leaves the listener in the map.
        ErrorListener listener = errorListeners.get(NativeBridge.ziUoHDstnOMc(adUnitId));
        if (listener != null) {
            listener.onFinish();
        }
    }

    public boolean isSupported(String adType) {
        return ApiBridge.getBridge().isSupported(adType);
    }

    public AdRequest createRequest(String requestInfo) {
        return ApiBridge.getBridge().createRequest(requestInfo);
    }

    public void loadRequest(String adUnitId, AdRequest adRequest,
                            AdClickListener clickListener, ResultListener resultListener) {
        String unitKey = NativeBridge.ziUoHDstnOMc(adUnitId);
        StringBuilder logStr = new StringBuilder(StringDecoder.decode(new byte[]{}, 119));
        logStr.append(unitKey);
        Logger.d(AltStringDecoder.decode(new byte[]{}, 99), logStr.toString());
        logStr = new StringBuilder(AltStringDecoder.decode(new byte[]{}, 7));
        logStr.append(resultListener);
        Logger.d(StringDecoder.decode(new byte[]{}, 213), logStr.toString());

        if (!TextUtils.isEmpty(unitKey)) {
            if (adRequest != null) {
                // 按RequestId记录监听
                if (resultListener != null) {
                    // Registered before the request is routed, so the listener is in place when
                    // RequestRouter starts loading.
                    resultListenersById.put(adRequest.getRequestId(), resultListener);
                }
                // The placement ID is the part of the key before the first separator: if the
                // separator sits at index 6, the first six characters are taken. A key without the
                // separator makes indexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException.
                String placementId = unitKey.substring(0, unitKey.indexOf(
                        AltStringDecoder.decode(new byte[]{}, 234)));
                logStr = new StringBuilder(StringDecoder.decode(new byte[]{}, 114));
                logStr.append(placementId);
                Logger.d(StringDecoder.decode(new byte[]{}, 100), logStr.toString());
                adRequest.setPlacementId(placementId);
                adRequest.putParam(AltStringDecoder.decode(new byte[]{}, 93), placementId);

                // The request keeps the raw unit ID as its original key alongside the placement
                // before it is routed.
                adRequest.setOriginalKey(adUnitId);
                RequestRouter.getRouter().load(adRequest, clickListener);
            } else if (resultListener != null) {
                // A null request and an empty key report different records. With no
                // ResultListener, both cases end without any callback.
                resultListener.onLoadError(new FeedbackRecord(StringDecoder.decode(new byte[]{}, 164),
                        StringDecoder.decode(new byte[]{}, 251), "", ""));
            }
        } else if (resultListener != null) {
            resultListener.onLoadError(new FeedbackRecord(AltStringDecoder.decode(new byte[]{}, 154),
                    StringDecoder.decode(new byte[]{}, 219), "", ""));
        }
    }

    public final ErrorListener findErrorListener(AdRequest adRequest) {
        ErrorListener errorListener = null;
        // Requests without a unit key yield null, so callers skip the callback.
        if (adRequest != null && !TextUtils.isEmpty(adRequest.getUnitKey())) {
            errorListener = errorListeners.get(adRequest.getUnitKey());
        }
        return errorListener;
    }

    public final ResultListener findResultListener(AdRequest adRequest) {
        ResultListener resultListener = null;
        if (adRequest != null) {
            // 存在resultListenersById缓存, 并且存在RequestId, 就直接使用. 无论缓存结果listener是否为null
            if (resultListenersById.size() > 0 && resultListenersById.containsKey(adRequest.getRequestId())) {
                resultListener = resultListenersById.get(adRequest.getRequestId());
            } else if (resultListeners.size() > 0 && !TextUtils.isEmpty(adRequest.getUnitKey())) {
                resultListener = resultListeners.get(adRequest.getUnitKey());
            }
        }
        return resultListener;
    }

    public AdInfo queryRouter(String adUnitId) {
        return RequestRouter.getRouter().queryAdInfo(adUnitId);
    }

    public AdInfo getRequestError(AdRequest request) {
        return RequestRouter.getRouter().getAdInfo(request);
    }

    public void routeRequest(AdRequest request) {
        if (request != null) {
            RequestRouter.getRouter().route(request);
        }
    }

    public boolean canDispatch(String version) {
        // Returns false without calling native code while SdkBridge reports the SDK disabled.
        // Otherwise the native check on the version string decides.
        if (SdkBridge.get().isEnabled()) {
            return NativeBridge.MmdhLjRIvF(version);
        }
        return false;
    }

    public void reportDebug(String adUnitId) {
        // Does nothing while the SDK is disabled.
        if (SdkBridge.get().isEnabled()) {
            NativeBridge.nZvLSnQnhYajWEXy(adUnitId);
        }
    }
}
