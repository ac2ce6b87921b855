// Stands in for the account server's registration client: no account server can be reached here, so every request is refused.
package app.idcard;

import android.os.Handler;
import android.os.Looper;

public class ReportClient {
    public static final int STATUS_REFUSED = -1;
    private static final ReportClient instance = new ReportClient();

    public interface StatusListener {
        void onStatus(int status, String message, int extra);
    }

    public static ReportClient getInstance() {
        return instance;
    }

    public void requestWithExtra(String account, String password, String idNumber, StatusListener listener) {
        refuse(listener);
    }

    public void requestWithSign(String user, String password, String email, String idNumber, StatusListener listener) {
        refuse(listener);
    }

    private void refuse(final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStatus(STATUS_REFUSED, "no account server", 0);
            }
        });
    }
}
