/*
 * Spring configuration that builds the application's HTTP clients and a servlet filter. Two
 * RestTemplates wrap Apache HttpClient pools: one for file transfer with an hour-long read
 * timeout, and one for general calls. Each call to a private helper builds a new client and pool.
 * Two JDK-based request factories carry plain timeouts, and the one qualified as a Load factory
 * feeds a third template with UTF-8 string handling. The filter forces UTF-8 on requests and
 * responses.
 */
package com.jalnovia.aisquare.aisp.common.framework;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.ssl.SSLContextBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.filter.CharacterEncodingFilter;

@Configuration
public class RestConfig{

    private static final Logger log = LoggerFactory.getLogger(RestConfig.class);

    @Bean(value = "fileRestTemplate")
    public RestTemplate fileRestTemplate() {
        // With buffering off, request bodies are streamed straight to the connection instead of
        // being held whole in memory first, so a large file need not fit in the heap.
        HttpComponentsClientHttpRequestFactory httpComponentsClientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory(createFileHttpClient());
        // 文件较大时 不缓存
        httpComponentsClientHttpRequestFactory.setBufferRequestBody(false);
        // 使用 RestTemplate 发起请求
        return new RestTemplate(httpComponentsClientHttpRequestFactory);
    }

    /**
     * General template on the client from createHttpClient; request buffering and content
     * compression stay at their defaults.
     */
    @Bean(value = "restTemplate")
    public RestTemplate restTemplate() {
        ClientHttpRequestFactory clientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory(createHttpClient());
        // 使用 RestTemplate 发起请求
        return new RestTemplate(clientHttpRequestFactory);
    }

    /**
     * Socket timeout 3600 * 1000 ms allows one hour of silence between reads, while connect and
     * pool-wait limits are 60 s. Compression is disabled so bytes arrive as sent, without gzip
     * negotiation. If building the SSL context throws, the error is only logged and a null context
     * is passed to the builder.
     */
    private HttpClient createFileHttpClient() {
        // 创建自定义的HttpClient
        RequestConfig requestConfig = RequestConfig.custom()
                // 设置读取超时
                .setSocketTimeout(3600 * 1000)
                 // 设置连接超时
                .setConnectTimeout(60 * 1000)
                // 设置从connect Manager获取Connection超时
                .setConnectionRequestTimeout(60 * 1000)
                .build();

        // 使用JVM默认信任证书校验服务端证书
        SSLContext sslContext = null;
        try {
            // A null TrustStrategy adds no custom acceptance rule, so trust falls back to the
            // JVM's default trust managers.
            sslContext = SSLContextBuilder.create().useProtocol("SSL").loadTrustMaterial((TrustStrategy) null).build();
        } catch (Exception exception) {
            log.error("初始化SSLContext发送异常", exception);
        }
        return HttpClientBuilder.create()
                .setMaxConnTotal(200)
                .disableContentCompression()
                .setDefaultRequestConfig(requestConfig)
                // 使用JVM默认信任证书校验服务端证书
                .setSSLContext(sslContext)
                // 校验主机名
                .setSSLHostnameVerifier(new DefaultHostnameVerifier())
                .build();
    }

    /**
     * Same construction as createFileHttpClient but with a 60 s read timeout and compression left
     * on; once all 200 pooled connections are busy, a caller waits at most 60 s for one.
     */
    private HttpClient createHttpClient() {
        // 创建自定义的HttpClient
        RequestConfig requestConfig = RequestConfig.custom()
                // 设置读取超时
                .setSocketTimeout(60 * 1000)
                // 设置连接超时
                .setConnectTimeout(60 * 1000)
                // 设置从connect Manager获取Connection超时
                .setConnectionRequestTimeout(60 * 1000)
                .build();
        // 使用JVM默认信任证书校验服务端证书
        SSLContext sslContext = null;
        try {
            sslContext = SSLContextBuilder.create().useProtocol("SSL").loadTrustMaterial((TrustStrategy) null).build();
        } catch (Exception exception) {
            log.error("初始化SSLContext发送异常", exception);
        }
        return HttpClientBuilder.create()
                .setMaxConnTotal(200)
                .setDefaultRequestConfig(requestConfig)
                // 使用JVM默认信任证书校验服务端证书
                .setSSLContext(sslContext)
                // 校验主机名
                .setSSLHostnameVerifier(new DefaultHostnameVerifier())
                .build();
    }

    /**
     * 初始化客户端
     */
    @Bean("simpleClientHttpRequestFactory")
    public ClientHttpRequestFactory simpleClientHttpRequestFactory(){
        // Factory backed by the JDK's HttpURLConnection, with no connection pool.
        SimpleClientHttpRequestFactory clientHttpRequestFactory = new SimpleClientHttpRequestFactory();
        //读取超时时间
        clientHttpRequestFactory.setReadTimeout(60 * 1000) ;
        //连接超时时间
        clientHttpRequestFactory.setConnectTimeout(60 * 1000);
        return clientHttpRequestFactory ;
    }


    /**
     * 初始化客户端，字符串按UTF-8编码
     */
    @Bean("restTemplateLoad")
    public RestTemplate restTemplateLoad(@Qualifier("simpleClientHttpRequestFactoryLoad") ClientHttpRequestFactory factoryLoad){
        // The qualifier is needed because two ClientHttpRequestFactory beans exist, so an
        // unqualified injection would be ambiguous.
        RestTemplate restTemplate = new RestTemplate(factoryLoad);
        // Index 1 of Spring's default converter list is the String converter; replacing it keeps
        // its position but handles text as UTF-8 instead of ISO-8859-1.
        restTemplate.getMessageConverters().set(1, new StringHttpMessageConverter(StandardCharsets.UTF_8));
        return restTemplate ;
    }

    @Bean("simpleClientHttpRequestFactoryLoad")
    public ClientHttpRequestFactory factoryLoad(){
        // Fails faster on connect than simpleClientHttpRequestFactory: 10 * 1000 ms, or 10 s,
        // while reads still get 60 s.
        SimpleClientHttpRequestFactory clientHttpRequestFactory = new SimpleClientHttpRequestFactory();
        //读取超时时间
        clientHttpRequestFactory.setReadTimeout(60 * 1000) ;
        //连接超时时间
        clientHttpRequestFactory.setConnectTimeout(10 * 1000);
        return clientHttpRequestFactory ;
    }

    @Bean
    public CharacterEncodingFilter characterEncodingFilter(){
        CharacterEncodingFilter characterEncodingFilter = new CharacterEncodingFilter();
        characterEncodingFilter.setEncoding("UTF-8");
        // Forcing makes the filter override any encoding the client declared and also set UTF-8 on
        // the response.
        characterEncodingFilter.setForceEncoding(true);
        return characterEncodingFilter;
    }
}
