package com.stats.report;

import com.sdk.plugin.PluginManager;

/** 统计插件分发，即 com.sdk.plugin.PluginManager（getInstance() 返回同一个分发器） */
public class EventReporter extends PluginManager {
}
