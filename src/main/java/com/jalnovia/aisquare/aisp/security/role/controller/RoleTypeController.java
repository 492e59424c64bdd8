/*
 * Implements RoleTypeCommonService as a REST controller that passes role-type update, detail and
 * listing to RoleTypeService and wraps each result with success.
 */
package com.jalnovia.aisquare.aisp.security.role.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleTypeEditDto;
import com.jalnovia.aisquare.aisp.security.role.entity.RoleType;
import com.jalnovia.aisquare.aisp.security.role.service.RoleTypeCommonService;
import com.jalnovia.aisquare.aisp.security.role.service.RoleTypeService;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色类型管理
 */
@RestController
public class RoleTypeController extends BaseController implements RoleTypeCommonService {

    @Resource
    RoleTypeService roleTypeService;

    /**
     * The return type is Object because this method overrides a method that declares Object, and
     * an override can only narrow it; the body still returns success("").
     */
    @Override
    public Object update(RoleTypeEditDto roleTypeEditDto) {
        roleTypeService.updateRoleType(roleTypeEditDto);
        return success("");
    }

    @Override
    public ResponseVo<RoleType> detail(Long id) {
        return success(roleTypeService.getDetail(id));
    }

    /**
     * Typed Object for the same reason as update, though the body wraps getList with success.
     */
    @Override
    public Object list() {
        return success(roleTypeService.getList());
    }
}
