/*
 * String constants naming the two kinds of role update message.
 */
package com.jalnovia.aisquare.aisp.security.enums;

/**
 * 更新角色的消息类型
 */
public interface UpdateRoleMsgType {

    String UPDATE_ROLE = "update_role";       //更新某个角色的权限

    String UPDATE_USER_ROLE = "update_user_role";       //更新某个用户的角色
}
