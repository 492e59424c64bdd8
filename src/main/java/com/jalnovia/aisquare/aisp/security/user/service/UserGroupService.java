package com.jalnovia.aisquare.aisp.security.user.service;

import com.jalnovia.aisquare.aisp.security.user.entity.UserGroup;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * Keeps user groups, their member rows and the per-group member lists held by SecurityUtils in
 * step. Every write that changes membership either sets the cached list or drops it.
 */
public interface UserGroupService extends IService<UserGroup> {

    /**
     * 新增用户组
     *
     * @param userGroup 用户组对象
     */
    void addUserGroup(UserGroup userGroup);

    /** 向用户组添加用户 **/
    void addUserGroupMembers(Long userGroupId, List<Long> userIds);

    /** 更新用户组基础信息、用户组成员信息 **/
    void updateUserGroup(UserGroup userGroup);

    /** 删除用户组及其成员关系 **/
    void deleteUserGroupById(Long id);

    /** 删除用户组及其成员关系 **/
    void deleteUserGroupByIds(List<Long> ids);

    /** 根据用户组ID查询用户组成员用户ID **/
    List<Long> getUserIdsById(Long groupId);

    /** 根据用户ID查询用户组ID **/
    List<Long> getGroupIdsByUserId(Long userId);

    /** 删除用户时同步删除用户用户组关系 **/
    void deleteUser(Long userId);

    /** 删除用户时同步删除用户用户组关系 **/
    void deleteUsers(List<Long> userIds);

    /**
     * 根据用户组ID列表和用户ID列表删除用户组中对应的用户
     *
     * @param groupIds 用户组ID列表 groupIds 为空时删除 userIds 对应用户所在的全部用户组
     * @param userIds  用户ID列表
     */
    void deleteUsersByGroupIds(List<Long> groupIds, List<Long> userIds);
}
