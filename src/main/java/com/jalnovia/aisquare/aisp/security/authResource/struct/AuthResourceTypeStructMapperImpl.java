/*
 * Empty Spring component implementing AuthResourceTypeStructMapper.
 */
package com.jalnovia.aisquare.aisp.security.authResource.struct;

import org.springframework.stereotype.Component;

@Component
public class AuthResourceTypeStructMapperImpl implements AuthResourceTypeStructMapper {
}
