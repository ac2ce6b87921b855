/*
 * Combines AdClickListener with a view host that exposes its parent ViewGroup, its Activity and
 * click forwarding with an action string.
 */
package ad.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdContainer extends AdClickListener {
   ViewGroup getParent();

   @Override
   Activity getActivity();

   @Override
   void onViewClick(View view, String action);
}
