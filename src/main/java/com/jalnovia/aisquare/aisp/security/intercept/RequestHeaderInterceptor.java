/*
 * Picks the request language before a handler runs and stores it in LanguageHolder, preferring a
 * Language header over Accept-Language; the request always continues.
 */
package com.jalnovia.aisquare.aisp.security.intercept;

import com.jalnovia.aisquare.aisp.common.holder.LanguageHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

public class RequestHeaderInterceptor implements HandlerInterceptor {
    private static final Logger log= LoggerFactory.getLogger(RequestHeaderInterceptor.class);
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String language = request.getHeader("Language");
        // isEmpty rather than isBlank: a Language header of only spaces skips the Accept-Language
        // fallback, then fails the isNotBlank check below, so nothing is stored at all.
        if(StringUtils.isEmpty(language)){
            language = request.getHeader("Accept-Language");
        }

        // When neither header has text, this request does not touch LanguageHolder.
        if(StringUtils.isNotBlank(language)){
            LanguageHolder.setLanguage(language);
        }
        return true;
    }
}
