/*
 * Shared base for native ad callbacks: each on* method returns early when its AdRequest is null
 * and otherwise forwards a state change to the request, most of them after logging with the
 * concrete subclass name. Ad objects are cached per request id in a SparseArray, filled by
 * onAdBind and emptied by onAdLoad and onAdDisplay. Two fields link the calls: onAdPause sets
 * destroyed, which stops onAdLoad from setting an extra, and onAdEmbed records lastAdType, which
 * getNativeData checks before clearing destroyed.
 */
package app.ads.nativeproxy.ad;

import android.util.SparseArray;

import app.ads.common.util.log.AdLog;
import app.ads.nativeproxy.channel.NativeAd;
import app.ads.nativeproxy.manager.AdRequest;
import ad.manager.FeedbackRecord;
import app.protect.text.codec.impl.StringCipher;
import app.protect.text.codec.impl.StringCodec;

public class NativeAdBase {

    /**
     * Defaults to the base class name; messages append getClass().getSimpleName() to identify the
     * subclass.
     */
    public String              tag        = NativeAdBase.class.getSimpleName();
    public boolean             destroyed  = false;
    public String              lastAdType = "";
    public SparseArray<Object> nativeData = new SparseArray<>();

    public void onAdLoad(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        AdLog.d(tag, this.getClass().getSimpleName() + StringCipher.decode(new byte[]{}, 162));

        // A request whose type differs from one decoded constant is paused first. The matching
        // type instead gets an extra unless destroyed is set. Both paths then call notifyLoad.
        if (!StringCipher.decode(new byte[]{}, 72).equals(adRequest.getAdType())) {
            adRequest.notifyPause();
        } else {
            if (!destroyed) {
                adRequest.setExtra(StringCodec.decode(new byte[]{}, 57), StringCodec.decode(new byte[]{}, 151));
            }
        }
        adRequest.notifyLoad();

        // Loading consumes the cached object for this id; if none exists, removeData only logs.
        removeData(adRequest.getId());
    }

    public void onAdShow(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 84));

        adRequest.notifyShow();
    }

    public void onEmbedLoad(AdRequest adRequest, FeedbackRecord record) {
        if (adRequest == null) {
            return;
        }
        // Record must be non-null, because its getters are read for this log before setRecord.
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 234) + record.getSource() + StringCodec.decode(new byte[]{}, 197) + record.getAuthor());

        adRequest.setRecord(record);
        adRequest.setLink(record.getUrl(), record.timestamp);
    }

    public void onAdDispatch(NativeAd nativeAd) {
        // NativeAd itself must be non-null; only its request is checked.
        AdRequest adRequest = nativeAd.getRequest();
        if (adRequest == null) {
            return;
        }
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 178));

        adRequest.dispatch(nativeAd);
    }

    public void onAdPause(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 33));

        adRequest.notifyPause();
        // Set after notifying; later onAdLoad calls of the matching type skip setExtra until
        // getNativeData clears it.
        destroyed = true;
    }

    public void onAdResume(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 80));

        adRequest.notifyResume();
    }

    public void putData(int id, Object object) {
        nativeData.put(id, object);
        // Put replaces an object already stored under the same id, so the logged size grows only
        // for new ids.
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 195) + id + StringCipher.decode(new byte[]{}, 86) + nativeData.size());
    }

    public void onAdBind(AdRequest adRequest, Object object) {
        if (adRequest == null) {
            return;
        }
        AdLog.d(tag, this.getClass().getSimpleName() + StringCipher.decode(new byte[]{}, 20));

        // A null object skips caching, but notifyBind still runs.
        if (object != null) {
            putData(adRequest.getId(), object);
        }
        adRequest.notifyBind();
    }

    public void onAdEmbed(AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        lastAdType = adRequest.getAdType();
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 157));

        adRequest.notifyEmbed();
    }

    /**
     * 回调前移除原生广告数据
     */
    public void onAdDisplay(AdRequest adRequest, FeedbackRecord record) {
        if (adRequest == null) {
            return;
        }
        removeData(adRequest.getId());
        adRequest.setRecord(record);
    }

    /**
     * 获取原生广告对象
     */
    public Object getNativeData(int id) {
        // Reading has a side effect: when the last embedded type matches a decoded constant,
        // destroyed is cleared, which enables setExtra in onAdLoad again.
        if (lastAdType.equals(StringCipher.decode(new byte[]{}, 50))) {
            destroyed = false;
        }
        if (null != nativeData) {
            return nativeData.get(id);
        }
        return null;
    }

    public void removeData(int id) {
        // An id mapped to null counts as absent, so that entry stays in the array and only a log
        // is written.
        if (nativeData == null || nativeData.get(id) == null) {
            AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 161) + id);
            return;
        }
        nativeData.remove(id);
        AdLog.d(tag, this.getClass().getSimpleName() + StringCodec.decode(new byte[]{}, 96) + id + StringCipher.decode(new byte[]{}, 85) + nativeData.size());
    }
}
