package com.jalnovia.aisquare.aisp.security.user.entity;

import com.jalnovia.aisquare.aisp.common.basic.constants.AispCloudConstants;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 登录认证用户信息：用户及其角色
 * <p>
 * Built from a User by UserStructMapper, then given the user's roles. It is kept inside OAuth2
 * tokens (JDK serialization) and returned as "userInfo" by check_token (Jackson), so it stays
 * Serializable with a no-arg constructor; the password and the UserDetails-only accessors are left
 * out of the JSON.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AuthUserDetails extends User implements UserDetails {

    /**
     * The object is stored in tokens by JDK serialization, so changing this value makes already
     * stored tokens unreadable.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户角色列表")
    private List<Role> roles;

    /**
     * Each role becomes one authority, its role code (prefix plus role id).
     */
    @JsonIgnore
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // A new list on each call; with null roles the user has no authorities, and a role listed
        // twice gives two equal entries.
        List<GrantedAuthority> authorities = new ArrayList<>();
        if (roles != null) {
            for (Role role : roles) {
                authorities.add(new SimpleGrantedAuthority(AispCloudConstants.ROLE_CODE_PREFIX + role.getId()));
            }
        }
        return authorities;
    }

    @JsonIgnore
    @Override
    public String getPassword() {
        return super.getPassword();
    }

    /**
     * The login name is the account.
     */
    @JsonIgnore
    @Override
    public String getUsername() {
        return getAccount();
    }

    /**
     * These four flags always return true, so Spring Security never rejects this user as expired,
     * locked or disabled.
     */
    @JsonIgnore
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isEnabled() {
        return true;
    }
}
