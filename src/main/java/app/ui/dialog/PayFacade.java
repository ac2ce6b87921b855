package app.ui.dialog;

/** Holds the pay channel's "exit game" action, which the game shell runs on exit. */
public class PayFacade {
    private static final PayFacade instance = new PayFacade();
    private Runnable openExitGameCallback;

    public static PayFacade getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public Runnable getOpenExitGameCallback() {
        return openExitGameCallback;
    }
}
