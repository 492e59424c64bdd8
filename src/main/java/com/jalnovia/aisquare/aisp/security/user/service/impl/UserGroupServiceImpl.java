/*
 * Manages user groups and their member lists, keeping three stores in step: the group table, the
 * membership rows owned by UserGroupMemberService, and the per-group member-id cache behind
 * SecurityUtils. Writes that know the full member list replace the rows and set the cache entry.
 * Writes that know only part of it evict instead, and getUserIdsById refills the entry from the
 * database on the next miss.
 */
package com.jalnovia.aisquare.aisp.security.user.service.impl;

import com.jalnovia.aisquare.aisp.security.user.entity.UserGroup;
import com.jalnovia.aisquare.aisp.security.user.entity.UserGroupMember;
import com.jalnovia.aisquare.aisp.security.user.mapper.UserGroupMapper;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupMemberService;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserGroupServiceImpl extends ServiceImpl<UserGroupMapper, UserGroup> implements UserGroupService {

    @Resource
    UserGroupMapper userGroupMapper;
    @Resource
    UserGroupMemberService userGroupMemberService;

    /** 重新构建用户组成员关系数据 **/
    public void rebuildUserGroupMembers(Long userGroupId, List<Long> userIds) {
        // 删除用户组原有成员关系
        userGroupMemberService.deleteByGroupId(userGroupId);

        // Delete-then-insert replaces the membership wholesale, and a null list leaves the group
        // with no members because the old rows are already gone. When called from the
        // transactional methods below, it runs inside their transaction.
        if (userIds != null) {
            // 重新生成用户组成员关系
            List<UserGroupMember> userGroupMembers = new ArrayList<>();
            for (Long userId : userIds) {
                UserGroupMember userGroupMember = new UserGroupMember();
                userGroupMember.setUserGroupId(userGroupId);
                userGroupMember.setUserId(userId);
                userGroupMembers.add(userGroupMember);
            }
            userGroupMemberService.batchSaveUserGroupMembers(userGroupMembers);
        }
    }

    @Override
    @Transactional
    public void addUserGroup(UserGroup userGroup) {
        SecurityUtils.completeCreateInfo(userGroup);
        // The insert must come before the rebuild, because the member rows use the id that the
        // insert assigns to userGroup.
        userGroupMapper.insert(userGroup);

        Long userGroupId = userGroup.getId();
        List<Long> userIds = userGroup.getUserIds();
        rebuildUserGroupMembers(userGroupId, userIds);
        // 设置/刷新缓存
        SecurityUtils.setUserGroupMembers(userGroupId, userIds);
    }

    @Override
    public void addUserGroupMembers(Long userGroupId, List<Long> userIds) {
        // Appends without removing current members or checking for duplicates; userIds must not be
        // null, because the loop dereferences it.
        List<UserGroupMember> userGroupMembers = new ArrayList<>();
        for (Long userId : userIds) {
            UserGroupMember userGroupMember = new UserGroupMember();
            userGroupMember.setUserGroupId(userGroupId);
            userGroupMember.setUserId(userId);
            userGroupMembers.add(userGroupMember);
        }
        userGroupMemberService.batchSaveUserGroupMembers(userGroupMembers);

        // Evicts the cached list rather than setting it, because only the added ids are known
        // here; the next getUserIdsById reloads the full list.
        SecurityUtils.deleteUserGroupMembers(userGroupId);
    }

    @Override
    @Transactional
    public void updateUserGroup(UserGroup userGroup) {
        userGroup.completeUpdateInfo();
        userGroupMapper.updateById(userGroup);

        Long userGroupId = userGroup.getId();
        // Membership is replaced, not merged: the user ids on the group become its complete member
        // list, and null clears it.
        rebuildUserGroupMembers(userGroupId, userGroup.getUserIds());
        // 设置/刷新缓存
        SecurityUtils.setUserGroupMembers(userGroupId, userGroup.getUserIds());
    }

    @Override
    public void deleteUserGroupById(Long id) {
        this.removeById(id);
        userGroupMemberService.deleteByGroupId(id);
        SecurityUtils.deleteUserGroupMembers(id);
    }

    @Override
    public void deleteUserGroupByIds(List<Long> ids) {
        this.removeByIds(ids);
        userGroupMemberService.deleteByGroupIds(ids);
        SecurityUtils.deleteUserGroupMembers(ids);
    }

    @Override
    public List<Long> getUserIdsById(Long groupId) {
        List<Long> userIds = SecurityUtils.getUserGroupMembers(groupId);
        // A null from the cache is treated as a miss, and whatever the database returns, including
        // an empty list, is written back.
        if (userIds == null) {
            userIds = userGroupMemberService.getUserIdsByGroupId(groupId);
            // 设置缓存
            SecurityUtils.setUserGroupMembers(groupId, userIds);
        }
        return userIds;
    }

    @Override
    public List<Long> getGroupIdsByUserId(Long userId) {
        // Unlike the lookup by group, this one is not cached; a null user id returns an empty list
        // without a query.
        if (userId != null) {
            return userGroupMemberService.getGroupIdsByUserId(userId);
        }
        return new ArrayList<>();
    }

    @Override
    public void deleteUser(Long userId) {
        userGroupMemberService.deleteByUserId(userId);
        // The affected group ids are not collected here, so the argument-less eviction is used
        // instead of a per-group one.
        SecurityUtils.deleteUserGroupMembers();
    }

    @Override
    public void deleteUsers(List<Long> userIds) {
        userGroupMemberService.deleteByUserIds(userIds);
        SecurityUtils.deleteUserGroupMembers();
    }

    @Override
    public void deleteUsersByGroupIds(List<Long> groupIds, List<Long> userIds) {
        userGroupMemberService.deleteUsersByGroupIds(groupIds, userIds);
        SecurityUtils.deleteUserGroupMembers();
    }
}
