/*
 * Callback that receives a card code from queryResult, a message from onFailure, or a
 * getIntegralData call.
 */
package app.callback;

public interface DataQueryCallback {

    void queryResult(String cardCode);

    void onFailure(String message);

    void getIntegralData();
}
