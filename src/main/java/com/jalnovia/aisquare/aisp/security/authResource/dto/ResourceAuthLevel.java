/*
 * Pairs one resource type id with one authority level value.
 */
package com.jalnovia.aisquare.aisp.security.authResource.dto;

import lombok.Data;

@Data
public class ResourceAuthLevel {
    private Long resourceTypeId;
    private Integer authLevel;
}
