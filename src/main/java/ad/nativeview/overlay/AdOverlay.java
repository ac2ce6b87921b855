/*
 * Contract for an ad overlay: show with a click listener, close, handle clicks, notify on close.
 */
package ad.nativeview.overlay;

import ad.manager.AdClickListener;

public interface AdOverlay {

	/**
	 * 显示广告
	 */
	void showAd(AdClickListener listener);

	/**
	 * 关闭广告
	 */
	void closeAd();
	
	void onClick();

	/**
	 * 关闭监听
	 */
	void setOnCloseListener(OnCloseListener listener);


}
