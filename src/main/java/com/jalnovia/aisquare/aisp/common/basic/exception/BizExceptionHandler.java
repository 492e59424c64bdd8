/*
 * Catches a BizException thrown from any controller and answers with a failed ResponseVo carrying
 * the exception's message. It logs only the message at warn level, without the stack trace.
 */
package com.jalnovia.aisquare.aisp.common.basic.exception;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务异常处理：以HTTP 200返回失败的ResponseVo，message为异常信息
 */
@RestControllerAdvice
public class BizExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(BizExceptionHandler.class);

    @ExceptionHandler(BizException.class)
    public ResponseVo handleBizException(BizException e) {
        log.warn("业务异常：{}", e.getMessage());
        return ResponseVo.builderFailed(e.getMessage());
    }
}
