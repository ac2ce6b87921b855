/*
 * Wraps a private copy of the order's string fields and reads numbers from them on demand. It also
 * carries the outcome message and status that PaySdk hands to its result listener.
 */
package app.ui.dialog;

import java.util.HashMap;

/** A pay order: what is bought and by whom, and how its payment ended. */
public class PayParams {
    protected final HashMap<String, String> values;
    private String message;
    /**
     * Stays -1 until setPayStatus runs; PaySdk.pay sets -2 when no plugin can take the order.
     */
    private int payStatus = -1;

    public PayParams(HashMap<String, String> values) {
        // Because of this copy, setProductCode and setDisplayName never write into the caller's
        // map.
        this.values = new HashMap<>(values);
    }

    protected final int getInt(String key) {
        String value = values.get(key);
        // A missing or empty value gives 0, "25" gives 25, and non-numeric text throws
        // NumberFormatException.
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public String getOrderId() {
        return values.get("orderId");
    }

    public String getCpOrderId() {
        return values.get("cpOrderId");
    }

    public String getUserId() {
        return values.get("userId");
    }

    public String getGoodsName() {
        return values.get("goodsName");
    }

    public String getChannel() {
        return values.get("channel");
    }

    public int getProductType() {
        return getInt("productType");
    }

    public int getPayType() {
        return getInt("payType");
    }

    public int getAmount() {
        return getInt("amount");
    }

    public int getProgress() {
        return getInt("progress");
    }

    public void setProductCode(String productCode) {
        values.put("productCode", productCode);
    }

    public void setDisplayName(String displayName) {
        values.put("displayName", displayName);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getResultCode() {
        return payStatus;
    }
}
