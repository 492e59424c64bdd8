/*
 * Service contract for registered-API rows, adding a bulk add that reports how many rows were
 * stored.
 */
package com.jalnovia.aisquare.aisp.security.api.service;

import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * aisp_auth_api 服务类
 * </p>
 *
 */
public interface IAuthApiService extends IService<AuthApi> {

    int addAuthApis(List<AuthApi> authApis);
}
