/*
 * Contract for a type that saves its state into a Parcelable and restores it later.
 */
package app.state;

import android.os.Parcelable;

public interface StateHolder {
    Parcelable saveState();

    void restoreState(Parcelable parcel);
}
