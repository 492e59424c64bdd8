/*
 * Holds the string keys for localized messages, split into an authentication section and a storage
 * section. Each value is a lookup key in a message bundle, not display text, and
 * MessageUtils.message can resolve it for the current locale.
 */
package com.jalnovia.aisquare.aisp.common.basic.constants;

/**
 * aisq国际化信息编码
 *
 */
public class I18nConstants {

    /* -------------------------------------AUTH模块-------------------------------------- */

    public static final String AUTH_LOGIN_ERROR = "auth.login.error";
    public static final String CLIENT_CREDENTIALS_INVALID = "client.credentials.invalid";
    /**
     * Unlike its neighbours, this key uses an underscore rather than dot-separated segments, so
     * the bundle entry must match it exactly.
     */
    public static final String NO_PERMISSION = "no_permission";
    /**
     * token相关
     */
    public static final String AUTH_TOKEN_ERROR = "auth.token.error";
    public static final String AUTH_ACCOUNT_DISABLED = "auth.account.disabled";
    public static final String AUTH_ACCOUNT_LOCKED = "auth.account.locked";
    public static final String AUTH_ACCOUNT_EXPIRED = "auth.account.expired";
    public static final String AUTH_CREDENTIALS_EXPIRED = "auth.credentials.expired";
    public static final String AUTH_AUTHENTICATION_FAILED = "auth.authentication.failed";

    /* -------------------------------------STORAGE模块-------------------------------------- */

    /**
     * bucket未输入
     */
    public static final String BUCKET_NAME_NOT_EMPTY = "bucket.name.cannot.be.empty";

    /**
     * 文件名未输入
     */
    public static final String FILE_NAME_NOT_EMPTY = "file.name.cannot.be.empty";

    /**
     * 文件内容未输入
     */
    public static final String FILE_NOT_EMPTY = "file.cannot.be.empty";

}
