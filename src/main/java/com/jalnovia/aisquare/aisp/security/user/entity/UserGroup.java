/*
 * Maps a user group row in the aisp_auth_user_group table, holding a name and remarks, on top of
 * the shared BaseEntity fields. The member id list and member list are marked as not being
 * columns, so they only carry members to and from callers. Two helpers fill the name, and for
 * roles the remarks too, from a Role or a Tenant. equals, hashCode and toString look only at the
 * four fields declared here.
 */
package com.jalnovia.aisquare.aisp.security.user.entity;

import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 用户组
 * </p>
 *
 */
@TableName("aisp_auth_user_group")
@ApiModel(value = "UserGroup对象", description = "")
public class UserGroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户组名称（中文）")
    private String userGroupName;

    @ApiModelProperty(value = "备注")
    private String userGroupRemarks;

    /**
     * Not a column, so MyBatis-Plus leaves it out of inserts and selects. It is null unless a
     * caller sets it.
     */
    @ApiModelProperty(value = "用户ID列表")
    @TableField(exist = false)
    private List<Long> userIds;

    /**
     * Also not a column. It holds full User objects and is likewise null until a caller fills it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "用户列表")
    private List<User> users;

    /**
     * Builds the name from the role name plus a fixed suffix: a role named "Admin" gives
     * "Admin角色用户组". A null role name gives the text "null" before the suffix.
     */
    public void copyProperties(Role role) {
        this.userGroupName = role.getRoleName() + "角色用户组";
        this.userGroupRemarks = role.getRoleRemarks();
    }

    /**
     * Sets only the name from the tenant name plus its own suffix. The remarks are left as they
     * were.
     */
    public void copyProperties(Tenant tenant) {
        this.userGroupName = tenant.getTenantName() + "租户用户组";
    }

    public String getUserGroupName() {
        return this.userGroupName;
    }

    public String getUserGroupRemarks() {
        return this.userGroupRemarks;
    }

    public List<Long> getUserIds() {
        return this.userIds;
    }

    public List<User> getUsers() {
        return this.users;
    }

    public void setUserGroupName(final String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setUserGroupRemarks(final String userGroupRemarks) {
        this.userGroupRemarks = userGroupRemarks;
    }

    public void setUserIds(final List<Long> userIds) {
        this.userIds = userIds;
    }

    public void setUsers(final List<User> users) {
        this.users = users;
    }

    /**
     * Compares name, remarks, userIds and users, each null-safe. Inherited BaseEntity fields are
     * not compared, so two groups with different ids but the same four values are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UserGroup)) {
            return false;
        }
        final UserGroup other = (UserGroup) o;
        // canEqual keeps equals symmetric when a subclass overrides canEqual to reject plain
        // UserGroup objects.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$userGroupName = this.getUserGroupName();
        final Object other$userGroupName = other.getUserGroupName();
        if (this$userGroupName == null ? other$userGroupName != null : !this$userGroupName.equals(other$userGroupName)) {
            return false;
        }
        final Object this$userGroupRemarks = this.getUserGroupRemarks();
        final Object other$userGroupRemarks = other.getUserGroupRemarks();
        if (this$userGroupRemarks == null ? other$userGroupRemarks != null : !this$userGroupRemarks.equals(other$userGroupRemarks)) {
            return false;
        }
        final Object this$userIds = this.getUserIds();
        final Object other$userIds = other.getUserIds();
        if (this$userIds == null ? other$userIds != null : !this$userIds.equals(other$userIds)) {
            return false;
        }
        final Object this$users = this.getUsers();
        final Object other$users = other.getUsers();
        if (this$users == null ? other$users != null : !this$users.equals(other$users)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UserGroup;
    }

    /**
     * Mixes the same four fields as equals, with 59 as the multiplier and 43 for a null field.
     * With all four null: 1*59+43=102, then 6061, then 357642, giving 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userGroupName = this.getUserGroupName();
        result = result * PRIME + ($userGroupName == null ? 43 : $userGroupName.hashCode());
        final Object $userGroupRemarks = this.getUserGroupRemarks();
        result = result * PRIME + ($userGroupRemarks == null ? 43 : $userGroupRemarks.hashCode());
        final Object $userIds = this.getUserIds();
        result = result * PRIME + ($userIds == null ? 43 : $userIds.hashCode());
        final Object $users = this.getUsers();
        result = result * PRIME + ($users == null ? 43 : $users.hashCode());
        return result;
    }

    /**
     * Prints the full users list, so the output grows with the number of members.
     */
    @Override
    public String toString() {
        return "UserGroup(userGroupName=" + this.getUserGroupName() + ", userGroupRemarks=" + this.getUserGroupRemarks() + ", userIds=" + this.getUserIds() + ", users=" + this.getUsers() + ")";
    }
}
