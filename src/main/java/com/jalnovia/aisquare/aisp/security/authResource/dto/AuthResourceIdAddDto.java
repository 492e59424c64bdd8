/*
 * Batches lists of whoIds and resourceIds under a single resourceType and a single whoType.
 */
package com.jalnovia.aisquare.aisp.security.authResource.dto;

import lombok.Data;

import java.util.List;

@Data
public class AuthResourceIdAddDto {

    private List<Long> whoIds;

    private List<Long> resourceIds;

    private String resourceType;

    private Integer whoType;


}
