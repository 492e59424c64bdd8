/*
 * Integer codes that tell a tenant (0) apart from a project (1).
 */
package com.jalnovia.aisquare.aisp.security.tenant.enums;

public interface TenantType {

    int TENANT = 0;
    int PROJECT = 1;
}
