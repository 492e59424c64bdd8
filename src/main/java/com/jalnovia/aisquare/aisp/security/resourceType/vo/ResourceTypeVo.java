package com.jalnovia.aisquare.aisp.security.resourceType.vo;

/**
*资源类型表现层模型类
 *
 */
public class ResourceTypeVo {

}
