// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.tracker;

public class AnalyticsTracker {
}
