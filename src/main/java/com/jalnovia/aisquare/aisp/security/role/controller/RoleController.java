/*
 * Implements RoleCommonService as a REST controller. Each method hands its argument directly to
 * RoleService and wraps the result with BaseController's success helper, adding no logic of its
 * own. Write methods that have no result send an empty string as data. Paging uses a MyBatis-Plus
 * page that is converted into the PageHelper PageInfo shape for the response.
 */
package com.jalnovia.aisquare.aisp.security.role.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.dto.BizRoleDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleAuthLevelDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMemberDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMenuDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleQueryDto;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleCommonService;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.pagehelper.PageInfo;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色管理
 */
@RestController
public class RoleController extends BaseController implements RoleCommonService {

    @Resource
    RoleService roleService;

    @Override
    public ResponseVo<Long> save(BizRoleDto bizRoleDto) {
        // Sends back the Long that addRole returns, unlike the other write methods, which send an
        // empty string.
        return success(roleService.addRole(bizRoleDto));
    }

    @Override
    public ResponseVo<String> deleteById(Long id) {
        roleService.deleteRoleById(id);
        // The empty string is only a placeholder for the data field of a successful response.
        return success("");
    }

    @Override
    public ResponseVo<String> update(Role role) {
        roleService.updateRole(role);
        return success("");
    }

    @Override
    public ResponseVo<String> updateMenu(RoleMenuDto roleMenuDto) {
        roleService.updateRoleMenu(roleMenuDto);
        return success("");
    }

    @Override
    public ResponseVo<String> updateMember(RoleMemberDto roleMemberDto) {
        roleService.updateRoleMember(roleMemberDto);
        return success("");
    }

    @Override
    public ResponseVo<String> updateAuthLevel(RoleAuthLevelDto roleAuthLevelDto) {
        roleService.updateRoleAuthLevel(roleAuthLevelDto);
        return success("");
    }

    @Override
    public ResponseVo<BizRoleDomain> detail(Long id) {
        // detail returns the BizRoleDomain view from getRoleDetailById, while info returns the
        // plain Role entity.
        return success(roleService.getRoleDetailById(id));
    }

    @Override
    public ResponseVo<Role> info(Long id) {
        return success(roleService.getRoleById(id));
    }

    @Override
    public ResponseVo<List<Long>> getMenuIdsById(Long id) {
        return success(roleService.getMenuIdsById(id));
    }

    @Override
    public ResponseVo<List<Long>> getMemberIdsById(Long id) {
        return success(roleService.getMemberIdsById(id));
    }

    @Override
    public ResponseVo<List<ResourceAuthLevel>> getResourceAuthLevelsById(Long id) {
        return success(roleService.getResourceAuthLevelsById(id));
    }

    @Override
    public ResponseVo<PageInfo<Role>> page(RoleQueryDto roleQueryDto) {
        // getPage returns a MyBatis-Plus IPage; getMPPage rebuilds it with its records into the
        // page form that getPageResponse expects.
        IPage<Role> page = roleService.getPage(roleQueryDto);
        return getPageResponse(PageUtils.getMPPage(page, page.getRecords()));
    }

    @Override
    public ResponseVo<List<Role>> list(RoleQueryDto roleQueryDto) {
        // Unlike page, no paging is applied, so every role matching the query is returned.
        return success(roleService.getList(roleQueryDto));
    }
}
