// Stand-in for the message center's API types (the real ones live outside this project).
package com.jalnovia.aisquare.aisp.message.center.common.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.entity.message.request.MsgPublishRequest;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for the message center. The address comes from the property
 * {@code message.center.url} (default http://127.0.0.1:8091, where
 * stubs/message-center/MessageCenterStub.java listens).
 */
@FeignClient(name = "message-center", url = "${message.center.url:http://127.0.0.1:8091}",
        contextId = "messagePublishCommonService")
public interface MessagePublishCommonService {

    /**
     * Publishes one message; the request is sent as the JSON body.
     *
     * @return success carries data {@code true}
     */
    @PostMapping("/msg/publish")
    ResponseVo<Boolean> publishMsg(@RequestBody MsgPublishRequest<?> request);
}
