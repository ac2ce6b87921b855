/*
 * Lazily created singleton that forwards native, embedded and splash ad calls to one
 * NativeAdDispatcher. Every public method first checks that the dispatcher exists and swallows any
 * Throwable it throws, so callers get false, null or nothing instead of an exception. Construction
 * failures only print a stack trace, so proxy can stay null, and every call then does nothing and
 * returns that default.
 */
package ad.manager;

import app.ads.common.util.log.AdLog;
import app.ads.nativeproxy.channel.AdInfo;
import app.ads.nativeproxy.channel.dispatch.NativeAdDispatcher;
import app.protect.text.codec.impl.StringCodec;

/**
 * 渠道分发的接口管理类
 */
public class NativeAdManager {

    public static String TAG = "NativeDispachProxy";

    public NativeAdDispatcher proxy = null;

    public static NativeAdManager instance;

    public NativeAdManager() {
        // A failing dispatcher constructor leaves proxy null instead of propagating.
        try {
            proxy = new NativeAdDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared manager on the first call and returns that same object afterwards;
     * instance is public, so assigning it elsewhere changes what later calls receive.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public static class Constants {
        public static final int DEFAULT_TYPE = 1;
    }

    public void closeNativeAdByName(String name) {
        if (proxy != null) {
            try {
                proxy.closeNativeAD(name);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int id) {
        if (proxy != null) {
            try {
                proxy.closeNativeAdById(id);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 分发一个原生广告
     */
    public boolean dispatchNativeAd(ad.manager.AdInfo info, AdClickListener listener) {
        if (proxy != null) {
            try {
                // False can mean no dispatcher, a thrown error or a real refusal; callers cannot
                // tell these apart.
                return proxy.dispatchNativeAd(info, listener);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public void notifyEvent(int eventId) {
        if (proxy != null) {
            try {
                proxy.eventCallBack(eventId, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public void removeNativeData(int index) {
        // Logs before the null check, so this runs even without a dispatcher.
        AdLog.d(TAG, StringCodec.decode(new byte[]{}, 253));
        if (proxy != null) {
            try {
                proxy.removeNativeData(index);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 获取原生广告
     */
    public Object getNativeData(int index) {
        if (proxy != null) {
            try {
                // Null covers no dispatcher, a thrown error, or whatever the dispatcher returns
                // for an unknown index.
                return proxy.getNativeDataById(index);
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public void putNativeData(int index, Object ad) {
        if (proxy != null) {
            try {
                proxy.putNativeData(index, ad);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Takes the imported channel AdInfo, while dispatchNativeAd and closeEmbeddedAd take
     * ad.manager.AdInfo, so the two types are not interchangeable at call sites.
     */
    public boolean openEmbeddedAd(AdInfo info, AdClickListener listener) {
        if (proxy != null) {
            try {
                return proxy.openEmbeddedAd(info, listener);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public boolean closeEmbeddedAd(ad.manager.AdInfo info) {
        if (proxy != null) {
            try {
                return proxy.closeEmbeddedAd(info);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public void showSplash(AdInfo adInfo) {
        if (proxy != null) {
            try {
                proxy.showNatSplash(adInfo);
            } catch (Throwable e) {
            }
        }
    }
}
