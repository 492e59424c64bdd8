package com.jalnovia.aisquare.aisp.redis.service;

/**
 * Redis缓存操作；值按存入时的Java类型取回
 */
public interface IRedisService {

    /**
     * 缓存对象
     *
     * @param key     缓存键
     * @param value   缓存值
     * @param seconds 过期时间（秒），小于等于0时不过期
     */
    void setObject(String key, Object value, long seconds);

    /**
     * 获取缓存对象
     *
     * @param key 缓存键
     * @return 缓存值，不存在时返回null
     */
    Object getObject(String key);

    /**
     * 删除缓存键
     *
     * @param key 缓存键
     * @return 是否删除了该键
     */
    boolean delKey(String key);

    /**
     * 向hash中存入值
     *
     * @param key   缓存键
     * @param field hash字段
     * @param value 值
     */
    void hSet(String key, String field, Object value);

    /**
     * 获取hash中的值
     *
     * @param key   缓存键
     * @param field hash字段
     * @return 值，不存在时返回null
     */
    Object hGet(String key, String field);

    /**
     * 获取hash中的值并转为指定类型
     *
     * @param key   缓存键
     * @param field hash字段
     * @param clazz 值类型
     * @return 值，不存在时返回null
     */
    <T> T hGet(String key, String field, Class<T> clazz);

    /**
     * 删除hash中的字段
     *
     * @param key   缓存键
     * @param field hash字段
     * @return 是否删除了该字段
     */
    boolean hDel(String key, String field);
}
