/*
 * Runs one content-resolver query per request and extracts a single string column from the first
 * row; SettingsManager's worker thread calls it and hands the result to the waiting caller.
 */
package app.settings.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

public class SettingsReader {

    public Context context;

    public SettingsReader(Context context) {
        this.context = context;
    }

    /**
     * Queries the content provider selected by the mode and returns the first row's value, or null.
     */
    public String queryValue(int mode, String key) {
        String result = null;

        Uri uri = null;
        // Mode picks the URI: modes 0 and 4 use fixed URIs, modes 1 and 2 append the key to a
        // prefix, and any other mode leaves uri null.
        switch (mode) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 159));
                break;
            case 1:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 242) + key);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 15) + key);
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 247));
                break;
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor or a null cursor both leave result null.
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 113)));
            }
            cursor.close();
        } else {
            Log.d(TextDecoder.decode(new byte[]{}, 12), TextDecoder.decode(new byte[]{}, 87));
        }

        return result;
    }
}
