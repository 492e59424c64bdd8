/*
 * Declares a MapStruct mapping from Tenant entities to AuthTenant objects, singly or as a list, as
 * a Spring component.
 */
package com.jalnovia.aisquare.aisp.security.tenant.struct;

import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TenantStructMapper {

    /**
     * Mapper instance obtained without Spring injection.
     */
    TenantStructMapper INSTANCE = Mappers.getMapper(TenantStructMapper.class);

    AuthTenant toAuthTenant(Tenant tenant);
    List<AuthTenant> toAuthTenants(List<Tenant> tenants);
}
