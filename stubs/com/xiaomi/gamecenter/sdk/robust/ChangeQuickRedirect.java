// Stand-in for the platform's hot-fix hook: a patch that can replace a method body by its number.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(int methodNumber, Object[] params, Object target, boolean isStatic);

    Object accessDispatch(int methodNumber, Object[] params, Object target, boolean isStatic);
}
