/*
 * Feign client for the remote service named RoleCommonService, mapping role operations onto HTTP
 * paths under /role. Writes are POSTs that carry either a JSON body or a path id. Reads are GETs,
 * and every call returns the payload wrapped in ResponseVo. Menus, members and auth levels each
 * have their own update and read endpoints. These let each of them change without resending the
 * base role.
 */
package com.jalnovia.aisquare.aisp.security.role.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.dto.BizRoleDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleAuthLevelDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMemberDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMenuDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleQueryDto;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/role")
@FeignClient(name = "RoleCommonService")
@Api(tags = "角色管理")
public interface RoleCommonService {

    @PostMapping("/add")
    ResponseVo<Long> save(@RequestBody BizRoleDto bizRoleDto);

    /**
     * Delete uses POST rather than DELETE, with the id taken from the path.
     */
    @PostMapping("/delete/{id}")
    ResponseVo<String> deleteById(@PathVariable Long id);

    /**
     * Sends the whole Role as JSON, including the tenant and project fields that are not table
     * columns.
     */
    @PostMapping("/update")
    ResponseVo<String> update(@RequestBody Role role);

    @PostMapping("/update/menu")
    ResponseVo<String> updateMenu(@RequestBody RoleMenuDto roleMenuDto);

    @PostMapping("/update/member")
    ResponseVo<String> updateMember(@RequestBody RoleMemberDto roleMemberDto);

    @PostMapping("/update/authLevel")
    ResponseVo<String> updateAuthLevel(@RequestBody RoleAuthLevelDto roleAuthLevelDto);

    /**
     * detail returns the BizRoleDomain view, while info returns the plain Role entity.
     */
    @GetMapping("/detail/{id}")
    ResponseVo<BizRoleDomain> detail(@PathVariable Long id);

    @GetMapping("/info/{id}")
    ResponseVo<Role> info(@PathVariable Long id);

    @GetMapping("/menu/{id}")
    public ResponseVo<List<Long>> getMenuIdsById(@PathVariable("id") Long id);

    @GetMapping("/member/{id}")
    public ResponseVo<List<Long>> getMemberIdsById(@PathVariable("id") Long id);

    @GetMapping("/authLevel/{id}")
    ResponseVo<List<ResourceAuthLevel>> getResourceAuthLevelsById(@PathVariable("id") Long id);

    @GetMapping("/page")
    ResponseVo<PageInfo<Role>> page(@SpringQueryMap RoleQueryDto roleQueryDto);
    @GetMapping("/list")
    ResponseVo<List<Role>> list(@SpringQueryMap RoleQueryDto roleQueryDto);
}
