/*
 * Stores registered APIs without duplicates, in one transaction. The incoming list is first
 * deduplicated on a module, method and url key. The whole table is then loaded and keyed the same
 * way, and only entries whose key is absent are inserted, in batches of 20. The return is the
 * number of rows inserted.
 */
package com.jalnovia.aisquare.aisp.security.api.service.impl;

import com.jalnovia.aisquare.aisp.database.base.service.BatchInsertServiceImpl;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;
import com.jalnovia.aisquare.aisp.security.api.mapper.AuthApiMapper;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthApiService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * aisp_auth_api 服务实现类
 * </p>
 *
 */
@Service
public class AuthApiServiceImpl extends BatchInsertServiceImpl<AuthApiMapper, AuthApi> implements IAuthApiService {


    /**
     * 添加已注册的api
     * @param entityList api列表
     * @return
     */
    @Transactional
    @Override
    public int addAuthApis(List<AuthApi> entityList) {

        if (CollectionUtils.isNotEmpty(entityList)) {
            // Keeps the first entry per key in original order; for example, two GET /x rows of
            // module auth collapse to one.
            entityList = new ArrayList<>(entityList.stream().collect(Collectors.toMap(this::apiUniqueKey, e -> e, (k1, k2) -> k1, LinkedHashMap::new)).values());

            List<AuthApi> allApi = this.list();

            List<AuthApi> addList;
            if (CollectionUtils.isEmpty(allApi)) {
                addList = entityList;
            } else {
                // The merge function keeps the first stored row, so duplicate stored keys do not
                // make toMap throw.
                Map<String, AuthApi> authApiMap = allApi.stream()
                        .collect(Collectors.toMap(this::apiUniqueKey, e -> e, (k1, k2) -> k1));

                addList = new ArrayList<>();
                for (AuthApi authApi : entityList) {
                    if (authApiMap.get(apiUniqueKey(authApi)) == null) {
                        addList.add(authApi);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(addList)) {
                batchSaveSomeColumn(addList, 20);
            }
            return addList.size();
        }
        // Null or empty input stores nothing.
        return 0;
    }

    private String apiUniqueKey(AuthApi authApi) {
        // Plain concatenation: module auth, type GET and url /x give authGET/x; a null part
        // appears as the text null.
        return authApi.getSourceModule() +
                authApi.getType() +
                authApi.getUrl();
    }
}
