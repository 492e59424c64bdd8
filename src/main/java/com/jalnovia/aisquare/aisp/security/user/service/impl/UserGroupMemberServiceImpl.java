/*
 * Reads and deletes user-group membership rows through MyBatis-Plus lambda query wrappers, and
 * inserts them through the batch insert inherited from BatchInsertServiceImpl. The lookups and
 * single-column deletes return early on a null id or a null or empty list. In those cases no query
 * runs, and the lookups return an empty list instead.
 */
package com.jalnovia.aisquare.aisp.security.user.service.impl;

import com.jalnovia.aisquare.aisp.database.base.service.BatchInsertServiceImpl;
import com.jalnovia.aisquare.aisp.security.user.entity.UserGroupMember;
import com.jalnovia.aisquare.aisp.security.user.mapper.UserGroupMemberMapper;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupMemberService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
class UserGroupMemberServiceImpl extends BatchInsertServiceImpl<UserGroupMemberMapper, UserGroupMember> implements UserGroupMemberService {

    @Override
    public void deleteByGroupId(Long groupId) {
        if (groupId != null) {
            LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(UserGroupMember::getUserGroupId, groupId);
            remove(queryWrapper);
        }
    }

    @Override
    public void deleteByGroupIds(List<Long> groupIds) {
        // A null or empty list skips the delete entirely, so no IN condition is built from an
        // empty list.
        if (CollectionUtils.isNotEmpty(groupIds)) {
            LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(UserGroupMember::getUserGroupId, groupIds);
            remove(queryWrapper);
        }
    }

    @Override
    public void deleteByUserId(Long userId) {
        if (userId != null) {
            LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(UserGroupMember::getUserId, userId);
            remove(queryWrapper);
        }
    }

    @Override
    public void deleteByUserIds(List<Long> userIds) {
        if (CollectionUtils.isNotEmpty(userIds)) {
            LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(UserGroupMember::getUserId, userIds);
            remove(queryWrapper);
        }
    }

    @Override
    public List<Long> getUserIdsByGroupId(Long groupId) {
        // Starts as a fresh empty list so that a null group id returns an empty result, not null;
        // rows are mapped as-is, so duplicate membership rows would repeat a user id.
        List<Long> userIds = new ArrayList<>();
        if (groupId != null) {
            LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(UserGroupMember::getUserGroupId, groupId);
            List<UserGroupMember> userGroupMembers = this.list(queryWrapper);
            userIds = userGroupMembers.stream().map(UserGroupMember::getUserId).collect(Collectors.toList());
        }
        return userIds;
    }

    @Override
    public List<Long> getGroupIdsByUserId(Long userId) {
        // Mirrors getUserIdsByGroupId, keyed on the user side; a null user id yields an empty
        // list.
        List<Long> groupIds = new ArrayList<>();
        if (userId != null) {
            LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(UserGroupMember::getUserId, userId);
            List<UserGroupMember> userGroupMembers = this.list(queryWrapper);
            groupIds = userGroupMembers.stream().map(UserGroupMember::getUserGroupId).collect(Collectors.toList());
        }
        return groupIds;
    }

    @Override
    public void deleteUsersByGroupIds(List<Long> groupIds, List<Long> userIds) {
        // Conditions on one wrapper are joined with AND. With groupIds [1, 2] and userIds [5],
        // this removes user 5 from groups 1 and 2 only; with empty groupIds, it removes user 5
        // from every group.
        LambdaQueryWrapper<UserGroupMember> queryWrapper = new LambdaQueryWrapper<>();
        if (CollectionUtils.isNotEmpty(groupIds)) {
            queryWrapper.in(UserGroupMember::getUserGroupId, groupIds);
        }
        // The delete only runs when userIds is non-empty, so an empty userIds removes nothing even
        // if groupIds were given.
        if (CollectionUtils.isNotEmpty(userIds)) {
            queryWrapper.in(UserGroupMember::getUserId, userIds);
            remove(queryWrapper);
        }
    }

    @Override
    public void batchSaveUserGroupMembers(List<UserGroupMember> userGroupMembers) {
        // Delegates to the batch insert inherited from BatchInsertServiceImpl instead of saving
        // rows one at a time.
        batchSaveSomeColumn(userGroupMembers);
    }
}
