// Stand-in for the message center's API types (the real ones live outside this project).
package com.jalnovia.aisquare.aisp.entity.message.enums;

/**
 * Message types announced to the message center. The strings are the same as
 * the service's UpdateRoleMsgType; receivers match on them exactly.
 */
public enum MsgTypeEnum {

    /** A role's permissions changed. */
    UPDATE_ROLE("update_role"),

    /** A user's roles changed. */
    UPDATE_USER_ROLE("update_user_role");

    private final String type;

    MsgTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
