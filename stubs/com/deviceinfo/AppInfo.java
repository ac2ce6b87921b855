// Stands in for the native-backed app/device info holder under this name: the same class as com.appinfo.AppInfo.
package com.deviceinfo;

public class AppInfo extends com.appinfo.AppInfo {
}
