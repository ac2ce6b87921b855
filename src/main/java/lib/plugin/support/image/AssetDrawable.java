/*
 * Builds a BitmapDrawable from an asset file by decoding the bitmap before the super constructor
 * runs.
 */
package lib.plugin.support.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/** A bitmap drawable read from an asset; empty when the asset is missing. */
public class AssetDrawable extends BitmapDrawable {

    public AssetDrawable(Context context, String assetPath) {
        super(context.getResources(), load(context, assetPath));
    }

    /**
     * Static because it runs inside the super call; the stream closes via try-with-resources, and
     * a missing or unreadable asset yields a null bitmap.
     */
    private static android.graphics.Bitmap load(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
