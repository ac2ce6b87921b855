package sdk.feedback.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

// The feedback form: a text field and a send button that keeps the typed text and closes the form.
public class FeedbackDialog extends Dialog {
    private String feedback = "";

    public FeedbackDialog(Activity activity) {
        super(activity);
        setContentView(app.R.layout.feedback_dialog);
        findViewById(app.R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((EditText) findViewById(app.R.id.feedback_text)).getText().toString();
                if (!text.isEmpty()) {
                    feedback = text;
                    dismiss();
                }
            }
        });
    }

    public String getFeedback() {
        return feedback;
    }
}
