package ad.manager;

import android.app.Activity;
import android.view.View;

/**
 * 广告事件监听器.
 */
public interface AdClickListener {

    Activity getActivity();

    void onViewClick(View view, String clickType);
}
