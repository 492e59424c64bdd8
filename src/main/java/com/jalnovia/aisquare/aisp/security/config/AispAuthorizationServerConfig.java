/*
 * Configures the OAuth2 authorization server with a single in-memory client that may use only the
 * password and refresh_token grants. The client's id, secret and token lifetimes come from
 * properties. Token requests are authenticated by the AuthenticationManager published in
 * AispAuthWebSecurityConfig. Issued tokens go into the injected TokenStore and are built with the
 * accessTokenConverterBean from AispResourceServerConfig, which embeds user details. Grant errors
 * are rendered by AispWebResponseExceptionTranslator.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.security.exception.AispWebResponseExceptionTranslator;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.config.annotation.configurers.ClientDetailsServiceConfigurer;
import org.springframework.security.oauth2.config.annotation.web.configuration.AuthorizationServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableAuthorizationServer;
import org.springframework.security.oauth2.config.annotation.web.configurers.AuthorizationServerEndpointsConfigurer;
import org.springframework.security.oauth2.config.annotation.web.configurers.AuthorizationServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.AccessTokenConverter;
import org.springframework.security.oauth2.provider.token.TokenStore;

@EnableAuthorizationServer
@Configuration
public class AispAuthorizationServerConfig extends AuthorizationServerConfigurerAdapter {

	private static final Logger log = LoggerFactory.getLogger(AispAuthorizationServerConfig.class);

	@Resource
	@Lazy
	TokenStore tokenStore;
	
	@Resource
	AuthenticationManager authenticationManager;
	
	@Resource
    AccessTokenConverter accessTokenConverterBean;
	
	@Resource
	PasswordEncoder passwordEncoder;

	@Value("${auth.client.id:cid}")
	String clientId;
	@Value("${auth.client.secret:CLIENT_SECRET_PLACEHOLDER}")
	String clientSecret;
	/**
	 * Both values are in seconds: the default 7200 gives two-hour access tokens, and 604800 (7 ×
	 * 86400) gives seven-day refresh tokens.
	 */
	@Value("${auth.access.token.validity.seconds:7200}")
	int accessTokenValiditySeconds;
	@Value("${auth.refresh.token.validity.seconds:604800}")
	int refreshTokenValiditySeconds;
	
	
	/**
	 * Handed to the endpoints so the refresh_token grant can reload the user when a refresh token
	 * is exchanged.
	 */
	@Resource
    UserDetailsService authUserDetailsService;
	
	@Override
	public void configure(ClientDetailsServiceConfigurer clients) throws Exception {
		// The property holds the raw secret, and it is encoded with the shared PasswordEncoder
		// before being stored. Clients therefore present the raw value, and it is checked against
		// this encoded form. "all" is the only scope granted.
		clients.inMemory().withClient(clientId)
			.authorizedGrantTypes("password", "refresh_token")
			.accessTokenValiditySeconds(accessTokenValiditySeconds)
			.refreshTokenValiditySeconds(refreshTokenValiditySeconds)
			.scopes("all")
			.secret(passwordEncoder.encode(clientSecret));
	}

	@Override
    public void configure(AuthorizationServerEndpointsConfigurer endpoints) throws Exception {
        endpoints.tokenStore(tokenStore)
                .userDetailsService(authUserDetailsService)
                .accessTokenConverter(accessTokenConverterBean)
                .exceptionTranslator(new AispWebResponseExceptionTranslator())
                .authenticationManager(authenticationManager);
    }
	
	@Override
	public void configure(AuthorizationServerSecurityConfigurer security) throws Exception {
		// The token-key and check-token endpoints are open to any caller.
		// allowFormAuthenticationForClients lets a client send client_id and client_secret as form
		// parameters as well as through HTTP Basic.
		security.tokenKeyAccess("permitAll()").checkTokenAccess("permitAll()").allowFormAuthenticationForClients();
	}
	
}
