/*
 * The Builder creates one bean up front, each setter writes straight into it, and build returns
 * that same object. Values set later through the same Builder therefore still change a bean that
 * was already built. Fields that are never set stay null.
 */
package com.xiaomi.gamecenter.sdk.statistics;

// A page view or click for the analytics pipeline.
public class OneTrackEventBean {
    private String curpageName;
    private String curpageId;
    private String curpageEventName;
    private String curpageEventId;

    public String getCurpageName() {
        return curpageName;
    }

    public String getCurpageId() {
        return curpageId;
    }

    /**
     * DataCollectFactory uses this value as the tracked event's name.
     */
    public String getCurpageEventName() {
        return curpageEventName;
    }

    public String getCurpageEventId() {
        return curpageEventId;
    }

    public static class Builder {
        /**
         * One bean per Builder; calling build twice returns the same instance.
         */
        private final OneTrackEventBean bean = new OneTrackEventBean();

        public Builder curpageName(String name) {
            bean.curpageName = name;
            return this;
        }

        public Builder curpageId(String id) {
            bean.curpageId = id;
            return this;
        }

        public Builder curpageEventName(String name) {
            bean.curpageEventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            bean.curpageEventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return bean;
        }
    }
}
