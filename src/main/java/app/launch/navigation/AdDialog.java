/*
 * Builds the dialog's view in code: a vertical layout padded by 16dp holding the message, parsed
 * as HTML, and an OK button. Each link in the message has its URLSpan swapped for a ClickableSpan,
 * so a tap goes to listener.onAction with the link's URL and shown text instead of opening the
 * URL. OK calls listener.onClick and then dismisses, and every dismissal calls listener.onDismiss.
 * listener is read when each event happens and may be null, so setListener can come after
 * construction.
 */
package app.launch.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog from the native side: the links in its message call {@link Listener#onAction}.
 */
public class AdDialog extends Dialog {
    public Listener listener;

    public AdDialog(Activity activity, String message, String title) {
        super(activity);
        setTitle(title);
        // 16dp in pixels; at density 2.0 that is 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(activity);
        messageView.setText(linkify(message == null ? "" : message));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(messageView);
        Button button = new Button(activity);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // Dismissing fires the OnDismissListener, so a press on OK yields onClick and then
                // onDismiss.
                dismiss();
            }
        });
        layout.addView(button);
        setContentView(layout);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(AdDialog.this);
                }
            }
        });
    }

    // each link reports its address and its text
    private CharSequence linkify(String message) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(message));
        // getSpans returns an array, so swapping spans inside the loop does not change what is
        // iterated; the new ClickableSpans are not URLSpans either.
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The link's visible text: a link shown as Play with address a1 later reports
            // onAction(a1, Play).
            final String token = text.subSequence(start, end).toString();
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onAction(span.getURL(), token);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClick(View view);

        void onDismiss(AdDialog adDialog);

        void onAction(String clickUrl, String token);
    }
}
