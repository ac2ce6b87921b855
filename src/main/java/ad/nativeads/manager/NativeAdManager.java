/*
 * Keeps two registries keyed by ad id, one for cached ad data and one for the overlay views
 * showing them, and turns an ad's data into a layout chosen by its template type and then its open
 * type and subtype. dispatchNativeAd, openEmbeddedAd and showNatSplash all build a view and pass
 * it to show, which registers the view and attaches a close listener that clears the ad's entries.
 * The splash ad is held in its own field and cleared by that listener when its id is -1. The close
 * methods look up the registered view and call its closeAd.
 */
package ad.nativeads.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import ad.base.core.util.text.StringDecoder;
import ad.base.core.util.text.StringDecoder2;
import app.core.startup.SdkBridge;
import app.display.cutout.util.Logger2;
import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import ad.sdk.core.manager.RequestRouter;
import ad.core.ads.nativead.NativeAd;
import ad.sdk.core.nativead.NativeAdData;
import ads.nativead.layout.BannerAdView;
import ads.nativead.layout.DefaultAdView;
import ads.nativead.layout.DialogTemplateView;
import ads.nativead.layout.FeedAdView;
import ads.nativead.layout.GroupAdView;
import ads.nativead.layout.NativeAdLayout;
import ads.nativead.layout.NativeAdView;
import ads.nativead.layout.ScrollAdView;
import ads.nativead.layout.TextAdView;
import ads.nativead.layout.VideoAdView;
import ad.nativeview.overlay.AdOverlay;
import ad.nativeview.overlay.AdViewBase;
import ad.nativeview.overlay.OnCloseListener;

public class NativeAdManager {


    /**
     * Used as the log tag by dispatchNativeAd and removeNativeData.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 59);
    /**
     * Needed because an ad with id -1 is never put in nativeViewArray, since putBaseNativeView
     * ignores negative ids.
     */
    private NativeAdView nativeSplashView;
    /**
     * Maps ad id to its data; filled through putNativeData and cleared when the ad closes or fails
     * to display.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();

    private SparseArray<AdOverlay> nativeViewArray = new SparseArray<>();

    /**
     * 展示原生的ad子view
     *
     * @param adInfo          广告信息实体
     * @param adClickListener 广告点击事件处理统一接口回调回去业务方处理
     */
    private void show(final AdInfo adInfo, AdClickListener adClickListener, final AdOverlay baseNatView) {
        // Cleanup runs when the view reports closing: ids other than -1 drop both their view and
        // data entries, so a later lookup by that id returns null.
        baseNatView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    // 开屏广告关闭
                    nativeSplashView = null;
                }
            }
        });

        // Registered before showAd, so eventCallBack and the close methods can find the view by id
        // while it is showing.
        putBaseNativeView(adInfo.getId(), baseNatView);
        // A caller-supplied listener wins; otherwise RequestRouter provides one for this AdInfo.
        if (adClickListener != null) {
            baseNatView.showAd(adClickListener);
        } else {
            baseNatView.showAd(RequestRouter.getInstance().getClickListener(adInfo));
        }
    }

    /**
     * 关闭内嵌广告
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {

        // Only acts while RequestRouter still knows the id; the router's AdInfo is notified with
        // the caller's object before the view is closed.
        AdInfo info = RequestRouter.getInstance().getAdInfo(adInfo.getId());
        if (info != null) {
            info.onEmbeddedClosed(adInfo);
            AdOverlay baseNativeViewById = nativeViewArray.get(adInfo.getId());
            if (baseNativeViewById != null) {
                baseNativeViewById.closeAd();
            }
        }
        return false;
    }

    public void closeNativeAD(String templateID) {

        try {
            // Linear scan over the cached data; an entry whose template matches but has no
            // registered view is skipped and the scan continues.
            for (int i = 0; i < nativeDataArray.size(); i++) {

                NativeAdData adInfo = nativeDataArray.valueAt(i);

                AdInfo info = adInfo.getAdInfo();

                Logger2.d(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 170) + info.getTemplateId());
                if (TextUtils.equals(info.getTemplateId(), templateID)) {
                    AdOverlay baseNatView = nativeViewArray.get(info.getId());

                    if (baseNatView != null) {
                        Logger2.i(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 65) + info.getId());
                        closeNativeAdById(info.getId());

                        // At most one ad is closed per call, the first match with a live view.
                        break;
                    }

                }

            }
        } catch (Exception e) {
            // Any exception during the scan is logged and not rethrown.
            Logger2.e(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 36), e);
        }

    }

    public void closeNativeAdById(int id) {
        // Going through getBaseNativeViewById means a negative or unknown id does nothing.
        AdOverlay baseNatView = getBaseNativeViewById(id);
        if (baseNatView != null) {
            baseNatView.closeAd();
        }
    }

    public boolean dispatchNativeAd(AdInfo adInfo, AdClickListener adClickListener) {

        Logger2.w(TAG, StringDecoder.decode(new byte[]{}, 196) + adInfo.getId());
        String templateId = adInfo.getTemplateType();
        NativeAdData nativeInfo = RequestRouter.getInstance().getNativeData(adInfo);
        Application application = SdkBridge.instance().getApplication();
        NativeAd nativeAd = (NativeAd) nativeInfo;
        AdOverlay nativeAdView = null;
        String reason = adInfo.getReason();
        // Missing data returns false without reporting an error or touching the caches.
        if (nativeInfo == null) {
            Logger2.w(TAG, StringDecoder2.decode(new byte[]{}, 155));
            return false;
        }
        // Three template types are supported; the third picks its view class from the open type in
        // getMsgViewByOpentype.
        if (templateId.equals(StringDecoder.decode(new byte[]{}, 187))) {
            nativeAdView = new NativeAdView(application, nativeAd);
        } else if (templateId.equals(StringDecoder2.decode(new byte[]{}, 243))) {
            BannerAdView bannerAdView = new BannerAdView(application, nativeAd);
            nativeAdView = bannerAdView;

            // For banners, one extra value is copied under another key and a fixed extra is set
            // before showing.
            adInfo.putExtra(StringDecoder.decode(new byte[]{}, 80), adInfo.getExtra(StringDecoder2.decode(new byte[]{}, 142)));
            adInfo.putExtra(StringDecoder2.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 35));
        } else if (templateId.equals(StringDecoder.decode(new byte[]{}, 216))) {
            nativeAdView = getMsgViewByOpentype(application, adInfo, nativeAd);
        } else {
            // 其它的不展示
            adInfo.reportError(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 4) + reason);
            Logger2.w(TAG, StringDecoder2.decode(new byte[]{}, 7) + reason);
            removeNativeData(adInfo.getId());
            return false;
        }
        // Null here means getMsgViewByOpentype matched no open type; the data is then dropped as
        // on the unsupported path.
        if (nativeAdView != null) {
            show(adInfo, adClickListener, nativeAdView);
        } else {
            adInfo.reportError(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 77));
            Logger2.w(TAG, StringDecoder2.decode(new byte[]{}, 7));
            removeNativeData(adInfo.getId());
            // 显示失败删除nativedata缓存
            return false;
        }

        // True means the view was built and handed to show.
        return true;
    }

    public void eventCallBack(int key, int type, Object data) {
        AdOverlay baseNatView = nativeViewArray.get(key);
        // Only type 1 is handled, forwarded as a click on the registered view; other types are
        // ignored.
        if (type == 1) {
            baseNatView.onClick();
        }
    }

    /**
     * 根据打开类型和子类型创建广告视图
     */
    private AdOverlay getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAd nativeAd) {
        AdViewBase adViewBase = null;
        String opentype = adInfo.getOpenType();
        int stype = adInfo.getSubType();
        if (opentype.equals(StringDecoder.decode(new byte[]{}, 176))) {
            // For the first open type, subtype 5 gives VideoAdView, 6, 7 or 8 give ScrollAdView,
            // and any other value, for example 4 or 9, gives DefaultAdView.
            if (stype == 5) {
                adViewBase = new VideoAdView(context, nativeAd);
            } else if (stype > 5 && stype < 9) {
                adViewBase = new ScrollAdView(context, nativeAd);
            } else {
                adViewBase = new DefaultAdView(context, nativeAd);
            }
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 191))) {
            adViewBase = new FeedAdView(context, nativeAd);
        } else if (opentype.equals(StringDecoder2.decode(new byte[]{}, 229))) {
            adViewBase = new TextAdView(context, nativeAd);
        } else if (opentype.equals(StringDecoder2.decode(new byte[]{}, 13))) {
            // Subtypes 16 to 18 give GroupAdView; every other subtype gives DialogTemplateView.
            switch (stype) {
                case 16:
                case 17:
                case 18:
                    adViewBase = new GroupAdView(context, nativeAd);
                    break;
                default:
                    adViewBase = new DialogTemplateView(context, nativeAd);
                    break;

            }
        }

        // Stays null when the open type matches none of the four cases, which dispatchNativeAd
        // treats as a display failure.
        return adViewBase;

    }

    /**
     * 通过keyid获取广告自定义视图
     */
    public AdOverlay getBaseNativeViewById(int id) {
        // Negative ids are never stored, so they return null without a lookup.
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    /**
     * 通过唯一标识id获取缓存数据
     */
    public Object getNativeDataById(int id) {

        // Returned as Object; callers cast to NativeAdData, the only type putNativeData stores.
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    /**
     * 自渲染数据广告展示
     */
    public boolean openEmbeddedAd(NativeAdData nativeAdInfo, AdClickListener adClickListener) {

        try {
            // The data object itself is cast to NativeAd and wrapped in NativeAdLayout; a failed
            // cast or any other Throwable makes the method return false.
            show(nativeAdInfo.getAdInfo(), adClickListener, new NativeAdLayout(SdkBridge.instance().getApplication(), (NativeAd) nativeAdInfo));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 存放自定义广告视图
     */
    public void putBaseNativeView(int id, AdOverlay baseNatView) {
        // Unlike putNativeData, this replaces any view already stored under the id.
        if (id >= 0) {
            nativeViewArray.put(id, baseNatView);
        }
    }

    /**
     * 存放广告数据
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0) {
            Object object = nativeDataArray.get(id);
            // The first data stored for an id wins; a later put with the same id is ignored until
            // removeNativeData clears it.
            if (object == null) {
                nativeDataArray.put(id, (NativeAdData) data);
            }
        }
    }

    /**
     * 移除自定义广告视图
     */
    public void removeBaseNativeView(int id) {
        // The view is only unregistered here; it is not closed.
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * 移除自定义广告数据
     */
    public void removeNativeData(int id) {
        Logger2.d(TAG, StringDecoder2.decode(new byte[]{}, 147));
        // Has no negative-id guard, but an absent id only logs and leaves the array unchanged.
        Object object = nativeDataArray.get(id);
        if (object != null) {
            // Logs the array size before and after removal so cache growth can be followed.
            Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 129) + id + StringDecoder.decode(new byte[]{}, 68) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 106) + nativeDataArray.size());

        } else {
            Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 94) + id);
            // 关闭不存在的
        }
    }

    /**
     * 自渲染开屏
     */
    public void showNatSplash(NativeAdData nativeInfo) {
        // Only one splash is tracked, so an existing one is closed before being replaced.
        if (nativeSplashView != null) {
            nativeSplashView.closeAd();
        }
        AdInfo adInfo = nativeInfo.getAdInfo();
        nativeSplashView = new NativeAdView(SdkBridge.instance().getApplication(), (NativeAd) nativeInfo);
        // Splash ads always use the router's click listener, since no caller listener is accepted.
        show(adInfo, RequestRouter.getInstance().getClickListener(adInfo), nativeSplashView);
    }


}
