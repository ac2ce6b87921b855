/*
 * Listener with a no-argument start hook and a hook that takes progress message text.
 */
package app.callback;

public interface ProgressListener {
    
    void onStart();

    void onProgress(String message);

}
