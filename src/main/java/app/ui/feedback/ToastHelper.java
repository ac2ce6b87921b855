/*
 * Shows short toasts: a plain system one, or one centred on screen whose view is a TextView
 * inflated from the app's toast layout, returned so the caller can cancel it.
 */
package app.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.resources4.AppResources;

public class ToastHelper {
    public static Toast showCenterToast(Activity activity, String msg) {
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The layout's root must be a TextView, or this cast throws.
        TextView imageCodeProject = (TextView) activity.getLayoutInflater().inflate(AppResources.Mipmap.toast_layout, null);
        imageCodeProject.setText(msg);
        toast.setView(imageCodeProject);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
