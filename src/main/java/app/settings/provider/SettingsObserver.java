/*
 * Reacts to provider content changes by repeating a blocking fetchValue for its fixed mode and key
 * on the manager it was given.
 */
package app.settings.provider;

import android.database.ContentObserver;
import android.util.Log;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

public class SettingsObserver extends ContentObserver {

    public SettingsManager manager;
    public int mode;
    public String key;

    public SettingsObserver(SettingsManager manager, int mode, String key) {
        // With a null Handler, onChange runs on a binder thread, so fetchValue's wait does not
        // block the worker thread that must answer it.
        super(null);
        this.manager = manager;
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (manager != null) {
            manager.fetchValue(mode, key);
        } else {
            Log.e(TextDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 216));
        }
    }
}
