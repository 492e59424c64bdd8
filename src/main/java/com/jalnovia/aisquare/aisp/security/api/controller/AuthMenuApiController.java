/*
 * Maintains links between menus and registered APIs. getApisByMenuId reads a menu's link rows and
 * resolves their api ids to AuthApi records. batchUpdate replaces a menu's whole link set by
 * deleting and then inserting. updateMenuApi finds an API by url and module, upserts a single link
 * for a menu and returns the link id. Errors come back as failure responses built from message
 * keys rather than as exceptions.
 */
package com.jalnovia.aisquare.aisp.security.api.controller;

import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.database.base.controller.BasicController;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.api.dto.MenuApiAddDto;
import com.jalnovia.aisquare.aisp.security.api.dto.MenuApiDto;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthMenuApi;
import com.jalnovia.aisquare.aisp.security.api.mapper.AuthMenuApiMapper;
import com.jalnovia.aisquare.aisp.security.api.service.AuthMenuApiCommonService;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthApiService;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthMenuApiService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单和API关联关系维护接口
 *
 */
@Slf4j
@RestController
public class AuthMenuApiController extends BasicController<AuthMenuApiMapper, AuthMenuApi>
        implements AuthMenuApiCommonService {

    @Resource
    IAuthMenuApiService authMenuApiService;
    @Resource
    IAuthApiService authApiService;

    /**
     * Copies the injected link service into the base class's service field once injection is done.
     */
    @PostConstruct
    void init(){
        super.service = authMenuApiService;
    }

    /**
     * 查询菜单关联的API
     * @param menuId 菜单ID
     * @return
     */
    @Override
    public ResponseVo<List<AuthApi>> getApisByMenuId(Long menuId) {

        List<AuthMenuApi> listByMenuId = authMenuApiService.getListByMenuId(menuId);
        List<Long> apiIds = listByMenuId.stream().map(AuthMenuApi::getApiId).collect(Collectors.toList());
        // With no links the api lookup is skipped and an empty list is returned, so listByIds is
        // never called with an empty id set.
        if (CollectionUtils.isEmpty(apiIds)) {
            return success(new ArrayList<>());
        }
        return success(authApiService.listByIds(apiIds));
    }

    @Override
    public ResponseVo<String> batchUpdate(@RequestBody MenuApiAddDto menuApiAddDto) {
        // 菜单ID不能为空
        if (menuApiAddDto.getMenuId() != null) {

            //删除该菜单id下的所有 关联api
            authMenuApiService.deleteAuthMenuApiByMenuId(menuApiAddDto.getMenuId());

            // An empty or null apiIds list clears the menu's links.
            if (CollectionUtils.isNotEmpty(menuApiAddDto.getApiIds())) {
                // Each api id becomes one link row carrying the request's menu id, and all of them
                // are stored in one batch call.
                List<AuthMenuApi> authMenuApis = menuApiAddDto.getApiIds().stream()
                        .map(e->AuthMenuApi.builder().apiId(e).menuId(menuApiAddDto.getMenuId()).build())
                        .collect(Collectors.toList());

                authMenuApiService.batchSaveAuthMenuApi(authMenuApis);
            }
            // The deletion above has already run, so success is returned whether or not new links
            // were added; the payload is an empty string.
            return success("");

        }

        // A null menu id touches nothing and reports the parameter error message.
        return  failure(MessageUtils.message("common.parameter.error"));
    }


    @Override
    public ResponseVo<Long> updateMenuApi(MenuApiDto menuApiDto) {

        Long menuId = menuApiDto.getMenuId();
        String url = menuApiDto.getUrl();
        String moduleName = menuApiDto.getModuleName();

        // The lookup matches on url and module only, not on the HTTP method; a url registered
        // under several methods links the first of them.
        LambdaQueryWrapper<AuthApi> queryWrapper = new LambdaQueryWrapper<AuthApi>()
                .eq(AuthApi::getUrl, url)
                .eq(AuthApi::getSourceModule, moduleName);

        // With false, getOne returns the first match instead of throwing when several rows match,
        // and null when none do.
        AuthApi authApi = authApiService.getOne(queryWrapper, false);
        if (authApi == null) {
            // The api lookup comes before the menu id check, so an unknown url reports not-exist
            // even when menuId is null.
            return failure(MessageUtils.message("common.object.not.exist",url));
        }

        Long apiId = authApi.getId();
        if (menuId != null) {
            AuthMenuApi authMenuApi = AuthMenuApi.builder().menuId(menuId).apiId(apiId).build();

            LambdaUpdateWrapper<AuthMenuApi> updateWrapper = new LambdaUpdateWrapper<AuthMenuApi>()
                    .eq(AuthMenuApi::getMenuId, menuId)
                    .eq(AuthMenuApi::getApiId, apiId);

            // Updates the row matching this menu and api pair if one exists, otherwise inserts it;
            // an updated row's id is read back.
            authMenuApiService.saveOrUpdate(authMenuApi, updateWrapper);

            // An insert fills the generated id into the entity; when it stays null, the matching
            // pair is queried again, taking the first if duplicates exist.
            return success(authMenuApi.getId() != null ? authMenuApi.getId() : authMenuApiService.getOne(updateWrapper, false).getId());

        }

        // Reached only when the api exists but menuId is null.
        return  failure(MessageUtils.message("common.parameter.error"));

    }
}
