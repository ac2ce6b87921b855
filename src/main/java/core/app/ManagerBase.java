/*
 * Stores the user's privacy agreement answer as an int under "state" in its own SharedPreferences
 * file and reports it to a listener. getInstance binds the shared singleton to the application's
 * preferences on first use, so every instance method needs getInstance to have run. showAgreement
 * answers at once when already accepted and otherwise starts AgreementDialogActivity, keeping the
 * listener in the public field.
 */
package core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valvatec.AgreementDialogActivity;

import app.registry.SingletonBase;

// The privacy agreement: keeps the user's answer and hands it to whoever waits for it.
public class ManagerBase extends SingletonBase {
    public static final String PREFS_NAME = "privacy_agreement";
    public static final String KEY_STATE = "state";
    /**
     * STATE_UNSET is also the default when nothing is stored, so a fresh install reads 0; a
     * rejected answer is stored but still counts as not accepted, so showAgreement asks again.
     */
    public static final int STATE_UNSET = 0;
    public static final int STATE_ACCEPTED = 1;
    public static final int STATE_REJECTED = 2;

    public SharedPreferences prefs;
    public Listener listener;

    public interface Listener {
        void onAccept();

        void onReject();
    }

    public static ManagerBase getInstance(Context context) {
        ManagerBase manager = SingletonBase.getInstance(ManagerBase.class);
        if (manager.prefs == null) {
            manager.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return manager;
    }

    public int getState() {
        return prefs.getInt(KEY_STATE, STATE_UNSET);
    }

    public boolean isAccepted() {
        return getState() == STATE_ACCEPTED;
    }

    public void accept() {
        prefs.edit().putInt(KEY_STATE, STATE_ACCEPTED).apply();
    }

    public void reject() {
        prefs.edit().putInt(KEY_STATE, STATE_REJECTED).apply();
    }

    // Asks for the agreement unless it was accepted before; the answer goes to the listener.
    public void showAgreement(Activity activity, Listener listener) {
        this.listener = listener;
        if (isAccepted()) {
            if (listener != null) {
                listener.onAccept();
            }
            return;
        }
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }
}
