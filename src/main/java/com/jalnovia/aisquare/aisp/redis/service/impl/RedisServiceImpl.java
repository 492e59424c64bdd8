package com.jalnovia.aisquare.aisp.redis.service.impl;

import com.jalnovia.aisquare.aisp.redis.service.IRedisService;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Service;

/**
 * Redis缓存操作实现。值以带类型信息的JSON保存，取回时还原为存入时的Java类型
 * （包括集合中的Long等元素）。
 */
@Service("redisService")
public class RedisServiceImpl implements IRedisService {

    private final ObjectMapper objectMapper;

    private final RedisTemplate<String, Object> redisTemplate;

    public RedisServiceImpl(RedisConnectionFactory redisConnectionFactory) {
        this.objectMapper = createObjectMapper();
        // The same mapper serializes values and performs hGet conversions, so both follow the same
        // field visibility and typing rules.
        GenericJackson2JsonRedisSerializer valueSerializer = new GenericJackson2JsonRedisSerializer(objectMapper);
        StringRedisSerializer keySerializer = new StringRedisSerializer();

        // This is a private template, not a shared bean, so these serializers apply only to this
        // service.
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);
        // Keys and hash fields are plain strings, readable by other Redis clients.
        template.setKeySerializer(keySerializer);
        template.setHashKeySerializer(keySerializer);
        template.setValueSerializer(valueSerializer);
        template.setHashValueSerializer(valueSerializer);
        // Required because this template is built by hand, and Spring does not initialize it.
        template.afterPropertiesSet();
        this.redisTemplate = template;
    }

    /**
     * Every value, final types such as Long and String included, is written with its class name,
     * so a List of Long comes back as Long rather than Integer. Objects are written from their
     * fields, not their getters, because entities have derived getters such as isTenant() that
     * are not state and may throw while fields are unset; unknown properties are still ignored on
     * read so entries written by an older class layout remain readable.
     */
    private static ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE);
        mapper.registerModule(new JavaTimeModule());
        // Java time values are written as ISO text rather than numbers.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // Objects with no fields are written as {} instead of failing.
        mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.activateDefaultTyping(LaissezFaireSubTypeValidator.instance,
                ObjectMapper.DefaultTyping.EVERYTHING, JsonTypeInfo.As.PROPERTY);
        return mapper;
    }

    @Override
    public void setObject(String key, Object value, long seconds) {
        // Zero or negative means no expiry. Overwriting a key this way also drops any TTL it had.
        if (seconds > 0) {
            redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
        } else {
            redisTemplate.opsForValue().set(key, value);
        }
    }

    @Override
    public Object getObject(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public boolean delKey(String key) {
        // A null result, as returned inside a pipeline or transaction, counts as not deleted.
        return Boolean.TRUE.equals(redisTemplate.delete(key));
    }

    @Override
    public void hSet(String key, String field, Object value) {
        // No expiry is set on the hash here.
        redisTemplate.opsForHash().put(key, field, value);
    }

    @Override
    public Object hGet(String key, String field) {
        return redisTemplate.opsForHash().get(key, field);
    }

    @Override
    public <T> T hGet(String key, String field, Class<T> clazz) {
        Object value = hGet(key, field);
        if (value == null) {
            return null;
        }
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        // A value stored under another type, e.g. a number read as String, is converted.
        if (clazz == String.class) {
            // For example, a stored Long 42 read as String gives "42".
            return clazz.cast(String.valueOf(value));
        }
        // Other mismatches go through Jackson, for example a Map into a bean. Incompatible values
        // throw IllegalArgumentException.
        return objectMapper.convertValue(value, clazz);
    }

    @Override
    public boolean hDel(String key, String field) {
        Long removed = redisTemplate.opsForHash().delete(key, field);
        return removed != null && removed > 0;
    }
}
