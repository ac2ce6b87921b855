// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.listener;

public class ListenerHolder {
}
