/*
 * Search criteria for resource types: a free-text value plus name and code filters.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class ResourceTypeQueryDto implements Serializable {

    private String searchValue;

    private String resourceTypeName;

    private String resourceTypeCode;

}
