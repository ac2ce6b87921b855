// Stands in for the host marker interface IInApp: a host Activity that counts as in the app (foreground) while resumed.
package com.qq.e.base;

public interface IInApp {
}
