package com.jalnovia.aisquare.aisp.security.user.service;

import com.jalnovia.aisquare.aisp.security.user.dto.UserQueryDto;
import com.jalnovia.aisquare.aisp.security.user.entity.User;
import com.jalnovia.aisquare.aisp.security.user.vo.UserDetailVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * User accounts on top of the MyBatis-Plus IService CRUD methods. getUserDetailsByAccount backs
 * the Spring Security login lookup through AuthUserDetailsServiceImpl. Spring Security expects a
 * UserDetailsService to throw UsernameNotFoundException for an unknown account, not to return
 * null.
 */
public interface UserService extends IService<User> {
    /**
     * 查询用户列表
     *
     * @param queryDto 查询条件：用户账号
     * @return 用户列表
     */
    List<User> getUserList(UserQueryDto queryDto);

    /**
     * 分页查询用户列表
     * @param queryDto 查询条件：起始页、页大小、用户账号
     * @return 用户列表
     */
    IPage<User> getUserPage(UserQueryDto queryDto);

    /**
     * 新增用户
     * @param user 用户对象
     * @return 用户ID
     */
    Long saveUser(User user);

    /**
     * 修改用户信息
     * @param user 用户对象
     */
    void updateUser(User user);

    /**
     * 修改用户密码
     * @param userId 用户ID
     * @param password 新密码
     */
    void updateUserPassword(Long userId, String password);

    /**
     * 根据用户账号查询
     * @param account 用户账号
     * @return 用户信息
     */
    User getByAccount(String account);

    /**
     * 根据用户ID查询
     * @param userId 用户ID
     * @return 用户信息
     */
    User getUserById(Long userId);

    /**
     * 根据用户ID查询用户详情
     * @param userId 用户ID
     * @return 用户详情
     */
    UserDetailVo getDetailById(Long userId);

    /**
     * 根据用户ID删除用户
     * @param userId 用户ID
     */
    void deleteUserById(Long userId);

    /**
     * 根据用户账号，构造用于登录认证的用户信息
     * @param account 用户账号
     */
    UserDetails getUserDetailsByAccount(String account);
}
