package app.analytics;

import app.sdk.analytics.AnalyticsBase;

/** 统计插件基类，即 AnalyticsBase */
public abstract class AnalyticsProvider extends AnalyticsBase {
}
