/*
 * Lets ad code get the host Activity and report view clicks with a type.
 */
package ad.manager;

import android.app.Activity;
import android.view.View;

import ad.core.model.entity.AdShowContext;

/**
 * 广告事件监听器.
 */
public interface AdClickListener extends AdShowContext {

    Activity getActivity();

    void onViewClick(View view, String clickType);
}
