/*
 * Builder subclass whose id setters call the parent setter and return this typed as ViewBinder, so
 * chained calls keep the subclass type. The container view goes straight to the parent builder.
 */
package adsdk.ads.view.templates.binder;

import android.view.View;

import ad.core.ads.nativead.NativeAdBinder;

/**
 * 模板布局的 view id 绑定（即 NativeAdBinder.Builder）.
 */
public class ViewBinder extends NativeAdBinder.Builder {

    public ViewBinder(View container) {
        super(container);
    }

    @Override
    public ViewBinder mediaId(int id) {
        super.mediaId(id);
        return this;
    }

    @Override
    public ViewBinder logoId(int id) {
        super.logoId(id);
        return this;
    }

    @Override
    public ViewBinder callToActionId(int id) {
        super.callToActionId(id);
        return this;
    }

    @Override
    public ViewBinder titleId(int id) {
        super.titleId(id);
        return this;
    }

    @Override
    public ViewBinder textId(int id) {
        super.textId(id);
        return this;
    }
}
