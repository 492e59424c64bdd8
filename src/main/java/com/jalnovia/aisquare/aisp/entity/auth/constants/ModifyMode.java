/*
 * Values naming how a role's resources are changed.
 */
package com.jalnovia.aisquare.aisp.entity.auth.constants;

/**
 * 更改角色的资源
 */
public interface ModifyMode {

    String ADD = "add";
    String DELETE = "delete";
    /**
     * The value is "change", not "update".
     */
    String UPDATE = "change";

}
