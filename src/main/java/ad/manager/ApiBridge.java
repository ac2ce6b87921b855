/*
 * Singleton that links ads to AdSlots keyed by unit id. AdInfo.setStatus calls onAdStatus on every
 * status change. onAdStatus walks a copy of the slot map and forwards events to the slot whose
 * session is that ad, or hands a fresh load result or load error to idle slots of the same unit.
 * loadUnit lets the game poll a unit's status through findUnitRequest, which searches AdManager's
 * ads.
 */
package ad.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import adsdk.core.impl.util.JsonRangeUtils;
import app.display.cutout.util.Logger2;
import app.registry.SingletonBase;

/**
 * 按广告单元使用广告的接口：登记 AdSlot，按单元查询请求，把请求的状态变化转给它的 AdSlot.
 */
public class ApiBridge extends SingletonBase {

    /**
     * Holds one slot per unit id; registering a second slot for the same unit replaces the first.
     */
    public final HashMap<String, AdSlot> slots = new HashMap<>();

    /**
     * Held weakly, so get returns null before any set or once the activity has been collected.
     */
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static ApiBridge getInstance() {
        return SingletonBase.getInstance(ApiBridge.class);
    }

    public static ApiBridge getBridge() {
        return getInstance();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public synchronized void register(AdSlot slot) {
        slots.put(slot.getUnitId(), slot);
    }

    public synchronized void unregister(AdSlot slot) {
        // Removes the entry only when the mapped slot is this exact instance, so a replaced slot
        // that unregisters late cannot remove its successor.
        if (slots.get(slot.getUnitId()) == slot) {
            slots.remove(slot.getUnitId());
        }
    }

    /**
     * 广告被销毁：从展示它的 AdSlot 上摘下.
     */
    public void removeAd(AdInfo adInfo) {
        // Iterates a snapshot, so slot.destroy can change the slot map without disturbing the
        // loop.
        for (AdSlot slot : snapshotSlots()) {
            if (slot.getSession() == adInfo) {
                slot.destroy();
            }
        }
    }

    /**
     * 游戏报告单元的广告已展示：展示状态只跟随广告网络的展示回调，这里只记下.
     */
    public void reportShown(AdSlot slot) {
        Logger2.i("ApiBridge", "unit " + slot.getUnitId() + " reported shown");
    }

    /**
     * 单元对应的请求的状态；没有请求时为 -1.
     */
    public int loadUnit(String unitId) {
        // For example, a unit whose ad has just loaded gives 2 (STATUS_LOADED). No request gives
        // -1, the same number as STATUS_ERROR.
        AdInfo request = findUnitRequest(unitId);
        return request == null ? -1 : request.getStatus();
    }

    public int request(String unitId) {
        return loadUnit(unitId);
    }

    public int requestInRange(String unitId, int start, int end) {
        return loadUnit(unitId);
    }

    public boolean isSupported(String adType) {
        return AdManager.getAdManager().findAdSource(adType) != null;
    }

    public AdRequest createRequest(String requestInfo) {
        return new AdRequest(JsonRangeUtils.parseJsonToMap(requestInfo));
    }

    public final AdInfo findUnitRequest(String unitId) {
        for (AdInfo adInfo : AdManager.getAdManager().getAdInfos().values()) {
            // Returns the first ad, in the map's iteration order, whose originalKey or placement
            // equals unitId. Ads lacking both keys read "" there, so they match only an empty
            // unitId.
            if (unitId.equals(adInfo.getOriginalKey()) || unitId.equals(adInfo.getPlacement())) {
                return adInfo;
            }
        }
        return null;
    }

    private synchronized ArrayList<AdSlot> snapshotSlots() {
        // Copied under the lock, so callers can iterate without holding it while register and
        // unregister stay synchronized.
        return new ArrayList<>(slots.values());
    }

    /**
     * 请求状态变化时通知它的 AdSlot；单元的请求加载完成时交给还没有请求的 AdSlot.
     */
    public void onAdStatus(AdInfo adInfo) {
        // Runs synchronously inside AdInfo.setStatus for every status change.
        for (AdSlot slot : snapshotSlots()) {
            if (slot.getSession() == adInfo) {
                // For the slot showing this ad, NONE, LOADING, LOADED and SHOWING fall to default
                // and are not forwarded.
                switch (adInfo.getStatus()) {
                    case AdInfo.STATUS_SHOWN:
                        slot.notifyShow();
                        break;
                    case AdInfo.STATUS_CLICKED:
                        slot.notifyClick();
                        break;
                    case AdInfo.STATUS_REWARDED:
                        slot.notifyReward();
                        break;
                    case AdInfo.STATUS_CLOSED:
                        slot.notifyClose();
                        break;
                    case AdInfo.STATUS_ERROR:
                        // The error is wrapped with an empty url and author; errorMessage already
                        // holds any SDK code and text appended by reportError.
                        slot.notifyShowError(new FeedbackRecord(adInfo.errorCode, adInfo.errorMessage, "", ""));
                        break;
                    default:
                        break;
                }
            } else if (slot.getSession() == null && slot.getUnitId().equals(adInfo.getOriginalKey())) {
                // Only a LOADED AdRequest is handed over, not a plain AdInfo; other statuses are
                // ignored for idle slots.
                if (adInfo.getStatus() == AdInfo.STATUS_LOADED && adInfo instanceof AdRequest) {
                    slot.handleLoaded((AdRequest) adInfo);
                } else if (adInfo.getStatus() == AdInfo.STATUS_ERROR) {
                    slot.notifyLoadError(new FeedbackRecord(adInfo.errorCode, adInfo.errorMessage, "", ""));
                }
            }
        }
    }
}
