package core.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

// A dialog of the given layout and style, sized in dp; a negative size is a layout constant (-1 match, -2 wrap).
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float widthDp, float heightDp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = toPx(context, widthDp);
        params.height = toPx(context, heightDp);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public static int toPx(Context context, float dp) {
        if (dp < 0) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
