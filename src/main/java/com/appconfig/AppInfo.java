// The app and device info holder under this name: the same class as com.appinfo.AppInfo.
package com.appconfig;

public class AppInfo extends com.appinfo.AppInfo {
}
