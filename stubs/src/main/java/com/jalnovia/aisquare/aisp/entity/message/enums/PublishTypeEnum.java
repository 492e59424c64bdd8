// Stand-in for the message center's API types (the real ones live outside this project).
package com.jalnovia.aisquare.aisp.entity.message.enums;

/**
 * How the message center should publish a message.
 */
public enum PublishTypeEnum {

    /** Publish through the message center's in-process (Disruptor) queue. */
    DISRUPTOR_PUBLISH(1);

    private final Integer code;

    PublishTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
