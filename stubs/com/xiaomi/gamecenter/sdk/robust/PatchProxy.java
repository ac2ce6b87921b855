// Stand-in for the platform's hot-fix hook: runs a patch when one is set, else tells the caller to run its own body.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect != null && redirect.isSupported(methodNumber, params, target, isStatic)) {
            return new PatchProxyResult(true, redirect.accessDispatch(methodNumber, params, target, isStatic));
        }
        return new PatchProxyResult(false, null);
    }

    public static PatchProxyResult a(Object[] params, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(params, target, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
