/*
 * Builds two AlertDialogs on the given Activity: a retry prompt whose positive button opens an
 * exit confirmation, and that exit confirmation, whose positive button clears caches, finishes the
 * Activity and ends the process. Both dialogs use theme constant 4 and take their title and
 * message from resources, while button labels come from StringDecoder. show only delegates to
 * showRetryDialog, and dpToPx is a separate conversion helper that neither dialog calls.
 */
package app.diagnostics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;

import com.appinfo.AppInfo;

import app.display.cutout.util.CacheCleaner;
import app.res.ids2.ResourceIds;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

public class CrashDialog {

    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(ResourceIds.IdGroupFour.exitTitle));
        String content = activity.getResources().getString(ResourceIds.IdGroupFour.exitMessage);
        String version = AppInfo.getAppVersion();

        // The exit message resource is a format string; its placeholder receives the app version
        // wrapped between two decoded fragments, and the filled text is parsed as HTML before
        // display.
        builder.setMessage(Html.fromHtml(String.format(content,
                TextDecoder.decode(new byte[]{}, 129) + version + StringDecoder.decode(new byte[]{}, 205))));

        // Screen height is read from the default display so the dialog can be sized once shown.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenHeight = dm.heightPixels;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // clear cache
                CacheCleaner.clearAll(activity.getApplicationContext());
                // Cache clearing has to come before System.exit(0), because exit ends the whole
                // process and nothing after that line runs.
                activity.finish();
                System.exit(0);
            }
        };
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 234), listener);

        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, 142), listener1);

        AlertDialog dialog = builder.create();
        dialog.show();

        // A quarter of the screen height, e.g. 2400 px gives 600.0f, then truncated to 600 px
        // below.
        float height = screenHeight / 4.0f;

        // -1 is MATCH_PARENT, so the dialog spans the full window width with the computed height,
        // applied after show().
        dialog.getWindow().setLayout(-1, (int) height);
    }

    public static void show(Activity activity) {
        showRetryDialog(activity);
    }

    public static void showRetryDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(ResourceIds.IdGroupFour.retryTitle));
        builder.setMessage(activity.getResources().getString(ResourceIds.IdGroupFour.retryMessage));

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive choice leads to the exit confirmation rather than retrying anything
                // itself.
                showExitDialog(activity);
            }
        };
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 156), listener);

        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, 107), listener1);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, returned as 28.
     */
    public static int dpToPx(Context context, float dpValue) {

        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
