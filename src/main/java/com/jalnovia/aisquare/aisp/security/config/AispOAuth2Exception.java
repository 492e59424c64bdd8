/*
 * Carries a message for OAuth2 error responses; the translator builds it and adds code and result
 * entries as extra information.
 */
package com.jalnovia.aisquare.aisp.security.config;

import org.springframework.security.oauth2.common.exceptions.OAuth2Exception;

/**
 * @className AispOAuth2Exception
 * @desription 授权异常实现类，与AispWebResponseExceptionTranslator搭配使用
 **/
public class AispOAuth2Exception  extends OAuth2Exception {

    public AispOAuth2Exception(String msg, Throwable t) {
        super(msg, t);
    }

    public AispOAuth2Exception(String msg) {
        super(msg);
    }
}
