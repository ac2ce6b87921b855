// Stands in for the host marker interface IBase: a host Activity that is the host or game screen (SdkBridge tracks it as the current activity).
package com.qq.e.base;

public interface IBase {
}
