// Stands in for the HY pay library's result call-back.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String message);

    void onError(int code, String message);
}
