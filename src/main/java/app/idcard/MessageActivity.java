package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

// Base of the registration forms: delayed hints for the fields, and the listener that gets the registered account.
public class MessageActivity extends Activity {
    public static Listener listener;

    public Handler handler;
    // the check result of the ID-card number field
    public String message;
    public ProgressDialog progressDialog;

    public Runnable showDefaultRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getString(app.R.string.register_account_hint));
        }
    };

    public Runnable showFallbackRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getString(app.R.string.register_password_mismatch));
        }
    };

    public Runnable showMessageRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    public interface Listener {
        void onRegistered(String account);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
