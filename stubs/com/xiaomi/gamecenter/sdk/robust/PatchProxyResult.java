// Stand-in for the platform's hot-fix hook: whether a patch ran and what it returned (both spellings the code reads).
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public boolean a;
    public Object result;
    public Object b;

    PatchProxyResult(boolean supported, Object value) {
        isSupported = a = supported;
        result = b = value;
    }
}
