/*
 * Works like OneTrackEventBean: one bean is made per Builder, each setter writes into it directly,
 * and build returns it. Unless set, num is 0 and step and eventType are null.
 */
package com.xiaomi.gamecenter.sdk.statistics;

// A numbered event (a step of a flow) for the analytics pipeline.
public class OneTrackNumBean {
    /**
     * DataCollectFactory.trackNum sends this, as a string, as the event name.
     */
    private int num;
    private String step;
    private String eventType;

    public int getNum() {
        return num;
    }

    public String getStep() {
        return step;
    }

    public String getEventType() {
        return eventType;
    }

    public static class Builder {
        private final OneTrackNumBean bean = new OneTrackNumBean();

        public Builder num(int num) {
            bean.num = num;
            return this;
        }

        public Builder step(String step) {
            bean.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            bean.eventType = eventType;
            return this;
        }

        public OneTrackNumBean build() {
            return bean;
        }
    }
}
