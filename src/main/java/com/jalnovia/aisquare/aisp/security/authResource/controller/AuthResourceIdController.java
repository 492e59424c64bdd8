/*
 * Exposes create, update, delete, paging, listing and bulk authorization of AuthResourceId records
 * by implementing AuthResourceIdCommonService on top of BaseController. Every method passes its
 * argument straight to the injected AuthResourceIdService and wraps the outcome with
 * BaseController helpers. Write methods return success(), and read methods return the list or its
 * page data. The class keeps no state beyond the injected service.
 */
package com.jalnovia.aisquare.aisp.security.authResource.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdAddDto;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceId;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdCommonService;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class AuthResourceIdController extends BaseController implements AuthResourceIdCommonService {

    @Resource
    AuthResourceIdService authSourceIdService;

    @Override
    public ResponseVo<String> authorize(AuthResourceIdAddDto authResourceIdAddDto){
        authSourceIdService.authorizeResources(authResourceIdAddDto);
        return success();
    }

    @Override
    public ResponseVo<String> save(AuthResourceId authSourceId){
        authSourceIdService.addAuthResourceId(authSourceId);
        return success();
    }

    @Override
    public ResponseVo<String> update(AuthResourceId authSourceId){
        authSourceIdService.updateAuthResourceId(authSourceId);
        return success();
    }

    @Override
    public ResponseVo<String> deleteById(Long id){
        authSourceIdService.deleteAuthResourceIdById(id);
        return success();
    }

    @Override
    public ResponseVo<PageInfo<AuthResourceId>> page(AuthResourceIdQueryDto authSourceIdQueryBo) {
        List<AuthResourceId> authSourceIdList=authSourceIdService.getPage(authSourceIdQueryBo);
        // The cast requires getPage to return a PageHelper Page; any other List implementation
        // throws ClassCastException here.
        return getPageResponse((Page)authSourceIdList,authSourceIdList);
    }
    @Override
    public ResponseVo<List<AuthResourceId>> list(AuthResourceIdQueryDto authSourceIdQueryBo){
        // Returns the whole filtered list without paging, using the same query DTO as page.
        return success(authSourceIdService.getList(authSourceIdQueryBo));
    }


}
