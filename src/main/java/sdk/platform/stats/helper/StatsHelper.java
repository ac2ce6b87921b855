package sdk.platform.stats.helper;

import app.resources.ids.Analytics;

/** 友盟统计工具，即 app.resources.ids.Analytics */
public class StatsHelper extends Analytics {
}
