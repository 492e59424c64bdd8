/*
 * Turns a User into a new AuthUserDetails by copying each field with a plain getter-to-setter
 * call, and serves as the Spring bean for UserStructMapper's single method.
 */
package com.jalnovia.aisquare.aisp.security.user.struct;

import com.jalnovia.aisquare.aisp.security.user.entity.AuthUserDetails;
import com.jalnovia.aisquare.aisp.security.user.entity.User;

import org.springframework.stereotype.Component;

@Component
public class UserStructMapperImpl implements UserStructMapper {
    @Override
    public AuthUserDetails toUserDetails(User user) {
        AuthUserDetails authUserDetails = null;
        // A null user yields null rather than an empty details object, so callers must check the
        // result.
        if ( user == null ) {
            return null;
        }
        authUserDetails = new AuthUserDetails();
        // Only the fields listed below are copied; any other field of AuthUserDetails keeps the
        // value its no-argument constructor gives it.
        authUserDetails.setId( user.getId() );
        authUserDetails.setCreateUserId( user.getCreateUserId() );
        authUserDetails.setCreateTime( user.getCreateTime() );
        authUserDetails.setUpdateTime( user.getUpdateTime() );
        authUserDetails.setCreateTenantId( user.getCreateTenantId() );
        authUserDetails.setCreateFatherTenantId( user.getCreateFatherTenantId() );
        authUserDetails.setCreateRoleId( user.getCreateRoleId() );
        authUserDetails.setCreateTenantName( user.getCreateTenantName() );
        authUserDetails.setCreateFatherTenantName( user.getCreateFatherTenantName() );
        authUserDetails.setAccount( user.getAccount() );
        authUserDetails.setUserName( user.getUserName() );
        // The stored password value is copied unchanged; nothing here encodes or checks it.
        authUserDetails.setPassword( user.getPassword() );
        authUserDetails.setCompany( user.getCompany() );
        authUserDetails.setDepartment( user.getDepartment() );
        authUserDetails.setEmail( user.getEmail() );
        authUserDetails.setPhoneNum( user.getPhoneNum() );
        authUserDetails.setGender( user.getGender() );
        authUserDetails.setAge( user.getAge() );
        authUserDetails.setIdCard( user.getIdCard() );
        authUserDetails.setDescription( user.getDescription() );
        return authUserDetails;
    }
}
