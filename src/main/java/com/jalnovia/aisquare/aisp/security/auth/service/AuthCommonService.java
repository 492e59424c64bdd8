/*
 * Feign client for the /auth endpoints: reading the current user and session profile, switching
 * role or tenant, checking permissions or URL access, and logging out. Each method maps to one
 * HTTP call, and its result comes back inside ResponseVo. Several calls take no identifying
 * argument (defaultRole, isAdmin, getAuthProfile, logout), so the user they act on is not named by
 * any parameter here. changeTenant and getAuthProfile both return AuthProfile, so a tenant switch
 * hands back the same profile shape as a profile read.
 */
package com.jalnovia.aisquare.aisp.security.auth.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthChangeRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthPermission;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.UserLoginDetail;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.auth.dto.CheckUrlDto;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The name is the service id Feign uses to locate the remote auth endpoints.
 */
@FeignClient(name = "AuthCommonService")
@Api(tags = "授权中心")
@RequestMapping("/auth")
public interface AuthCommonService {

    /**
     * 获取当前用户信息
     * @return
     */
    @GetMapping("/user/info")
    ResponseVo<UserLoginDetail> getUserInfo(@RequestParam(value="token", required = false) String token);

    /**
     * 切换角色
     * @return
     */
    @PostMapping("/change/role")
    ResponseVo<AuthChangeRoleInfo> changeRole(@RequestParam("roleId") Long roleId);

    /**
     * 默认角色
     * @return
     */
    @PostMapping("/default/role")
    ResponseVo<AuthChangeRoleInfo> defaultRole();

    /**
     * 根据角色id获取菜单权限
     * @return
     */
    @GetMapping("/role/menus")
    ResponseVo<List<AuthMenu>> getRoleMenus(@RequestParam("roleId") Long roleId);


    /**
     * Unlike roleId in changeRole, tenantId is marked not required, so a call may pass null.
     */
    @PostMapping("/change/tenant")
    ResponseVo<AuthProfile> changeTenant(@RequestParam(value="tenantId", required = false) Long tenantId);

    /**
     * 检测是否拥有此权限
     * @param permission
     * @return
     */
    @GetMapping("/hasPermission")
    ResponseVo<Boolean> hasPermission(@RequestParam("permissions") String permission);

    /**
     * Takes no parameters, so the call does not say whose admin status is being checked.
     */
    @GetMapping("/isAdmin")
    ResponseVo<Boolean> isAdmin();

    /**
     * 根据权限控制类型获取权限等信息
     * @param sourceTypeCode
     * @return
     */
    @GetMapping("/data/permission")
    ResponseVo<AuthPermission> getAuthPermission(@RequestParam("sourceTypeCode") String sourceTypeCode);

    /**
     * 获取当前会话信息，包括资源信息、租户信息等
     * @return
     */
    @GetMapping("/profile/info")
    ResponseVo<AuthProfile> getAuthProfile();

    /**
     * 登出平台，特殊情况下调用该方法清除用户登录态
     * @return
     */
    @PostMapping("/logout")
    ResponseVo<Boolean> logout();

    /**
     * The URL check data is posted as a JSON body in CheckUrlDto, while hasPermission sends its
     * input as a query parameter.
     */
    @PostMapping("/checkUrlAuth")
    ResponseVo<Boolean> checkUrlAuth(@RequestBody CheckUrlDto checkUrlDto);
}
