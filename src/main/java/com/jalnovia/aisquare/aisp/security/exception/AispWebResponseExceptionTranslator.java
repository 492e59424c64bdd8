/*
 * Turns authentication failures raised during OAuth2 processing into one uniform response body.
 * translate logs the exception and maps its type to a localized message inside an
 * AispOAuth2Exception. It then adds code 401 and a fixed failure result as extra information and
 * returns the exception as JSON with HTTP status 200.
 */
package com.jalnovia.aisquare.aisp.security.exception;

import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.security.config.AispOAuth2Exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.oauth2.common.exceptions.InvalidGrantException;
import org.springframework.security.oauth2.common.exceptions.InvalidTokenException;
import org.springframework.security.oauth2.common.exceptions.OAuth2Exception;
import org.springframework.security.oauth2.provider.error.WebResponseExceptionTranslator;

/**
 * 自定义登录异常类
 **/
public class AispWebResponseExceptionTranslator implements WebResponseExceptionTranslator<OAuth2Exception> {

    private static final Logger log = LoggerFactory.getLogger(AispWebResponseExceptionTranslator.class);


    /**
     * 转换OAuth2Exception的响应，以自定义格式进行处理
     * @param exception the source exception
     */
    @Override
    public ResponseEntity<OAuth2Exception> translate(Exception exception) throws Exception {
        // Every exception is logged at error level with its stack trace before it is mapped.
        log.error("身份认证不通过",exception);
        AispOAuth2Exception exceptionResult = null;
        // The checks run in order and stop at the first instanceof match, so an exception is
        // handled by the earliest branch its type fits.
        if (exception instanceof  BadCredentialsException) {
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("client.credentials.invalid", new Object[0]));
        } else if(exception instanceof InvalidGrantException){
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("auth.login.error", new Object[0]));
        } else if(exception instanceof DisabledException){
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("auth.account.disabled", new Object[0]));
        } else if(exception instanceof LockedException){
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("auth.account.locked", new Object[0]));
        } else if(exception instanceof AccountExpiredException){
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("auth.account.expired", new Object[0]));
        } else if(exception instanceof CredentialsExpiredException){
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("auth.credentials.expired", new Object[0]));
        } else if(exception instanceof InvalidTokenException){
            // Only this branch passes the original exception message through instead of looking up
            // a message key.
            exceptionResult = new AispOAuth2Exception(exception.getMessage());
        }else{
            // Any other exception, including other OAuth2 errors, gets the generic
            // authentication-failed message.
            exceptionResult = new AispOAuth2Exception(MessageUtils.message("auth.authentication.failed", new Object[0]));
        }

        // The 401 is reported only inside the body, as the string code alongside the fixed result
        // text, while the HTTP status stays 200.
        exceptionResult.addAdditionalInformation("code", "401");
        exceptionResult.addAdditionalInformation("result", "操作失败");
        // Clients must read the body, not the status, to detect the failure.
        return ResponseEntity
                .status(HttpStatus.OK)
                .contentType(MediaType.APPLICATION_JSON)
                .body(exceptionResult);
    }
}
