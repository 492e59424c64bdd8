/*
 * Lists the resource types that permissions attach to. Each type has a display name, a
 * description, a lowercase type code and a dataAuth number, all read through getters.
 */
package com.jalnovia.aisquare.aisp.entity.auth.enums;

/**
 * 权限资源类型枚举
 */
public enum AuthResTypeEnum {

    // ============================= resType columns ==============================
    //resTypeName description type dataAuth
    MENU("菜单", "系统菜单", "menu", 2),
    /**
     * MENU above is the only type with dataAuth 2, and every type from here down uses 4.
     */
    AREA("区域", "区域", "area", 4),
    DATASOURCE("数据源", "数据源", "datasource", 4),
    SCENE("场景", "场景", "scene", 4),
    PERSON("人员", "人员", "person", 4),
    /**
     * The type code is sound_video_result, so it does not match the constant name.
     */
    SOUND_VIDEO("音视频","分析结果","sound_video_result",4),
    ALGORITHM("算法","算法","algorithm",4),
    ABILITY("能力","能力","ability",4),
    DEVICE("智能设备", "智能设备", "device", 4),
    EXTERNAL_SERVICE("外部服务","外部服务","external_service",4);

    private String resTypeName;
    private String description;
    private String type;
    private Integer dataAuth;

    AuthResTypeEnum(String resTypeName, String description, String type, Integer dataAuth) {
        this.resTypeName = resTypeName;
        this.description = description;
        this.type = type;
        this.dataAuth = dataAuth;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public Integer getDataAuth() {
        return dataAuth;
    }
}
