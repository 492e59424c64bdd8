// Stand-in for the message center's API types (the real ones live outside this project).
package com.jalnovia.aisquare.aisp.entity.message.request;

import lombok.Data;

/**
 * A message to publish through the message center.
 *
 * @param <T> type of the message payload
 */
@Data
public class MsgPublishRequest<T> {

    /** Message type, a {@code MsgTypeEnum#getType()} value. */
    private String msgType;

    /** How to publish, a {@code PublishTypeEnum#getCode()} value. */
    private Integer msgPublishType;

    /** The payload, sent as JSON. */
    private T msg;
}
