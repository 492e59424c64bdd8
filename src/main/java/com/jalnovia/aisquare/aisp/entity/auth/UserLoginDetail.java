package com.jalnovia.aisquare.aisp.entity.auth;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * 登录用户详情：token、用户信息及角色列表
 * <p>
 * userInfo and roleInfoList come from AuthUserDetailInfo, which is not Serializable: JSON keeps
 * them, JDK serialization does not.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class UserLoginDetail extends AuthUserDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Lombok's toString and equals include the token along with inherited fields, so logging this
     * object prints the token.
     */
    @ApiModelProperty("访问令牌")
    private String token;
}
