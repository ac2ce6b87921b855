/*
 * Callback an overlay invokes when it is being closed.
 */
package ad.nativeview.overlay;

public interface OnCloseListener {
	void onClose();
}
