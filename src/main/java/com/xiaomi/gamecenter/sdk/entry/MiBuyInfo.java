/*
 * Mutable, serializable description of one purchase: the caller's order id, the product code, a
 * count and a cpUserInfo string. Fields start as null or 0, and no setter checks its value, so a
 * zero or negative count passes through unchanged.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

public class MiBuyInfo implements Serializable {
    private String cpOrderId;
    private String productCode;
    private int count;
    private String cpUserInfo;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }
}
