/*
 * Service contract for tenants and projects, behind every TenantController endpoint. Creation
 * takes a BizTenantDto and returns the new id. Updates come as a whole DTO, a bare Tenant, or
 * separate manager and member DTOs. Reads return the entity, the full DTO, or manager and member
 * views. Queries cover pages, lists, parent and user lookups and AuthTenant trees.
 */
package com.jalnovia.aisquare.aisp.security.tenant.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.security.tenant.dto.BizTenantDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantManagerDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantMemberDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantQueryDto;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantManagerVo;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantMemberVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 服务接口
 *
 */
public interface TenantService extends IService<Tenant> {

    /**
     *  新增租户/项目
     *
     * @param bizTenantDto
     *
     * @return
     */
    Long addTenant(BizTenantDto bizTenantDto);

    /**
     * The DTO overload, reached by the controller's update(BizTenantDto).
     */
    void updateTenant(BizTenantDto bizTenantDto);

    void deleteTenantById(Long id);

    /**
     * The entity overload, reached by the controller's validated update(Tenant).
     */
    void updateTenant(Tenant tenant);

    void updateTenantManager(TenantManagerDto tenantManagerDto);

    void updateTenantMember(TenantMemberDto tenantMemberDto);

    Tenant getTenantById(Long id);

    /**
     * Returns the same DTO type that addTenant accepts.
     */
    BizTenantDto getTenantDetailById(Long id);

    TenantManagerVo getTenantManagerById(Long id);

    TenantMemberVo getTenantMemberById(Long id);

    List<Tenant> getListByFatherTenantId(Long fatherTenantId);

    /**
     * Returns a MyBatis-Plus page, which the controller rebuilds into a PageInfo response.
     */
    IPage<Tenant> getPage(TenantQueryDto queryDto);

    List<Tenant> getList(TenantQueryDto queryDto);

    List<Tenant> getListByIds(List<Long> ids);

    List<Tenant> getListByUserId(Long userId);

    /**
     * Scoped tree: the controller passes either the caller's project id or tenant id here.
     */
    List<AuthTenant> getTenantTree(Long tenantId);

    /**
     * Unscoped tree, used by the controller only when the profile carries neither id.
     */
    List<AuthTenant> getTenantTree();

    // 获取租户成员的用户IDs
    List<Long> getTenantMemberIds(Long tenantId);

    /**
     * The controller calls this with a one-element list that cannot be modified.
     */
    void addTenantMembers(Long tenantId, List<Long> userIds);
}
