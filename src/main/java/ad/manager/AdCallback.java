/*
 * Declares a two-outcome callback; AdSlot.markClosed only ever invokes onFailed.
 */
package ad.manager;

public interface AdCallback {
   void onSucceeded();

   void onFailed();
}
