package sdk.pay.order.core;

import java.util.HashMap;
import java.util.Map;

/** Keeps the order being paid: the parameters of the last order sent to a channel. */
public class OrderManager {
    private static final OrderManager instance = new OrderManager();
    private final HashMap<String, String> orderTempInfo = new HashMap<>();

    public static OrderManager getInstance() {
        return instance;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void orderPay(Map<String, Object> params) {
        orderTempInfo.clear();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            orderTempInfo.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }
}
