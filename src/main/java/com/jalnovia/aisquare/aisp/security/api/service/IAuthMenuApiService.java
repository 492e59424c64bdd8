/*
 * Service contract for menu-to-API link rows: batch insert, link by url and module, and delete or
 * list all links of one menu.
 */
package com.jalnovia.aisquare.aisp.security.api.service;

import com.jalnovia.aisquare.aisp.security.api.entity.AuthMenuApi;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IAuthMenuApiService extends IService<AuthMenuApi> {

    void batchSaveAuthMenuApi(List<AuthMenuApi> authMenuApiList);

    Long updateMenuApi(Long menuId, String url, String moduleName);

    void deleteAuthMenuApiByMenuId(Long menuId);

    List<AuthMenuApi> getListByMenuId(Long menuId);
}
