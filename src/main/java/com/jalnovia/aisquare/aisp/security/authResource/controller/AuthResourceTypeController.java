/*
 * Serves create, update, delete, paging and listing of AuthResourceType records by implementing
 * AuthResourceTypeCommonService. Each call goes to the injected AuthResourceTypeService, and the
 * result is wrapped with BaseController helpers. The three write methods are gated by Spring
 * method security. Each @PreAuthorize expression calls hasPermission on the bean named aps with
 * its own permission code. The service is reached only when that expression is true; otherwise
 * access is denied before the method body runs.
 */
package com.jalnovia.aisquare.aisp.security.authResource.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceTypeCommonService;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceTypeService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AuthResourceTypeController extends BaseController implements AuthResourceTypeCommonService {

    @Resource
    AuthResourceTypeService authSourceTypeService;

    @Override
    @PreAuthorize("@aps.hasPermission('auth:source:type:add')")
    public ResponseVo<String> save(AuthResourceType authResourceType){
        authSourceTypeService.addAuthSourceType(authResourceType);
        return success();
    }

    @Override
    @PreAuthorize("@aps.hasPermission('auth:source:type:update')")
    public ResponseVo<String> update(AuthResourceType authResourceType){
        authSourceTypeService.updateAuthSourceType(authResourceType);
        return success();
    }


    @Override
    @PreAuthorize("@aps.hasPermission('auth:source:type:delete')")
    public ResponseVo<String> deleteById(Long id){
        // Deletes by the record's own id; removal by resource type or by role goes through other
        // service methods.
        authSourceTypeService.deleteAuthSourceTypeById(id);
        return success();
    }

    @Override
    public ResponseVo<PageInfo<AuthResourceType>> page(AuthResourceTypeQueryDto queryDto){
        List<AuthResourceType> authResourceTypes = authSourceTypeService.getAuthSourceTypePage(queryDto);
        // The cast requires getAuthSourceTypePage to return a PageHelper Page, or a
        // ClassCastException is thrown.
        return getPageResponse((Page)authResourceTypes, authResourceTypes);
    }

    @Override
    public ResponseVo<List<AuthResourceType>> list(AuthResourceTypeQueryDto queryDto){
        return success(authSourceTypeService.getAuthSourceTypeList(queryDto));
    }
}
