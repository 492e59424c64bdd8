/*
 * Adapts the user service to Spring Security's UserDetailsService so that login authentication
 * looks users up by account.
 */
package com.jalnovia.aisquare.aisp.security.user.service.impl;

import com.jalnovia.aisquare.aisp.security.user.service.UserService;

import javax.annotation.Resource;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class AuthUserDetailsServiceImpl implements UserDetailsService {

    @Resource
    UserService userService;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // The username given at login is the account, and an unknown account raises
        // UsernameNotFoundException inside getUserDetailsByAccount.
        return userService.getUserDetailsByAccount(username);
    }
}
