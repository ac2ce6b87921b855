/*
 * Abstract FrameLayout that holds one native ad and drives its display and teardown, leaving
 * layout, resources and view binding to subclasses. The constructor keeps the ad and, when it
 * carries ad info, has the subclass build its view. showAd refuses to show when there is no ad
 * info or the view already has a parent; otherwise it asks the subclass to set layout params and,
 * if that succeeds, to load resources. closeAd tears down in separately guarded stages: stop the
 * animator, clear and detach views, notify the listener and report closing, then drop references.
 */
package ad.nativeview.overlay;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.display.cutout.util.Logger2;
import app.ui.feedback.ViewUtils;
import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import ad.core.ads.nativead.NativeAd;
import ad.core.ads.nativead.NativeAdBinder;
import sdk.support.strings.codec.impl.StringDecoder;
import sdk.support.strings.codec.impl.TextDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdView extends FrameLayout implements AdOverlay {

    public OnCloseListener onCloseListener;
    public Animator animator;
    /**
     * Views registered as clickable; closeAd empties this list.
     */
    public List<View> mClickViewlist = new ArrayList<>();
    public NativeAdBinder.Builder builder;
    public Bitmap iconBitmap;
    public NativeAd nativeAdData;
    /**
     * Ad info taken from nativeAdData; while null, showAd does nothing and closeAd skips logging
     * and reporting.
     */
    public AdInfo adParam;
    public boolean adResourcesReady;


    public NativeAdView(Context context, NativeAd nativeAdData) {
        this(context, null, nativeAdData);
    }

    public NativeAdView(Context context, AttributeSet attrs, NativeAd nativeAdData) {
        this(context, attrs, 0, nativeAdData);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, NativeAd nativeAdData) {
        super(context, attrs, defStyleAttr);
        this.nativeAdData = nativeAdData;
        // A null ad, or one without info, leaves an empty view that showAd will later refuse.
        if (nativeAdData != null && nativeAdData.getAdInfo() != null){
            this.nativeAdData = nativeAdData;
            adParam = nativeAdData.getAdInfo();
            createView();
        }

    }

    /**
     * Invoked from the constructor, so it runs before the subclass's own field initializers have
     * been applied.
     */
    public abstract void createView();

    public abstract String adType();
    public abstract void setImageViewParams(Bitmap image);
    public abstract void setMediaViewParams(View view);
    public abstract boolean setShowLayoutParams();
    public abstract void setAdResources(AdClickListener listener);
    public abstract void addAdView(AdClickListener listener, String iconUrl);

    public abstract void registerView(NativeAdBinder nativeAdBinder);

    @Override
    public void closeAd() {
        if (adParam != null) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 18) + adParam.getAdId() + StringDecoder.decode(new byte[]{}, 148) + adParam.getScene());
        }
        // Each stage has its own try, so an exception in one stage still lets the later cleanup
        // and reporting run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 42), e);
        }

        try {
            removeAllViews();
            // Children are removed first, then this view is taken out of its parent.
            ViewUtils.detach(this);
            mClickViewlist.clear();
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 203), e);
        }

        try {
            // The listener fires before adParam is released and before the fields are nulled
            // below.
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
            if(adParam!=null){
                // An ad id of -1 takes the other branch, reporting three events from the ad info
                // instead of reportClose; in both cases the info is released afterwards.
                if(adParam.getAdId()!=-1){
                    adParam.reportClose();
                }else{
                    AdInfo.report( adParam.getEvent(StringDecoder.decode(new byte[]{}, 172)), AdInfo.EventType.SHOW, adParam.getExtras());
                    AdInfo.report( adParam.getEvent(TextDecoder.decode(new byte[]{}, 85)), AdInfo.EventType.SHOW_EXTRA, adParam.getExtras());
                    AdInfo.report( adParam.getEvent(StringDecoder.decode(new byte[]{}, 116)), AdInfo.EventType.LOAD_FAIL, adParam.getExtras());
                }
                adParam.release();
            }
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 98), TextDecoder.decode(new byte[]{}, 48), e);
        }

        try {
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap = null;
            }
            if(nativeAdData!=null){
                nativeAdData.release();
                nativeAdData = null;
            }
            // With these cleared, a second closeAd skips logging, listener, reporting and release,
            // since each of those steps checks for null first.
            onCloseListener = null;
            builder = null;
            adParam = null;
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 12), TextDecoder.decode(new byte[]{}, 185), e);
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }


    @Override
    public void showAd(AdClickListener listener) {
        // No ad info, because the constructor got none or closeAd already ran, means nothing is
        // shown.
        if (adParam == null) {
            Logger2.warn(TextDecoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 217));
            return;
        }

        // A view that already sits in a parent is reported as an error rather than added again.
        if (this.getParent() != null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 136) + this);
            adParam.reportError(StringDecoder.decode(new byte[]{}, 23), TextDecoder.decode(new byte[]{}, 23), "",
                    "");
            return;
        }
        // Resources are loaded only when the subclass reports that its layout params were applied.
        if (setShowLayoutParams()) {
            setAdResources(listener);
        }
    }
    @Override
    public void onClick() {

    }
}
