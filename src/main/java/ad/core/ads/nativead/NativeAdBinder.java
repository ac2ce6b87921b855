/*
 * Maps the parts of a template layout to view ids for the ad source. Builder collects the
 * container and up to six ids. Several alias methods write the same field. build copies everything
 * into a new binder whose fields are final.
 */
package ad.core.ads.nativead;

import android.view.View;

/**
 * 模板布局里各元素的 view id，交给广告源注册点击和曝光.
 */
public class NativeAdBinder {

    public final View container;
    public final int titleId;
    public final int descriptionId;
    public final int callToActionId;
    public final int mediaViewId;
    public final int logoId;
    public final int iconId;

    /**
     * Copies the builder's values once, so changing the builder later does not affect a binder
     * already built; each build call makes a new binder.
     */
    public NativeAdBinder(Builder builder) {
        container = builder.container;
        titleId = builder.titleId;
        descriptionId = builder.descriptionId;
        callToActionId = builder.callToActionId;
        mediaViewId = builder.mediaViewId;
        logoId = builder.logoId;
        iconId = builder.iconId;
    }

    public View getContainer() {
        return container;
    }

    public static class Builder {
        public final View container;
        /**
         * Any id left unset stays 0, the int default.
         */
        public int titleId;
        public int descriptionId;
        public int callToActionId;
        public int mediaViewId;
        public int logoId;
        public int iconId;

        public Builder(View container) {
            this.container = container;
        }

        public Builder bindTitle(int id) {
            titleId = id;
            return this;
        }

        public Builder bindDescription(int id) {
            descriptionId = id;
            return this;
        }

        public Builder bindCallToAction(int id) {
            callToActionId = id;
            return this;
        }

        public Builder bindMediaView(int id) {
            mediaViewId = id;
            return this;
        }

        /**
         * setMediaViewId, titleId, textId, callToActionId, mediaId and logoId only forward to the
         * bind methods. iconId has no bind counterpart. Setting the same field twice keeps the
         * last id.
         */
        public Builder setMediaViewId(int id) {
            return bindMediaView(id);
        }

        public Builder bindLogo(int id) {
            logoId = id;
            return this;
        }

        public Builder titleId(int id) {
            return bindTitle(id);
        }

        public Builder textId(int id) {
            return bindDescription(id);
        }

        public Builder callToActionId(int id) {
            return bindCallToAction(id);
        }

        public Builder mediaId(int id) {
            return bindMediaView(id);
        }

        public Builder logoId(int id) {
            return bindLogo(id);
        }

        public Builder iconId(int id) {
            iconId = id;
            return this;
        }

        public NativeAdBinder build() {
            return new NativeAdBinder(this);
        }
    }
}
