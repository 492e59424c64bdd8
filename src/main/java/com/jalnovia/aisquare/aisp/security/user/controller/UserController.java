/*
 * Handles user create, update, delete, detail, paging, listing and password operations for the
 * UserCommonService methods it implements. Most methods pass straight to UserService and wrap the
 * result in a ResponseVo through BaseController helpers. Password reset makes a new password,
 * stores it through the service and returns it to the caller. Password change first checks its
 * inputs, then Base64-decodes both passwords, loads the user, checks the old password against the
 * stored hash with the PasswordEncoder, and only then stores the new one.
 */
package com.jalnovia.aisquare.aisp.security.user.controller;

import com.alibaba.nacos.common.utils.ByteUtils;
import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.PasswordGenerator;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.user.dto.ChangePasswordDto;
import com.jalnovia.aisquare.aisp.security.user.dto.UserQueryDto;
import com.jalnovia.aisquare.aisp.security.user.entity.User;
import com.jalnovia.aisquare.aisp.security.user.service.UserCommonService;
import com.jalnovia.aisquare.aisp.security.user.service.UserService;
import com.jalnovia.aisquare.aisp.security.user.vo.UserDetailVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.pagehelper.PageInfo;

import java.util.Base64;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  用户表 前端控制器
 * </p>
 *
 */
@RestController
public class UserController extends BaseController implements UserCommonService {
    private static final Logger log = LoggerFactory.getLogger(UserController.class);
    @Resource
    UserService userService;

    @Resource
    PasswordEncoder passwordEncoder;

    /**
     * Returns the id that saveUser gives back for the new user.
     */
    @Override
    public ResponseVo<Long> save(User user) {
        return success(userService.saveUser(user));
    }

    @Override
    public ResponseVo<String> update(User user) {
        userService.updateUser(user);
        return success();
    }

    @Override
    public ResponseVo<String> deleteById(Long id) {
        userService.deleteUserById(id);
        return success();
    }

    @Override
    public ResponseVo<UserDetailVo> detail(Long id) {
        return success(userService.getDetailById(id));
    }

    @Override
    public ResponseVo<PageInfo<User>> page(UserQueryDto queryDto) {
        // The MyBatis-Plus page is turned into a PageHelper PageInfo, so the response has the same
        // paging shape as other endpoints.
        IPage<User> userPage = userService.getUserPage(queryDto);
        return getPageResponse(PageUtils.getMPPage(userPage, userPage.getRecords()));
    }

    @Override
    public ResponseVo<List<User>> list(UserQueryDto queryDto) {
        return success(userService.getUserList(queryDto));
    }

    @Override
    public ResponseVo<String> resetPassword(Long userId) {
        // isEmpty on a Long is true only when userId is null, so any non-null id, even 0, goes on.
        if (StringUtils.isEmpty(userId)) {
            return ResponseVo.builderFailed(ResponseVo.Status.PARAMS_ERROR);
        }
        // The generated plaintext is passed to updateUserPassword and sent back in the response
        // body, so the caller gets the new password this one time.
        String password = PasswordGenerator.generatePassword();
        userService.updateUserPassword(userId, password);
        return ResponseVo.builderSuccess(password);
    }

    @Override
    public ResponseVo<Boolean> changePassword(@RequestBody ChangePasswordDto changePasswordDto) {
        Long userId = changePasswordDto.getUserId();
        log.info("userid=" + userId);
        String oldPassword = changePasswordDto.getOldPassword();
        String newPassword = changePasswordDto.getNewPassword();
        // Checks run in a fixed order: user id, old password, new password. The first blank one is
        // logged and returns PARAMS_ERROR.
        if (StringUtils.isEmpty(userId)) {
            log.error("用户ID不能为空");
            return ResponseVo.builderFailed(ResponseVo.Status.PARAMS_ERROR);
        }
        if (StringUtils.isEmpty(oldPassword)) {
            log.error("原密码不能为空");
            return ResponseVo.builderFailed(ResponseVo.Status.PARAMS_ERROR);
        }
        if (StringUtils.isEmpty(newPassword)) {
            log.error("新密码不能为空");
            return ResponseVo.builderFailed(ResponseVo.Status.PARAMS_ERROR);
        }

        //密码Base64解码
        oldPassword = ByteUtils.toString(Base64.getDecoder().decode(ByteUtils.toBytes(oldPassword)));
        // Both passwords arrive Base64-encoded. Malformed input makes the decoder throw
        // IllegalArgumentException instead of returning a failed ResponseVo.
        newPassword = ByteUtils.toString(Base64.getDecoder().decode(ByteUtils.toBytes(newPassword)));

        // An unknown id gives ACCOUNT_NOT_EXIST before any password check is done.
        User user = userService.getById(userId);
        if(user == null){
            return ResponseVo.builderFailed(ResponseVo.Status.ACCOUNT_NOT_EXIST);
        }

        // The decoded plaintext is matched against the stored encoded password. On a mismatch the
        // method returns OLD_PASSWORD_ERROR and nothing is written.
        if(!passwordEncoder.matches(oldPassword,user.getPassword())){
            return ResponseVo.builderFailed(ResponseVo.Status.OLD_PASSWORD_ERROR);
        }
        // The new password is stored only after every check above has passed.
        userService.updateUserPassword(userId, newPassword);
        return ResponseVo.builderSuccess("");
    }
}
