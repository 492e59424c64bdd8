/*
 * Keeps one link per tenant between the tenant and a user group, stored as database rows and
 * mirrored into the SecurityUtils tenant-member store, which all reads here consult instead of the
 * database. Writes change the rows first and then update the store to match. At startup, run
 * copies every row into the store so lookups work before any write happens. Member user ids are
 * found by reading the tenant's group id from the store and asking UserGroupService for that
 * group's users.
 */
package com.jalnovia.aisquare.aisp.security.tenant.service.impl;

import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantMember;
import com.jalnovia.aisquare.aisp.security.tenant.mapper.TenantMemberMapper;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantMemberService;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@AllArgsConstructor
public class TenantMemberServiceImpl extends ServiceImpl<TenantMemberMapper, TenantMember> implements TenantMemberService, CommandLineRunner {

    /**
     * Turns a user group id into the ids of the users in that group.
     */
    private final UserGroupService userGroupService;

    @Override
    public List<Long> getTenantMemberIds(Long tenantId) {
        // Reads only the in-memory store, so a tenant whose link was never cached gets the empty
        // list below, not a database lookup.
        Long userGroupId = SecurityUtils.getTenantMember(tenantId);
        if (userGroupId != null){
            return userGroupService.getUserIdsById(userGroupId);
        }
        // Returns a new mutable empty list rather than null, so callers can iterate or add without
        // a check.
        return new ArrayList<>();
    }

    @Override
    public Long getTenantUserGroupId(Long tenantId) {
        // Null means no group is cached for the tenant;
        // TenantRoleServiceImpl.getMemberIdsByTenantId uses that null to decide to create the
        // link.
        return SecurityUtils.getTenantMember(tenantId);
    }

    @Override
    public void addTenantMember(Long tenantId, Long userGroupId) {
        TenantMember tenantMember = new TenantMember();
        tenantMember.setTenantId(tenantId);
        tenantMember.setUserGroupId(userGroupId);
        // The row is saved before the store is updated, so a failing insert leaves the store
        // unchanged.
        save(tenantMember);
        SecurityUtils.setTenantMember(tenantMember);
    }

    @Override
    @Transactional
    public void updateTenantMember(Long tenantId, Long userGroupId) {
        // Clears every existing row and the store entry for the tenant before inserting, so the
        // tenant ends with exactly one link; the transaction makes the delete and insert commit or
        // roll back together.
        deleteByTenantId(tenantId);
        TenantMember tenantMember = new TenantMember();
        tenantMember.setTenantId(tenantId);
        tenantMember.setUserGroupId(userGroupId);
        save(tenantMember);
        SecurityUtils.setTenantMember(tenantMember);
    }

    @Override
    public void deleteByTenantId(Long tenantId) {
        LambdaQueryWrapper<TenantMember> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(TenantMember::getTenantId, tenantId);
        // Matches every row for the tenant, duplicates included.
        remove(queryWrapper);

        SecurityUtils.deleteTenantMember(tenantId);
    }

    @Override
    @Transactional
    public void deleteByTenantIds(List<Long> tenantIds) {
        // A null or empty list skips both the database and the store, so no IN clause with zero
        // values is built.
        if (CollectionUtils.isNotEmpty(tenantIds)){
            LambdaQueryWrapper<TenantMember> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(TenantMember::getTenantId, tenantIds);
            remove(queryWrapper);

            SecurityUtils.deleteTenantMember(tenantIds);
        }
    }


    /**
     * Spring Boot calls this once the application context has started.
     */
    @Override
    public void run(String... args) throws Exception {
        loadAllTenantMembers();
    }

    /**
     * (sql方式)加载所有租户成员与用户组关系
     * 程序启动时自动缓存租户成员用户组对应关系到缓存中
     */
    public void loadAllTenantMembers(){
        log.info("开始缓存租户成员对应关系。。。");
        // Loads the whole table in one unpaged query.
        List<TenantMember> tenantMembers = list();
        if (CollectionUtils.isNotEmpty(tenantMembers)){
            for (TenantMember tenantMember : tenantMembers){
                SecurityUtils.setTenantMember(tenantMember);
            }
        }
        log.info("缓存租户成员对应关系完成。。。");
    }


}
