/*
 * Unchecked, so service code throws it without declaring it; BizExceptionHandler turns its message
 * into a failed response.
 */
package com.jalnovia.aisquare.aisp.common.basic.exception;

/**
 * 业务异常，message为返回给调用方的提示信息
 */
public class BizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BizException(String message) {
        super(message);
    }
}
