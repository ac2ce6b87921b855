package sdk.pay.order.core;

import app.ui.dialog.PayParams;

import java.util.HashMap;

/** The pay order as the order plugins hand it on: PayParams with its source and request type. */
public class PayRequest extends PayParams {

    public PayRequest(HashMap<String, String> values) {
        super(values);
    }

    public static HashMap<String, String> toMap(PayRequest request) {
        return new HashMap<>(request.values);
    }

    public void setResultCode(int code) {
        setPayStatus(code);
    }

    public boolean validate() {
        return getOrderId() != null && !getOrderId().isEmpty() && getAmount() > 0;
    }

    public void setSource(int source) {
        values.put("source", String.valueOf(source));
    }

    public void setRequestType(int requestType) {
        values.put("requestType", String.valueOf(requestType));
    }
}
