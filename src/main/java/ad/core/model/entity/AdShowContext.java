/*
 * Supplies the Activity that an ad is shown in.
 */
package ad.core.model.entity;

import android.app.Activity;

/**
 * 广告展示所需的上下文（AdClickListener 即是它）.
 */
public interface AdShowContext {

    Activity getActivity();
}
