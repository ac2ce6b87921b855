// Stands in for the host marker interface IStart: a host Activity that is the launch screen which starts the SDK.
package com.qq.e.base;

public interface IStart {
}
