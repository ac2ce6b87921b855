// Stands in for the host marker interface IOutApp: a host Activity that shows something outside the app's own screens.
package com.qq.e.base;

public interface IOutApp {
}
