package sdk.feedback.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

// The feedback form: a text field and a send button that closes the form.
public class FeedbackDialog extends Dialog {

    public FeedbackDialog(Activity activity) {
        super(activity);
        setContentView(app.R.layout.feedback_dialog);
        findViewById(app.R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
