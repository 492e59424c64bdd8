/*
 * Declares tenant and project management as a Spring Cloud OpenFeign client: callers invoke these
 * methods and the generated proxy sends the matching HTTP request and decodes the ResponseVo
 * reply. Writes go as POST with a JSON body, and so does deletion, which carries the id in the
 * path; the single-item reads are GETs that also take the id from the path. page posts its
 * TenantQueryDto as the body, while list sends the same DTO's fields as GET query parameters
 * through @SpringQueryMap, since that GET carries no body.
 */
package com.jalnovia.aisquare.aisp.security.tenant.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.tenant.dto.BizTenantDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantManagerDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantMemberDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantMemberUserDto;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantQueryDto;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantManagerVo;
import com.jalnovia.aisquare.aisp.security.tenant.vo.TenantMemberVo;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * No url is given, so the client finds its target by the service name TenantCommonService.
 */
@Api(tags = "租户/项目管理")
@RequestMapping("/tenant")
@FeignClient(name = "TenantCommonService")
public interface TenantCommonService {

    /**
     *  添加租户/项目
     * @param bizTenantDto 租户、租户父、租户父底下的管理员信息、成员信息
     */
    @PostMapping("/add")
    ResponseVo<Long> save(@RequestBody @Validated BizTenantDto bizTenantDto);

    /**
     * 修改租户/项目
     */
    @PostMapping("/update")
    ResponseVo<String> update(@RequestBody @Validated Tenant tenant);

    /**
     *  修改租户/项目，租户、租户父、租户父底下的管理员信息、成员信息
     * @param bizTenantDto 租户、租户父、租户父底下的管理员信息、成员信息
     */
    @PostMapping("/update/detail")
    ResponseVo<String> update(@RequestBody @Validated BizTenantDto bizTenantDto);

    /**
     * Changes only the tenant's managers, a narrower call than the update that takes a full
     * BizTenantDto.
     */
    @PostMapping("/update/manager")
    ResponseVo<String> updateTenantManager(@RequestBody @Validated TenantManagerDto managerDto);

    /**
     * Member counterpart of updateTenantManager, sending a TenantMemberDto instead.
     */
    @PostMapping("/update/member")
    ResponseVo<String> updateTenantMember(@RequestBody @Validated TenantMemberDto memberDto);

    @PostMapping("/add/member/user")
    ResponseVo<String> addTenantMemberUser(@RequestBody @Validated TenantMemberUserDto memberUserDto);

    /**
     * 根据id删除租户/项目
     */
    @PostMapping("/delete/{id}")
    ResponseVo<String> deleteById(@PathVariable Long id);

    /**
     * 租户/项目查看详情
     */
    @GetMapping("/info/{id}")
    ResponseVo<Tenant> info(@PathVariable Long id);

    /**
     * Returns the managers of the tenant with this id, along with their menu ids and resource auth
     * levels, as a TenantManagerVo.
     */
    @GetMapping("/manager/{id}")
    ResponseVo<TenantManagerVo> getTenantManager(@PathVariable Long id);

    /**
     * Member counterpart of getTenantManager, returning a TenantMemberVo.
     */
    @GetMapping("/member/{id}")
    ResponseVo<TenantMemberVo> getTenantMember(@PathVariable Long id);

    /**
     * 租户/项目查看完整信息
     */
    @GetMapping("/detail/{id}")
    ResponseVo<BizTenantDto> detail(@PathVariable Long id);

    /**
     * 分页租户/项目
     */
    @PostMapping("/page")
    ResponseVo<PageInfo<Tenant>> page(@RequestBody TenantQueryDto queryDto);

    /**
     * 租户/项目列表
     */
    @GetMapping("/list")
    ResponseVo<List<Tenant>> list(@SpringQueryMap TenantQueryDto queryDto);

    /**
     * Takes no filter and returns AuthTenant objects rather than Tenant entities.
     */
    @GetMapping("/tree")
    ResponseVo<List<AuthTenant>> tree();

}
