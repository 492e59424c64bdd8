/*
 * Lets static code translate message keys through Spring's MessageSource. Spring calls
 * setApplicationContext on this component, which stores the context in a static field that message
 * later reads. Until that happens the field is null and message throws a NullPointerException.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component
public class MessageUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    /**
     * 设置applicationContext
     *
     * @param applicationContext applicationContext
     * @throws BeansException BeansException
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        setStaticApplicationContext(applicationContext);
    }

    /**
     * 赋值
     *
     * @param applicationContext applicationContext
     */
    private static void setStaticApplicationContext(ApplicationContext applicationContext) {
        MessageUtils.applicationContext = applicationContext;
    }
    /**
     * 根据消息键和参数 获取消息
     * 委托给spring messageSource
     *
     * @param code 消息键
     * @param args 参数
     * @return 获取国际化翻译值
     */
    public static String message(String code, Object... args) {
        // The MessageSource bean is looked up again on every call.
        MessageSource messageSource = applicationContext.getBean(MessageSource.class);
        // The locale comes from the current thread's LocaleContextHolder, and args fill numbered
        // placeholders such as {0}.
        return messageSource.getMessage(code, args, LocaleContextHolder.getLocale());
    }
}
