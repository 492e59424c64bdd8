/*
 * Turns tenants into AuthTenant objects by copying their fields one by one into a new object. The
 * list method calls the single-object method for each element, so both follow the same null and
 * copying rules.
 */
package com.jalnovia.aisquare.aisp.security.tenant.struct;

import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TenantStructMapperImpl implements TenantStructMapper {

    @Override
    public AuthTenant toAuthTenant(Tenant tenant) {
        // A null tenant gives null, not an empty AuthTenant.
        if ( tenant == null ) {
            return null;
        }

        AuthTenant authTenant = new AuthTenant();

        // Ten fields are assigned directly, including the father tenant's name. Referenced objects
        // are shared between the two objects, not cloned.
        authTenant.setId( tenant.getId() );
        authTenant.setFatherTenantId( tenant.getFatherTenantId() );
        authTenant.setTenantName( tenant.getTenantName() );
        authTenant.setTenantHolderName( tenant.getTenantHolderName() );
        authTenant.setTenantRemarks( tenant.getTenantRemarks() );
        authTenant.setTenantType( tenant.getTenantType() );
        authTenant.setCreateTime( tenant.getCreateTime() );
        authTenant.setUpdateTime( tenant.getUpdateTime() );
        authTenant.setCreateUserId( tenant.getCreateUserId() );
        authTenant.setFatherTenantName( tenant.getFatherTenantName() );

        return authTenant;
    }

    @Override
    public List<AuthTenant> toAuthTenants(List<Tenant> tenants) {
        if ( tenants == null ) {
            return null;
        }

        // The result keeps the input's order and size, and a null element becomes a null entry. A
        // null list gives null, not an empty list.
        List<AuthTenant> list = new ArrayList<AuthTenant>( tenants.size() );
        for ( Tenant tenant : tenants ) {
            list.add( toAuthTenant( tenant ) );
        }

        return list;
    }
}
