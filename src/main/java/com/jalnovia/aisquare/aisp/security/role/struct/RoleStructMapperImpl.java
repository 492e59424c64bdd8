/*
 * Empty Spring-registered implementation of RoleStructMapper, found by its Impl-suffixed class
 * name.
 */
package com.jalnovia.aisquare.aisp.security.role.struct;

import org.springframework.stereotype.Component;

@Component
public class RoleStructMapperImpl implements RoleStructMapper {
}
