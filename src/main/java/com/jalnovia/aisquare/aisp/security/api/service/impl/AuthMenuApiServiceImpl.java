/*
 * Menu-to-API link persistence on top of the batch insert base service. updateMenuApi resolves an
 * API by url and module through IAuthApiService and upserts one link for the menu, throwing
 * BizException when no API matches. The other methods delete, list or batch insert link rows by
 * menu id.
 */
package com.jalnovia.aisquare.aisp.security.api.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.database.base.service.BatchInsertServiceImpl;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthMenuApi;
import com.jalnovia.aisquare.aisp.security.api.mapper.AuthMenuApiMapper;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthApiService;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthMenuApiService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class AuthMenuApiServiceImpl extends BatchInsertServiceImpl<AuthMenuApiMapper, AuthMenuApi>
        implements IAuthMenuApiService {


    @Resource
    IAuthApiService authApiService;


    /**
     * Same lookup and upsert as the controller's updateMenuApi, but a missing API is reported by
     * throwing rather than by returning a failure response.
     */
    @Override
    public Long updateMenuApi(Long menuId, String url, String moduleName) {
        LambdaQueryWrapper<AuthApi> queryWrapper = new LambdaQueryWrapper<AuthApi>()
                .eq(AuthApi::getUrl, url)
                .eq(AuthApi::getSourceModule, moduleName);

        // A url and module pair registered under several methods links the first of them.
        AuthApi authApi = authApiService.getOne(queryWrapper, false);
        if (authApi != null) {
            Long apiId = authApi.getId();
            AuthMenuApi authMenuApi = AuthMenuApi.builder().menuId(menuId).apiId(apiId).build();

            LambdaUpdateWrapper<AuthMenuApi> updateWrapper = new LambdaUpdateWrapper<AuthMenuApi>()
                    .eq(AuthMenuApi::getMenuId, menuId)
                    .eq(AuthMenuApi::getApiId, apiId);

            // Updates the row matching this menu and api pair, otherwise inserts it; an updated
            // row's id is read back.
            this.saveOrUpdate(authMenuApi, updateWrapper);

            // An insert sets the generated id on the entity; otherwise the pair is re-read, with
            // getOne and false taking the first match.
            return authMenuApi.getId() != null ? authMenuApi.getId() : this.getOne(updateWrapper, false).getId();

        }

        // The message is built from the not-exist key with the url as its argument.
        throw new BizException(MessageUtils.message("common.object.not.exist",url));
    }

    @Override
    public void deleteAuthMenuApiByMenuId(Long menuId) {
        LambdaQueryWrapper<AuthMenuApi> queryWrapper = new LambdaQueryWrapper<AuthMenuApi>()
                .eq(AuthMenuApi::getMenuId, menuId);

        // Removes every link of the menu; a menu with no links changes nothing.
        this.remove(queryWrapper);

    }

    @Override
    public List<AuthMenuApi> getListByMenuId(Long menuId) {
        LambdaQueryWrapper<AuthMenuApi> queryWrapper = new LambdaQueryWrapper<AuthMenuApi>()
                .eq(AuthMenuApi::getMenuId, menuId);
        // Returns the menu's link rows, or an empty list when it has none.
        return  this.list(queryWrapper);
    }

    @Override
    public void batchSaveAuthMenuApi(List<AuthMenuApi> authMenuApiList) {
        // Inserted through the inherited batch helper, ten rows per batch.
        batchSaveSomeColumn(authMenuApiList, 10);

    }


}
