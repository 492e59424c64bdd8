/*
 * Sends HTTP requests through two RestTemplate beans held in static fields, so that static callers
 * can use them. Those fields are filled only when Spring constructs this component. Requests can
 * carry plain JSON headers or signed headers built from an "appid,appkey" string. The signed
 * headers are X-CurTime in seconds, a Base64 X-Server-Param holding appid and a generated csid,
 * and X-CheckSum, the MD5 of appkey, time and param. executePost builds the same signature for a
 * multipart POST sent with a short-lived Apache HttpClient. The execute variants differ in failure
 * handling: some let exceptions propagate, one returns null, one retries, and the restGet paths
 * return an empty string. rtspStatus probes a camera address with a plain TCP connect.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import lombok.SneakyThrows;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * <li>Title：aisp</li>
 * <li>FILE_NAME: RestUtil.java </li>
 * <li>Description: REST接口调用工具</li>
 */
@Component
public class RestUtil {
    private static final Logger log = LoggerFactory.getLogger(RestUtil.class);

    /**
     * Shared by every static method; stays null until Spring has created this bean, so calls made
     * earlier fail.
     */
    private static RestTemplate restTemplate;

    /**
     * Used only by executeLoad.
     */
    private static RestTemplate restTemplateLoad;

    /**
     * The constructor writes the injected beans into the static fields; the qualifiers choose
     * which of several RestTemplate beans goes to each.
     */
    @Autowired
	private RestUtil(@Qualifier("restTemplate")RestTemplate restTemplate,@Qualifier("restTemplateLoad") RestTemplate restTemplateLoad) {
        RestUtil.restTemplate = restTemplate;
        RestUtil.restTemplateLoad = restTemplateLoad;
    }

    /**
     * 天枢平台需要的header认证信息
     * @param url
     * @param appKeyInfo
     * @return
     */
    public static HttpHeaders getAIHeader(String url,String appKeyInfo){
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        //当前时间戳，	从1970年1月1日00:00:00至今时间绝对值，从秒(s)为单位。（示例：1506062600）
        String xCurTime = System.currentTimeMillis()/1000 +"";
        // The same seconds value is sent here and used in the checksum below, so both stay
        // consistent.
        headers.add("X-CurTime",xCurTime);
        log.info("X-CurTime=={}",xCurTime);

        String appid ="";
        String appkey="";
        String path ="";
        String[] split ={};
        // If appKeyInfo has no comma, is null, or the URL is malformed, the failure is logged and
        // thrown, since headers with an empty app id or key carry an invalid checksum.
        try{
            // appKeyInfo is "appid,appkey"; parts after the second are ignored, and a missing
            // comma makes split[1] throw, which the catch reports.
            split = appKeyInfo.split(",");
            appid = split[0];
            appkey = split[1];
            path = new URL(url).getPath();
        } catch (Exception e){
            log.error("获取访问路径失败");
            throw new IllegalArgumentException("获取访问路径失败", e);
        }

        // getCapabilityName already pads to 24 characters; this loop only fills the empty-name
        // case, so this part of the csid is always 24 characters long.
        StringBuilder sb = new StringBuilder(getCapabilityName(path));
        while (sb.length() < 24) {
            sb.append(0);
        }
        //唯一id
        String uuid = UUID.randomUUID().toString().replace("-","");
        // The csid is appid, then the 24-character capability name, then the 32 hex digits of a
        // UUID without dashes.
        String csid = appid + sb + uuid;
        // The JSON is built by string concatenation, so quotes in appid or csid are not escaped.
        String xServerParam = getBase64("{\"appid\":\""+ appid +"\",\"csid\":\""+ csid +"\"}");
        headers.add("X-Server-Param",xServerParam);
        log.info("X-Server-Param=={}",xServerParam);
        //md5（API_KEY + X-CurTime + X-Server-Param)
        String xCheckSum = DigestUtils.md5Hex(appkey+xCurTime+xServerParam);
        headers.add("X-CheckSum",xCheckSum);
        log.info("X-CheckSum=={}",xCheckSum);
        return headers;
    }

    /**
     * 获取接口名称
     * @param path
     * @return
     */
    public static String getCapabilityName(String path) {
        String capabilityName = "";
        // An empty or root path gives an empty name, which callers pad with zeros; only the first
        // path segment is used.
        String[] pathSplit = org.apache.commons.lang3.StringUtils.split(path, "/");
        // commons-lang3 split returns null for null input and drops empty tokens, so "/ocr/v1" and
        // "//ocr" both give "ocr" as the first segment.
        if (pathSplit == null || pathSplit.length == 0) {
            return capabilityName;
        }
        // For example "ocr" becomes "ocr" followed by 21 zeros, and a segment longer than 24
        // characters is cut to its first 24.
        if (pathSplit[0].length() <= 24) {
            capabilityName = org.apache.commons.lang3.StringUtils.rightPad(pathSplit[0], 24, '0');
        } else if (pathSplit[0].length() > 24) {
            capabilityName = pathSplit[0].substring(0, 24);
        }
        return capabilityName;
    }

    public static String getBase64(String str) {
        // Encodes the UTF-8 bytes with the standard Base64 alphabet and padding.
        return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    /***
     * 发送请求
     * @param url  请求url
     * @param paraJson  url后带的json参数
     * @param method    请求方法
     * @param appKey 天枢平台授权key
     * @return
     */
    public static String execute(String url, String paraJson, HttpMethod method,String appKey){
        HttpHeaders headers = null;
        // A null or empty key sends the plain JSON headers; otherwise the signed headers are used,
        // and getAIHeader throws IllegalArgumentException for a malformed key or URL.
        if(org.springframework.util.StringUtils.isEmpty(appKey)){
            headers =  getDefaultHeader();
        }else{
            headers =  getAIHeader(url,appKey);
        }
        HttpEntity<String> formEntity = new HttpEntity<>(paraJson, headers);
        // Exceptions from the exchange, including error status codes, reach the caller.
        ResponseEntity<String> response = restTemplate.exchange(url, method, formEntity, String.class);
        return response.getBody();
    }

    /***
     * 发送请求
     * @param url
     * @param paraJson
     * @param method
     * @return
     */
    public static String execute(String url, String paraJson, HttpMethod method){
        HttpHeaders headers = getDefaultHeader();
        HttpEntity<String> formEntity = new HttpEntity<>(paraJson, headers);
        ResponseEntity<String> response = restTemplate.exchange(url, method, formEntity, String.class);
        return response.getBody();
    }


    /***
     * 发送请求
     * @param url
     * @param paraJson
     * @param  headers
     * @param method
     * @return
     */
    public static String executeWithHeader(String url, String paraJson,HttpHeaders headers, HttpMethod method){
        HttpEntity<String> formEntity = new HttpEntity<>(paraJson, headers);
        try{
            // Any failure is logged and turned into null, so callers must check for null.
            ResponseEntity<String> response = restTemplate.exchange(url, method, formEntity, String.class);
            return response.getBody();
        }
        catch (Exception e){
            log.error("{}",e.getMessage(),e);
            return null;
        }
    }

    /***
     * 发送请求，失败时重试
     * @param url
     * @param paraJson
     * @param  headers
     * @param method
     * @param retries 剩余重试次数
     * @return
     */
    public static String executeWithHeader(String url, String paraJson,HttpHeaders headers, HttpMethod method,int retries){
        HttpEntity<String> formEntity = new HttpEntity<>(paraJson, headers);
        ResponseEntity<String> response =null;
        try{
            // On failure the method sleeps 2 seconds and calls itself with one fewer retry. For
            // example, retries=2 allows up to 3 attempts and about 4 seconds of waiting before the
            // last exception is rethrown.
            response = restTemplate.exchange(url, method, formEntity, String.class);
        }
        catch (Exception e){
           if(retries>0){
               retries--;
               try {
                   Thread.sleep(2000L);
               } catch (InterruptedException ie) {
                   log.error(url+"InterruptedException",ie);
                   // The interrupt flag is restored and the request exception, not the
                   // InterruptedException, is thrown.
                   Thread.currentThread().interrupt();
                   throw e;
               }
               log.error(retries+"-"+url+"executeWithHeader.err",e);
               return executeWithHeader(url,paraJson, headers, method,retries);
           }else{
               throw e;
           }
        }
        return  response.getBody();
    }

    /***
     * 使用restTemplateLoad发送请求
     * @param url
     * @param paraJson
     * @param method
     * @return
     */
    public static String executeLoad(String url, String paraJson, HttpMethod method){
        HttpHeaders headers = getDefaultHeader();
        HttpEntity<String> formEntity = new HttpEntity<>(paraJson, headers);
        // Same as the three-argument execute but sent through the restTemplateLoad bean.
        ResponseEntity<String> response = restTemplateLoad.exchange(url, method, formEntity, String.class);
        return response.getBody();
    }

    /***
     * 初始方法头
     * @return
     */
    public static HttpHeaders getDefaultHeader(){
        HttpHeaders headers = new HttpHeaders();
        // This timestamp is in milliseconds, unlike X-CurTime in the signed headers, which is in
        // seconds.
        headers.add("timestamp",""+System.currentTimeMillis());
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        return headers;

    }


    /**
     * 对象转json
     * @param param
     * @return
     */
    public static String objectToJson(Object param){
        // Serialized with fastjson using its default settings.
        return JSON.toJSONString(param);
    }

    /**
     * 将map集合转成url后面接的参数格式
     * @param map
     * @return
     */
    public static String toQueryParams(Map<String, String> map) {
        StringJoiner joiner = new StringJoiner("&");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // URLEncoder uses form encoding, so a space becomes "+". For example {a="1 2"}
                // gives "a=1+2". An entry that fails, such as one with a null value, is logged and
                // left out while the others are kept.
                String key = URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.toString());
                String value = URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.toString());
                joiner.add(key + "=" + value);
            } catch (Exception e) {
                log.error("参数转换异常",e);
            }
        }
        // Pairs appear in the map's iteration order, with no leading "?".
        return joiner.toString();
    }


    /**
     * restful风格接口
     * @param url       接口地址
     * @param jsonData  jsong类型的数据
     * @return
     */
    public static String restGet(String url,String jsonData){
        // The request is sent with the JSON as body and no headers of its own.
        return request(url,jsonData,HttpMethod.GET);
    }

    /**
     * restful风格接口
     * @param url               接口地址
     * @param xAuthorization    X-Authorization请求头的值
     * @return
     */
    public static String restGetWithHeader(String url,String xAuthorization){
        try {
            // An empty URL throws inside the try, so it ends in the same logged, empty-string
            // result as a failed call.
            if(!org.springframework.util.StringUtils.isEmpty(url)){
                // 仅对本次请求添加认证头，不修改共享的restTemplate
                HttpHeaders headers = new HttpHeaders();
                headers.add("X-Authorization", xAuthorization);
                // The header is built for this request only, so concurrent callers of the shared
                // template do not see each other's tokens.
                ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class);
                return response.getBody();
            }else{
                throw new IllegalArgumentException();
            }
        }
        catch (Exception ex){
            log.error("调用resutful接口报错：",ex);
            // An empty string is returned for every failure, so a failed call cannot be told apart
            // from an empty response body.
            return "";
        }
    }

    /**
     * 接口访问
     * @param url   接口地址
     * @param jsonData  jsong类型的数据
     * @param httpMethod    请求方式
     * @return
     */
    private static String request(String url,String jsonData,HttpMethod httpMethod){
        ResponseEntity<String> responseEntity =null;
        try {
            if(!org.springframework.util.StringUtils.isEmpty(url)){
                HttpEntity<String> requestEntity = new HttpEntity<>(jsonData);
                responseEntity = restTemplate.exchange(url, httpMethod, requestEntity,String.class);
            }else{
                throw new IllegalArgumentException();
            }
        }catch (Exception ex){
            log.error("调用resutful接口报错：",ex);
            return "";
        }
        // Reached only after a successful exchange; the body may still be null if the response had
        // none.
        return responseEntity.getBody();
    }

    /***
     * get (application/json)
     * @param url  请求url
     * @param responseType
     * @param params     url后带的参数
     * @return
     */
    public static <T> T  getForEntity(String url,Class<T> responseType,Object... params) {
        // Returns the body of the response, converted to responseType.
        return restTemplate.getForEntity(url, responseType, params).getBody();
    }


    @SneakyThrows
    public static HttpResponse executePost( Map<String,String> params ,String url, String appKeyInfo) {
        // 构建请求
        // 1. 获取到 APP_KEY ，构建公共参数 X-Server-Param
        String[] split = appKeyInfo.split(",");
        String appid = split[0];
        String appkey = split[1];
        String xCurTime = System.currentTimeMillis() / 1000+"";
        String path =  new URL(url).getPath();
        // The capability part and csid are built exactly as in getAIHeader, so both paths produce
        // the same signature format.
        StringBuilder sb = new StringBuilder(RestUtil.getCapabilityName(path));
        while (sb.length() < 24) {
            sb.append(0);
        }
        //唯一id
        String uuid = UUID.randomUUID().toString().replace("-","");
        String csid = appid + sb + uuid;
        log.info("csid-===="+csid);
        String xServerParam = RestUtil.getBase64("{\"appid\":\"" + appid + "\",\"csid\":\"" + csid + "\"}");
        String xCheckSum = DigestUtils.md5Hex(appkey + xCurTime + xServerParam);
        HttpPost request = new HttpPost(url);

        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            // Each parameter becomes a UTF-8 text part named by its key; the multipart entity
            // supplies its own Content-Type header with the boundary.
            params.keySet().forEach(key -> {
                String value = params.get(key);
                StringBody contentBody = new StringBody(value, ContentType.MULTIPART_FORM_DATA.withCharset(StandardCharsets.UTF_8));
                builder.addPart(key, contentBody);
            });
            org.apache.http.HttpEntity entity = builder.build();
            request.addHeader("X-Server-Param", xServerParam);
            request.addHeader("X-CheckSum", xCheckSum);
            request.addHeader("X-CurTime", xCurTime);
            request.setEntity(entity);

            //使用默认连接、请求配置创建Closeablehttpclient对象，用完即关闭
            try (CloseableHttpClient client = HttpClients.createDefault()) {
                //执行请求，响应体先读入内存，关闭客户端后仍可读取
                HttpResponse httpResponse = client.execute(request);
                if (httpResponse.getEntity() != null) {
                    // A response without an entity is returned as is.
                    httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
                }
                log.info("成功");
                return httpResponse;
            }
        } catch (IOException e) {
            // Only IOException is caught here; it is logged and the method returns null.
            log.error("模型调用",e);
        }
        return null;
    }

    /**
     * 查看摄像头是否在线
     * @return
     */
    public static boolean rtspStatus(String rtspUrl){
        try {
            URI uri = new URI(rtspUrl);
            // 主机地址和端口号
            String rtspHost = uri.getHost();
            int rtspPort = uri.getPort() != -1 ? uri.getPort() : 554;
            // 尝试建立socket连接
            try (Socket socket = new Socket()) {
                // The connect waits at most 10 seconds; a timeout, a refused connection or an
                // unresolvable host is logged and returns false.
                socket.connect(new InetSocketAddress(rtspHost, rtspPort), 10000);
                return socket.isConnected();
            } catch (Exception e) {
                log.error("rtspStatus1=",e);
                return false;
            }
        } catch (URISyntaxException e){
            log.error("rtspStatus2=",e);
            return false;
        }
    }
}
