/*
 * Declares the data operations on user-group membership rows, where each row pairs one user group
 * id with one user id, on top of the generic MyBatis-Plus service. Rows can be looked up or
 * removed from either the group side or the user side of that pairing, and new rows are written in
 * batches.
 */
package com.jalnovia.aisquare.aisp.security.user.service;

import com.jalnovia.aisquare.aisp.security.user.entity.UserGroupMember;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface UserGroupMemberService extends IService<UserGroupMember> {
    /** 根据用户组ID删除用户组成员关系数据 **/
    void deleteByGroupId(Long groupId);

    /** 根据用户组ID列表删除用户组成员关系数据 **/
    void deleteByGroupIds(List<Long> groupIds);

    /** 根据用户ID删除用户组成员关系数据 **/
    void deleteByUserId(Long userId);

    /** 根据用户ID删除用户组成员关系数据 **/
    void deleteByUserIds(List<Long> userIds);

    /** 根据用户组ID查询用户组成员用户ID列表 **/
    List<Long> getUserIdsByGroupId(Long groupId);

    /** 根据用户ID查询用户所属用户组ID列表 **/
    List<Long> getGroupIdsByUserId(Long userId);

    /**
     * 根据用户组ID列表和用户ID列表删除用户组中对应的用户
     *
     * @param groupIds 用户组ID列表 groupIds 为空时删除 userIds 对应用户所在的全部用户组
     * @param userIds  用户ID列表
     */
    void deleteUsersByGroupIds(List<Long> groupIds, List<Long> userIds);

    /** 批量写入用户组成员关系数据 **/
    void batchSaveUserGroupMembers(List<UserGroupMember> userGroupMembers);
}
