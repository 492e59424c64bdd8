/*
 * Query form that extends the AuthResourceId entity with extra filters: free search text, lists of
 * whoIds and resourceIds, and a resource type code.
 */
package com.jalnovia.aisquare.aisp.security.authResource.dto;

import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceId;
import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class AuthResourceIdQueryDto extends AuthResourceId {
    /**
     * exist = false tells MyBatis-Plus that these fields have no table column, so they stay out of
     * SQL generated for the entity.
     */
    @TableField(exist = false)
    private String searchValue;
    @TableField(exist = false)
    private List<Long> whoIds;
    @TableField(exist = false)
    private List<Long> resourceIds;
    @TableField(exist = false)
    private String resourceTypeCode;
}
