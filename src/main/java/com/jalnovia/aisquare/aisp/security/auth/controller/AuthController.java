/*
 * Serves the authentication operations of AuthCommonService as REST endpoints, and most of them
 * just wrap a result from AuthService or AuthPermissionService with the success or failure helpers
 * inherited from BaseController. defaultRole and logout read the caller's token through
 * AuthUtil.getToken rather than taking it as an argument. defaultRole chains getUserInfo into
 * changeRole. logout first drops the stored access token and then deletes the cached profile, and
 * it answers true whether or not a token was found.
 */
package com.jalnovia.aisquare.aisp.security.auth.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.common.basic.utils.AuthUtil;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthChangeRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthPermission;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.UserLoginDetail;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.auth.dto.CheckUrlDto;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthCommonService;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthPermissionService;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AuthController extends BaseController implements AuthCommonService {

    private static final Logger log = LoggerFactory.getLogger(AuthController.class);

    @Resource
    AuthPermissionService authPermissionService;

    @Resource
    AuthService authService;

    /**
     * Injected lazily, so Spring hands over a proxy and resolves the real TokenStore the first
     * time logout uses it; no other method here touches it.
     */
    @Resource
    @Lazy
    TokenStore tokenStore;

    /**
     * 根据token获取用户信息
     *
     * @param token
     * @return
     */
    @Override
    public ResponseVo<UserLoginDetail> getUserInfo(String token) {
        return success(authService.getUserInfo(token));
    }

    /**
     * 切换角色
     *
     * @return
     */
    @Override
    public ResponseVo<AuthChangeRoleInfo> changeRole(Long roleId) {
        return success(authService.changeRole(roleId));
    }

    /**
     * 默认切换到用户的第一个角色
     *
     * @return
     */
    @Override
    public ResponseVo<AuthChangeRoleInfo> defaultRole() {
        // The roles come from the user details behind the current request's token, so the order
        // that getUserInfo returns decides which role counts as first.
        String token = AuthUtil.getToken();
        UserLoginDetail userLoginDetail = authService.getUserInfo(token);
        List<AuthRoleInfo> roleInfoList = userLoginDetail.getRoleInfoList();
        if (CollectionUtils.isNotEmpty(roleInfoList)) {
            AuthRoleInfo authRoleInfo = roleInfoList.get(0);
            // The first role's id goes through the same changeRole call as the role-switch
            // endpoint, so the result has the same form as an explicit switch.
            return success(authService.changeRole(Long.valueOf(authRoleInfo.getId())));
        }
        // Reached when the role list is null or empty; the message key is turned into text by
        // MessageUtils and returned as a failure response instead of being thrown.
        return failure(MessageUtils.message("auth.user.has.not.assign.role"));
    }

    /**
     * 获取当前roleId的菜单
     *
     * @param roleId
     * @return
     */
    @Override
    public ResponseVo<List<AuthMenu>> getRoleMenus(Long roleId) {
        return success(authService.getRoleMenus(roleId));
    }

    /**
     * 切换租户
     *
     * @param tenantId
     * @return
     */
    @Override
    public ResponseVo<AuthProfile> changeTenant(Long tenantId) {
        return success(authService.changeTenant(tenantId));
    }

    /**
     * rpc调用鉴权
     *
     * @param permissions 接口url
     * @return
     */
    @Override
    public ResponseVo<Boolean> hasPermission(String permissions) {
        return success(authPermissionService.hasPermission(permissions));
    }

    /**
     * rpc
     * 判断当前roleId是否为管理员
     *
     * @return
     */
    @Override
    public ResponseVo<Boolean> isAdmin() {
        // Builds the response with ResponseVo.builderSuccess directly instead of the inherited
        // success helper, as getAuthProfile also does.
        return ResponseVo.builderSuccess(authPermissionService.isAdmin());
    }

    /**
     * rpc调用
     * 通过对应的数据类型，组装对数据操作的权限对象
     *
     * @param sourceTypeCode
     * @return
     */
    @Override
    public ResponseVo<AuthPermission> getAuthPermission(String sourceTypeCode) {
        return success(authPermissionService.getAuthPermission(sourceTypeCode));
    }

    /**
     * 获取当前最新的登录用户信息
     *
     * @return
     */
    @Override
    public ResponseVo<AuthProfile> getAuthProfile() {
        return ResponseVo.builderSuccess(authService.getAuthProfile());
    }

    @Override
    public ResponseVo<Boolean> logout() {
        String token = AuthUtil.getToken();
        // An unknown or already removed token gives null here and is skipped, but the profile is
        // still deleted and the call still reports success.
        OAuth2AccessToken oAuth2AccessToken = tokenStore.readAccessToken(token);
        if (oAuth2AccessToken != null) {
            tokenStore.removeAccessToken(oAuth2AccessToken);
        }
        SecurityUtils.deleteAuthProfile();
        log.info("登出成功");
        return success(true);
    }

    /**
     * 校验当前访问路径的鉴权
     *
     * @param checkUrlDto
     * @return
     */
    @Override
    // POST as the contract says; GET with a body is still taken from callers of the former contract
    @RequestMapping(value = "/checkUrlAuth", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseVo<Boolean> checkUrlAuth(@RequestBody CheckUrlDto checkUrlDto) {
        return success(authService.checkUrlAuth(checkUrlDto));
    }
}
