/*
 * Exposes tenant operations over REST by implementing TenantCommonService and handing each call to
 * TenantService. Every result is wrapped by BaseController's success helper, and write operations
 * return an empty string as their payload. Paging turns the service's MyBatis-Plus page into the
 * shared page response. The tree call picks its scope from the caller's AuthProfile.
 */
package com.jalnovia.aisquare.aisp.security.tenant.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.tenant.dto.BizTenantDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantManagerDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantMemberDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantMemberUserDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantQueryDto;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantCommonService;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantService;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantManagerVo;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantMemberVo;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TenantController extends BaseController implements TenantCommonService {

    /**
     * Every endpoint below goes through this one service, so tenant behaviour changes belong there
     * rather than here.
     */
    @Resource
    TenantService tenantService;

    @Override
    public ResponseVo<Long> save(@Validated BizTenantDto bizTenantDto) {

        return success(tenantService.addTenant(bizTenantDto));
    }

    /**
     * This overload takes the Tenant entity and validates it; the overload below takes the richer
     * BizTenantDto used by save and detail.
     */
    @Override
    public ResponseVo<String> update(@Validated Tenant tenant) {

        tenantService.updateTenant(tenant);

        return success("");
    }

    /**
     * It routes to TenantService.updateTenant(BizTenantDto), not to the entity overload above.
     */
    @Override
    public ResponseVo<String> update(BizTenantDto bizTenantDto) {

        tenantService.updateTenant(bizTenantDto);

        return success("");
    }

    @Override
    public ResponseVo<String> updateTenantManager(TenantManagerDto tenantManagerDto) {

        tenantService.updateTenantManager(tenantManagerDto);

        return success("");
    }

    @Override
    public ResponseVo<String> updateTenantMember(TenantMemberDto tenantMemberDto) {

        tenantService.updateTenantMember(tenantMemberDto);

        return success("");
    }

    @Override
    public ResponseVo<String> addTenantMemberUser(TenantMemberUserDto tenantMemberUserDto) {

        // A single user is wrapped in a one-element, unmodifiable list so the batch
        // addTenantMembers method can serve this endpoint too.
        tenantService.addTenantMembers(tenantMemberUserDto.getTenantId(), Collections.singletonList(tenantMemberUserDto.getUserId()));

        return success("");
    }


    @Override
    public ResponseVo<String> deleteById(Long id) {
        // The id is passed through unchecked, so what happens for an unknown id is decided in the
        // service.
        tenantService.deleteTenantById(id);
        return success("");
    }


    @Override
    public ResponseVo<Tenant> info(Long id){
        return success(tenantService.getTenantById(id));
    }

    @Override
    public ResponseVo<TenantManagerVo> getTenantManager(Long id) {

        return success(tenantService.getTenantManagerById(id));
    }

    @Override
    public ResponseVo<TenantMemberVo> getTenantMember(Long id) {

        return success(tenantService.getTenantMemberById(id));
    }

    @Override
    public ResponseVo<BizTenantDto> detail(Long id){
        // It returns the same BizTenantDto shape that save accepts, so clients can edit a detail
        // and send it back.
        return success(tenantService.getTenantDetailById(id));
    }

    @Override
    public ResponseVo<PageInfo<Tenant>> page(TenantQueryDto queryDto) {

        // getPage returns a MyBatis-Plus IPage, while this endpoint declares a PageHelper
        // PageInfo, hence the conversion below.
        IPage<Tenant> page  = tenantService.getPage(queryDto);
        // 把分页数据规定类型取出
        List<Tenant> tenants = page.getRecords();
        // 设置各类分页信息数据
        IPage<Tenant> tPage = PageUtils.getMPPage(page, tenants);
        // getPageResponse builds the PageInfo response from the rebuilt page.
        return getPageResponse(tPage);
    }

    @Override
    public ResponseVo<List<Tenant>> list(TenantQueryDto queryDto) {

        return success(tenantService.getList(queryDto));
    }

    @Override
    public ResponseVo<List<AuthTenant>> tree() {

        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        // A project id wins over a tenant id: a profile with project 7 and tenant 3 gets
        // getTenantTree(7).
        if(authProfile.getProjectId() != null){
            return success(tenantService.getTenantTree(authProfile.getProjectId()));
        }

        if(authProfile.getTenantId() != null){
            return success(tenantService.getTenantTree(authProfile.getTenantId()));
        }
        // Only when the profile has neither id is the unscoped tree returned.
        return success(tenantService.getTenantTree());
    }
}
