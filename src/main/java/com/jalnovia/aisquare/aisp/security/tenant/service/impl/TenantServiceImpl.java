/*
 * Manages tenant records and their projects, where a project is a tenant row with a father tenant
 * id: creation, update, cascading deletion, lookups, filtered lists, paging and two tree views.
 * Rows are stored through the inherited MyBatis-Plus ServiceImpl methods on TenantMapper. Manager
 * and member roles are delegated to TenantRoleService, and resource authorizations to
 * AuthResourceIdService. A per-tenant cache in SecurityUtils is filled at startup through run,
 * written on add and update, and cleared on delete. getTenantById reads only from that cache, so
 * every method that starts from it depends on the cache being current. validateTenant enforces a
 * unique name and a unique holder name, and derives the tenant type from the father id.
 */
package com.jalnovia.aisquare.aisp.security.tenant.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.DateUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.jalnovia.aisquare.aisp.security.tenant.dto.BizTenantDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantManagerDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantMemberDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantQueryDto;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.enums.TenantType;
import com.jalnovia.aisquare.aisp.security.tenant.mapper.TenantMapper;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantRoleService;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantService;
import com.jalnovia.aisquare.aisp.security.tenant.struct.TenantStructMapper;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantManagerVo;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantMemberVo;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 租户信息表 服务实现类
 * </p>
 *
 */
@Service
public class TenantServiceImpl extends ServiceImpl<TenantMapper, Tenant> implements TenantService, CommandLineRunner {
    /**
     * Used only by loadAllTenants, to log the start and end of the cache warm-up.
     */
    private static final Logger log = LoggerFactory.getLogger(TenantServiceImpl.class);

    /**
     * Called directly only for the batch lookup in getListByIds; every other query goes through
     * the inherited ServiceImpl methods.
     */
    @Resource
    TenantMapper tenantMapper;
    /**
     * Removes resource authorization rows when tenants are deleted; the first argument is a
     * numeric code, 3 for the list of child projects and 4 for the single tenant.
     */
    @Resource
    AuthResourceIdService authSourceIdService;
    /**
     * Owns each tenant's manager role and member role: creating them, updating them, reading them
     * and deleting them with the tenant.
     */
    @Resource
    TenantRoleService tenantRoleService;
    /**
     * Used only in getListByUserId, to turn a user's group ids into role ids.
     */
    @Resource
    RoleService roleService;
    /**
     * Used only in getListByUserId, to find the groups a user belongs to.
     */
    @Resource
    UserGroupService userGroupService;

    /**
     * 添加租户
     * @param bizTenantDto
     * @return
     */
    @Override
    @Transactional
    public Long addTenant(BizTenantDto bizTenantDto) {
        Tenant tenant = bizTenantDto.getTenant(); // 租户信息
        // A missing father id is replaced by the caller's current tenant id, so validateTenant
        // then marks the record as a PROJECT. For example, a user in tenant 7 who sends no father
        // id creates a project under 7. If the profile has no tenant id, the father id stays null
        // and the record becomes a TENANT.
        if(tenant.getFatherTenantId() == null){ //没有父租户id
            tenant.setFatherTenantId(SecurityUtils.getAuthProfile().getTenantId());
        }
        List<Long> managerMenuIds = bizTenantDto.getManagerMenuIds(); // 管理员菜单ids
        List<Long> memberMenuIds = bizTenantDto.getMemberMenuIds(); // 成员菜单ids
        List<Long> managerIds = bizTenantDto.getManagerIds(); // 管理员ids
        List<Long> memberIds = bizTenantDto.getMemberIds(); // 成员ids
        List<ResourceAuthLevel> managerResourceAuthLevels = bizTenantDto.getManagerResourceAuthLevels();
        List<ResourceAuthLevel> memberResourceAuthLevels = bizTenantDto.getMemberResourceAuthLevels();
        // 1. 校验租户信息
        this.validateTenant(bizTenantDto);
        // 2. 设置租户创建时间，创建者信息
        tenant.setCreateTime(DateUtils.getNowDate());
        // Validation runs before save, so a duplicate name or holder throws before any row is
        // written. Because the method is transactional, a failure while creating roles after save
        // rolls back the insert.
        tenant.setCreateUserId(SecurityUtils.getUserId());
        // 3. 保存租户信息
        this.save(tenant);
        // 4.保存租户管理员角色信息
        tenantRoleService.addTenantManagerRole(tenant, managerMenuIds, managerIds, managerResourceAuthLevels);
        // 5.保存租户成员角色信息
        tenantRoleService.addTenantMemberRole(tenant, memberMenuIds, memberIds, memberResourceAuthLevels);
        // The tenant now carries the id that save filled in. That id is passed to both role calls,
        // used as the cache key here, and returned to the caller.
        SecurityUtils.setTenantInfo(tenant); //缓存租户
        return tenant.getId(); // 返回租户Id
    }

    /**
     * 更新租户信息，包括租户基本信息，租户管理员，租户成员。用于租户信息编辑。后者有单独的接口
     * @param bizTenantDto 租户BuzDomain
     */
    @Override
    @Transactional
    public void updateTenant(BizTenantDto bizTenantDto) {
        // Each step calls a method on this same instance. Those calls do not go back through the
        // Spring proxy, so all three steps run inside this one outer transaction rather than
        // starting their own.
        Tenant tenant = bizTenantDto.getTenant();
        // 1. 更新租户信息
        this.updateTenant(tenant);
        // 2. //更新租户管理员
        TenantManagerDto tenantManagerDto = new TenantManagerDto();
        // Both DTOs are keyed by the id inside the request's tenant, the same id that updateById
        // uses in the Tenant overload.
        tenantManagerDto.setTenantId(tenant.getId());
        tenantManagerDto.setManagerIds(bizTenantDto.getManagerIds());
        tenantManagerDto.setManagerMenuIds(bizTenantDto.getManagerMenuIds());
        tenantManagerDto.setManagerResourceAuthLevels(bizTenantDto.getManagerResourceAuthLevels()); // 租户管理员
        this.updateTenantManager(tenantManagerDto); //更新租户管理员
        // 3. //更新租户成员
        TenantMemberDto tenantMemberDto = new TenantMemberDto();
        tenantMemberDto.setTenantId(tenant.getId());
        tenantMemberDto.setMemberIds(bizTenantDto.getMemberIds());
        tenantMemberDto.setMemberMenuIds(bizTenantDto.getMemberMenuIds());
        tenantMemberDto.setMemberResourceAuthLevels(bizTenantDto.getMemberResourceAuthLevels());
        this.updateTenantMember(tenantMemberDto);
    }

    /**
     * 删除租户信息及其所有关联信息
     * @param tenantId
     */
    @Override
    @Transactional
    public void deleteTenantById(Long tenantId) {
        // The tenant is read from the cache. Only tenant-type records can have child projects, so
        // the child cascade below runs only for them.
        Tenant tenant = this.getTenantById(tenantId);
        // 如果租户是租户类型
        if (tenant.isTenant()) {
            // 先删除其下的项目租户信息
            List<Tenant> tenants = this.getListByFatherTenantId(tenantId);
            // Children are removed in one batch, in order: their roles, their resource
            // authorizations (code 3 with the id list), their rows, and finally their cache
            // entries.
            if (!tenants.isEmpty()) {
                List<Long> tenantIds = tenants.stream().map(Tenant::getId).collect(Collectors.toList());
                tenantRoleService.deleteByTenantIds(tenantIds); // 删除租户角色信息
                authSourceIdService.deleteAuthResourceIds(3, tenantIds); // 删除租户资源权限信息
                this.removeByIds(tenantIds); //删除租户信息
                SecurityUtils.deleteTenantInfo(tenantIds); //删除缓存的租户信息
            }
        }
        // 2. 删除租户角色信息
        tenantRoleService.deleteByTenantId(tenantId);
        // 3. 删除租户授权信息
        authSourceIdService.deleteAuthResourceIds(4, tenantId);
        // 4. 删除租户信息
        this.removeById(tenantId);
        // The tenant's own cache entry is cleared the same way as its children's, so later
        // getTenantById calls no longer return it.
        SecurityUtils.deleteTenantInfo(tenantId); //删除缓存的租户信息
    }

    /**
     * 更新租户信息
     *
     * @param tenant
     */
    @Override
    @Transactional
    public void updateTenant(Tenant tenant) {
        // Applies the same default father id as addTenant; validateTenant then sets the type from
        // the father id.
        if(tenant.getFatherTenantId() == null){ //没有父租户id
            tenant.setFatherTenantId(SecurityUtils.getAuthProfile().getTenantId());
        }
        // A name or holder match counts as a conflict only when the first match has a different
        // id. A tenant that keeps its own name therefore passes.
        this.validateTenant(tenant); // 校验租户信息
        tenant.setUpdateTime(DateUtils.getNowDate());
        this.updateById(tenant);
        // The cache is refilled from the stored row rather than from the argument, so it also
        // holds columns the request left out.
        SecurityUtils.setTenantInfo(this.getById(tenant.getId())); //缓存租户
    }

    /**
     * 更新租户管理员
     * @param tenantManagerDto
     */
    @Override
    @Transactional
    public void updateTenantManager(TenantManagerDto tenantManagerDto) {
        List<Long> managerMenuIds = tenantManagerDto.getManagerMenuIds(); // 管理员菜单ids
        List<Long> managerIds = tenantManagerDto.getManagerIds(); // 管理员ids
        List<ResourceAuthLevel> managerResourceAuthLevels = tenantManagerDto.getManagerResourceAuthLevels();
        // Passes the tenant id and the three manager lists to TenantRoleService, which holds all
        // manager-role logic.
        tenantRoleService.updateTenantManagerRole(tenantManagerDto.getTenantId(), managerMenuIds, managerIds, managerResourceAuthLevels);
    }

    /**
     * 更新租户成员
     * @param tenantMemberDto
     */
    @Override
    @Transactional
    public void updateTenantMember(TenantMemberDto tenantMemberDto) {
        List<Long> memberMenuIds = tenantMemberDto.getMemberMenuIds(); // 成员菜单ids
        List<Long> memberIds = tenantMemberDto.getMemberIds(); // 成员ids
        List<ResourceAuthLevel> memberResourceAuthLevels = tenantMemberDto.getMemberResourceAuthLevels();
        // Passes the tenant id and the three member lists to TenantRoleService, which holds all
        // member-role logic.
        tenantRoleService.updateTenantMemberRole(tenantMemberDto.getTenantId(), memberMenuIds, memberIds, memberResourceAuthLevels);
    }

    /**
     * 通过id获取租户信息
     *
     * @param tenantId
     * @return
     */
    @Override
    public Tenant getTenantById(Long tenantId) {
        // This method has no database fallback: the result comes only from the SecurityUtils cache
        // and may be null.
        Tenant tenant = SecurityUtils.getTenantInfo(tenantId);//直接走缓存获取
        if (tenant != null && tenant.hasFatherTenant()) {
            // Resolves the father through this same method, so the whole chain of fathers is
            // walked. For example, for project 12 with father 5, where tenant 5 has no father: the
            // call for 12 calls for 5, that call returns without recursing, and 12 receives 5's
            // name.
            Tenant fatherTenant = this.getTenantById(tenant.getFatherTenantId());
            tenant.setFatherTenantName(fatherTenant.getTenantName());
        }
        return tenant;
    }

    /**
     * 通过父租户id获取所有的租户信息
     * @param fatherTenantId
     * @return
     */
    @Override
    public List<Tenant> getListByFatherTenantId(Long fatherTenantId) {
        LambdaQueryWrapper<Tenant> queryWrapper = new LambdaQueryWrapper<>(); //查询wrapper
        // Matches only direct children; children of those children are not included.
        queryWrapper.eq(Tenant::getFatherTenantId, fatherTenantId); // 父租户id等于
        return this.list(queryWrapper);
    }

    /**
     * 通过租户id获取租户详细信息
     *
     * @param tenantId
     * @return
     */
    @Override
    public BizTenantDto getTenantDetailById(Long tenantId) {
        // Puts the tenant from the cache together with both role domains, copying user ids, menu
        // ids and resource levels for managers and for members.
        BizTenantDto bizTenantDto = new BizTenantDto();
        // 1、获取租户信息
        Tenant tenant = this.getTenantById(tenantId);
        bizTenantDto.setTenant(tenant);
        // 2、获取租户角色信息
        BizRoleDomain managerRoleDomain = tenantRoleService.getManagerRoleByTenantId(tenantId);
        BizRoleDomain memberRoleDomain = tenantRoleService.getMemberRoleByTenantId(tenantId);
        bizTenantDto.setManagerIds(managerRoleDomain.getUserIds());
        bizTenantDto.setMemberIds(memberRoleDomain.getUserIds()); // 成员ids
        bizTenantDto.setManagerMenuIds(managerRoleDomain.getMenuIds());
        bizTenantDto.setMemberMenuIds(memberRoleDomain.getMenuIds());
        bizTenantDto.setManagerResourceAuthLevels(managerRoleDomain.getResourceAuthLevels());
        bizTenantDto.setMemberResourceAuthLevels(memberRoleDomain.getResourceAuthLevels());
        return bizTenantDto;
    }

    /**
     * 获取租户管理员信息
     * @param tenantId
     * @return
     */
    @Override
    public TenantManagerVo getTenantManagerById(Long tenantId) {
        TenantManagerVo tenantManagerVo = new TenantManagerVo();
        // 1. 获取租户信息
        Tenant tenant = this.getTenantById(tenantId);
        tenantManagerVo.setTenantId(tenant.getId());
        tenantManagerVo.setFatherTenantId(tenant.getFatherTenantId());
        // 2. 获取租户管理员角色
        BizRoleDomain managerRoleDomain = tenantRoleService.getManagerRoleByTenantId(tenantId);
        // When the tenant has no manager role, the manager fields keep whatever defaults
        // TenantManagerVo has.
        if(managerRoleDomain!=null){
            tenantManagerVo.setManagerIds(managerRoleDomain.getUserIds());
            tenantManagerVo.setManagerMenuIds(managerRoleDomain.getMenuIds());
            tenantManagerVo.setManagerResourceAuthLevels(managerRoleDomain.getResourceAuthLevels());
        }
        return tenantManagerVo;
    }

    /**
     * 获取租户成员信息
     * @param tenantId
     * @return
     */
    @Override
    public TenantMemberVo getTenantMemberById(Long tenantId) {
        TenantMemberVo tenantMemberVo = new TenantMemberVo();
        // 1. 获取租户信息
        Tenant tenant = this.getTenantById(tenantId);
        tenantMemberVo.setTenantId(tenant.getId());
        tenantMemberVo.setFatherTenantId(tenant.getFatherTenantId());
        // 2. 获取租户成员角色
        BizRoleDomain memberRoleDomain = tenantRoleService.getMemberRoleByTenantId(tenantId);
        // When the tenant has no member role, the member fields keep whatever defaults
        // TenantMemberVo has.
        if(memberRoleDomain!=null){
            tenantMemberVo.setMemberIds(memberRoleDomain.getUserIds());
            tenantMemberVo.setMemberMenuIds(memberRoleDomain.getMenuIds());
            tenantMemberVo.setMemberResourceAuthLevels(memberRoleDomain.getResourceAuthLevels());
        }
        return tenantMemberVo;
    }

    /**
     * 列表查询
     * @param queryDto 租户查询条件
     * @return 租户列表
     */
    @Override
    public List<Tenant> getList(TenantQueryDto queryDto) {
        LambdaQueryWrapper<Tenant> queryWrapper = buildQueryWrapper(queryDto); //查询wrapper
        // Sorts newest first. validateTenant inspects only the first element of this list.
        queryWrapper.orderByDesc(Tenant::getCreateTime);
        return this.list(queryWrapper);
    }

    /**
     * 通过ids获取租户信息
     * @param tenantIds
     * @return
     */
    @Override
    public List<Tenant> getListByIds(List<Long> tenantIds) {
        // A null or empty list returns a new empty list without running a query. getPage can pass
        // an empty list when every record on the page is top-level.
        if (CollectionUtils.isNotEmpty(tenantIds)) {
            return tenantMapper.selectBatchIds(tenantIds);
        }
        return new ArrayList<>();
    }

    /**
     * 分页查询租户信息
     * @param queryDto 租户查询条件
     * @return 租户分页列表
     */
    @Override
    public IPage<Tenant> getPage(TenantQueryDto queryDto) {
        LambdaQueryWrapper<Tenant> queryWrapper = buildQueryWrapper(queryDto); //查询wrapper
        // Page parameters come from PageUtils.getMPPage. Father names are then filled from a
        // single batch lookup instead of one getTenantById call per row.
        Page<Tenant> page = this.page(PageUtils.getMPPage(),queryWrapper); // 主租户信息
        // Nulls are dropped so top-level tenants add nothing; duplicate ids are kept. For example,
        // fathers [5, 5, 9] produce one batch lookup for ids 5 and 9.
        List<Long> fatherTenantIds = page.getRecords().stream().map(Tenant::getFatherTenantId).filter(Objects::nonNull).collect(Collectors.toList());
        List<Tenant> fatherTenants = getListByIds(fatherTenantIds); // 父租户信息
        for (Tenant record : page.getRecords()) {
            if(record.getFatherTenantId() != null){
                // Finds each record's father by a linear search through the batch result. If the
                // father row no longer exists, the name stays unset.
                fatherTenants.stream().filter(item -> item.getId().equals(record.getFatherTenantId())).findFirst().ifPresent(tenant -> record.setFatherTenantName(tenant.getTenantName()));
            }
        }
        return page;
    }

    /**
     * 构建租户查询条件(根据用户身份确定查询逻辑)
     * @param queryDto
     * @return
     */
    private LambdaQueryWrapper<Tenant> buildQueryWrapper(TenantQueryDto queryDto) {
        LambdaQueryWrapper<Tenant> queryWrapper = new LambdaQueryWrapper<>(); //查询wrapper
        // 非admin用户查询只能查自己所在租户下级租户列表
        if(!queryDto.isAll()){
            AuthProfile authProfile = SecurityUtils.getAuthProfile();
            if(authProfile.getTenantId()!=null||authProfile.getProjectId()!=null){
                Long tenantId = authProfile.getTenantId(); // 租户id
                Long projectId = authProfile.getProjectId(); // 项目id
                if(projectId!=null){ //存在项目id，则查询项目下级租户列表
                    tenantId = projectId;
                }
                queryWrapper.eq(Tenant::getFatherTenantId,tenantId); // 父租户id等于当前登录用户所在租户id
            }
        }
        // Wrapped in and() so the OR stays inside parentheses. The search value "ops" gives (name
        // LIKE '%ops%' OR holder LIKE '%ops%') AND any other conditions.
        if (StringUtils.isNotEmpty(queryDto.getSearchValue())) { //搜索条件--租户名称或责任人
            queryWrapper.and(q -> q
                    .like(Tenant::getTenantName, queryDto.getSearchValue())
                    .or().like(Tenant::getTenantHolderName, queryDto.getSearchValue()));
        }
        if (StringUtils.isNotEmpty(queryDto.getTenantName())) { //租户名称
            // Exact equality, unlike the LIKE search above; the name uniqueness check in
            // validateTenant depends on this.
            queryWrapper.eq(Tenant::getTenantName, queryDto.getTenantName());
        }
        if (StringUtils.isNotEmpty(queryDto.getTenantHolderName())) { //租户责任人
            queryWrapper.eq(Tenant::getTenantHolderName, queryDto.getTenantHolderName());
        }
        if (queryDto.getFatherTenantId() != null) { //父租户id
            // Combined with the scope condition by AND, so an explicit father id different from
            // the scope id matches nothing.
            queryWrapper.eq(Tenant::getFatherTenantId, queryDto.getFatherTenantId());
        }
        if (queryDto.getTenantType() != null) { //租户类型
            queryWrapper.eq(Tenant::getTenantType, queryDto.getTenantType());
        }
        if (queryDto.getId() != null) { //租户id
            queryWrapper.eq(Tenant::getId, queryDto.getId());
        }
        if(CollectionUtils.isNotEmpty(queryDto.getIds())){
            // Combined by AND with the single id condition above when both are given.
            queryWrapper.in(Tenant::getId, queryDto.getIds());
        }
        return queryWrapper;
    }

    /**
     * 校验租户信息
     * 规则：1、租户名称不能重复，2、一个责任人只能管理一个租户，
     * @param tenant
     */
    private void validateTenant(Tenant tenant) {
        // 1. 校验租户名称
        TenantQueryDto queryDto = new TenantQueryDto();
        queryDto.setTenantName(tenant.getTenantName());
        // setAll disables the caller scope so the name is checked across every tenant. A new
        // tenant has a null id, and equals(null) is false, so any match throws.
        queryDto.setAll(true); // 在全部租户中校验
        List<Tenant> tenants = this.getList(queryDto);
        if (!tenants.isEmpty()) {
            if(!tenants.get(0).getId().equals(tenant.getId())){ // 租户名称已存在
                throw new BizException(MessageUtils.message("auth.tenant.name.exists"));
            }
        }
        // 2. 责任人不能重复
        queryDto = new TenantQueryDto();
        queryDto.setTenantHolderName(tenant.getTenantHolderName());
        queryDto.setAll(true);
        // 未填写责任人时不做重复校验
        tenants = StringUtils.isNotEmpty(tenant.getTenantHolderName()) ? this.getList(queryDto) : Collections.<Tenant>emptyList();
        if (!tenants.isEmpty()) {
            if(!tenants.get(0).getId().equals(tenant.getId())){ // 责任人已存在
                throw new BizException(MessageUtils.message("auth.tenant.holder.name.exists"));
            }
        }
        // 2. 根据父租户id判断是否是主租户还是项目
        if (tenant.getFatherTenantId() != null) { // 存在父租户，说明是项目
            tenant.setTenantType(TenantType.PROJECT); // 项目
        } else { // 租户
            tenant.setTenantType(TenantType.TENANT); //租户
        }
    }

    /**
     * 校验租户信息BuzTenant
     * @param bizTenantDto 租户dto
     */
    private void validateTenant(BizTenantDto bizTenantDto) {
        Tenant tenant = bizTenantDto.getTenant();
        // The tenant checks run first because they set the type that isProject reads below. Only
        // addTenant reaches this overload; updates call validateTenant(Tenant) alone.
        this.validateTenant(tenant);
        // 4. 如果是项目，则添加项目成员必须是父租户的成员
        if (tenant.isProject()) {
            Long fatherTenantId = tenant.getFatherTenantId(); // 父租户id
            // The father must exist in the cache, since getTenantById reads nothing else.
            Tenant fatherTenant = this.getTenantById(tenant.getFatherTenantId()); // 父租户是否存在
            if (fatherTenant == null) {
                throw new BizException(MessageUtils.message("auth.main.tenant.not.exist"));
            }
            List<Long> fatherTenantMemberIds = this.getTenantMemberIds(fatherTenantId); // 父租户成员ids
            List<Long> tenantMemberIds = bizTenantDto.getMemberIds(); // 成员ids
            // Project members must be a subset of the father's members; a null member list skips
            // the check. For example, father members [1, 2, 3] with project members [2, 3] pass,
            // while [2, 4] throws.
            if (tenantMemberIds != null && !new HashSet<>(fatherTenantMemberIds).containsAll(tenantMemberIds)) {
                throw new BizException(MessageUtils.message("auth.tenant.member.not.among")); //项目租户的成员必须是主租户的成员
            }
        }
    }

    /**
     * 获取用户所在租户列表
     * @param userId
     * @return
     */
    @Override
    public List<Tenant> getListByUserId(Long userId) {
        //存储用户所在的租户ids
        List<Long> tenantIds = new ArrayList<>();
        //1.用户-用户组查询条件，user_id = userId
        //根据用户id查询用户组ids
        List<Long> userGroupIds = userGroupService.getGroupIdsByUserId(userId);
        // Follows user → groups → roles (matched by user group id) → tenant ids → tenant rows. A
        // user with no groups or no roles gets an empty list.
        if (CollectionUtils.isNotEmpty(userGroupIds)) {
            //2.查询角色表，找出用户组ids对应的 role_ids
            LambdaQueryWrapper<Role> roleQueryWrapper = new LambdaQueryWrapper<>();
            roleQueryWrapper.in(Role::getUserGroupId, userGroupIds);//根据用户组ids查询角色ids
            List<Role> roles = roleService.list(roleQueryWrapper);
            List<Long> roleIds = roles.stream().map(BaseEntity::getId).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(roleIds)) {
                //根据角色ids查询租户ids
                tenantIds.addAll(tenantRoleService.getTenantIdsByRoleIds(roleIds));
            }
        }
        if (CollectionUtils.isNotEmpty(tenantIds)) {
            // Duplicate tenant ids from several roles are harmless, because the SQL IN query
            // returns each row once.
            return this.listByIds(tenantIds);
        }
        return new ArrayList<>();
    }

    /**
     * 获取租户树
     * @param rootId
     * @return
     */
    @Override
    public List<AuthTenant> getTenantTree(Long rootId) {
        // Builds a single root with one level of children. A project root gets no children, and
        // children here do not receive fatherTenantName.
        Tenant rootTenant = this.getTenantById(rootId);
        AuthTenant authTenant = TenantStructMapper.INSTANCE.toAuthTenant(rootTenant);
        if(rootTenant.isTenant()){
            List<Tenant> tenants = this.getListByFatherTenantId(rootId);
            List<AuthTenant> childrenAuthTenants = tenants.stream().map(TenantStructMapper.INSTANCE::toAuthTenant).collect(Collectors.toList());
            authTenant.setChildren(childrenAuthTenants);
        }
        return Collections.singletonList(authTenant);
    }

    //查询所有租户以及项目信息
    @Override
    public List<AuthTenant> getTenantTree() {
        // Reads every row from the database, not the cache. Only tenant-type records become roots.
        // Each root's children are found by a full scan matching father ids, and each child gets
        // the root's name.
        List<Tenant> tenants = this.list();
        List<AuthTenant> authTenants = tenants.stream().map(TenantStructMapper.INSTANCE::toAuthTenant).collect(Collectors.toList());
        List<AuthTenant> fatherTenants = authTenants.stream().filter(AuthTenant::isTenant).collect(Collectors.toList());
        fatherTenants.forEach(tenant -> {
            List<AuthTenant> childrenTenants = authTenants.stream().filter(item -> tenant.getId().equals(item.getFatherTenantId())).collect(Collectors.toList());
            childrenTenants.forEach(item -> item.setFatherTenantName(tenant.getTenantName()));
            tenant.setChildren(childrenTenants);
        });
        return fatherTenants;
    }


    /**
     * 获取租户成员ids
     * @param tenantId
     * @return
     */
    @Override
    public List<Long> getTenantMemberIds(Long tenantId) {
        // A null id returns an empty list instead of querying roles.
        if (tenantId != null) {
            return tenantRoleService.getMemberIdsByTenantId(tenantId);
        }
        return new ArrayList<>();
    }

    /**
     * 添加租户成员
     * @param tenantId
     * @param memberIds
     */
    @Override
    @Transactional
    public void addTenantMembers(Long tenantId, List<Long> memberIds) {
        Tenant tenant = this.getTenantById(tenantId);
        // Members are added to the tenant itself first.
        tenantRoleService.addTenantMembers(tenantId,memberIds); //把人加入当前租户
        // 如果是项目，且有父租户，则项目成员同时加入父租户
        if (tenant.isProject()) {
            Long fatherTenantId = tenant.getFatherTenantId();
            // Also adding project members to the father keeps the rule checked at creation:
            // project members belong to the father tenant. The type PROJECT implies validateTenant
            // saw a non-null father id.
            tenantRoleService.addTenantMembers(fatherTenantId,memberIds);//把人加入主租户
        }
    }

    //缓存所有租户信息
    @Override
    public void run(String ... args) throws Exception {
        // Spring Boot calls this once at startup, after the application context is ready, to fill
        // the tenant cache.
        loadAllTenants();
    }

    //缓存所有租户信息
    public void loadAllTenants() {
        log.info("开始缓存租户信息。。。");
        // Loads every row from the database and caches each one. Entries are only written, never
        // removed, so an empty table leaves the cache as it was.
        List<Tenant> tenants = this.list();
        if (CollectionUtils.isNotEmpty(tenants)) {
            for (Tenant tenant : tenants) {
                SecurityUtils.setTenantInfo(tenant);
            }
        }
        log.info("缓存租户信息完成。。。");
    }
}
