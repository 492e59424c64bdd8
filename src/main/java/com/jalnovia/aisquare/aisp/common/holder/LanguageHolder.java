/*
 * Keeps one language string per thread, so code on the same thread can read it without passing it
 * along.
 */
package com.jalnovia.aisquare.aisp.common.holder;

/**
 *
 * 语言缓存
 */
public class LanguageHolder {

    private final static ThreadLocal<String> languageCache = new ThreadLocal<>();

    /**
     * 保存语言
     * @param language 语言
     */
    public static void setLanguage(String language) {
        languageCache.set(language);
    }

    /**
     * 获取语言
     */
    public static String getLanguage(){
        return languageCache.get() ;
    }

    /**
     * 清空缓存
     */
    public static void clear(){
        // Call this before the thread is reused, or the next task on it reads the old value.
        languageCache.remove();
    }

}
