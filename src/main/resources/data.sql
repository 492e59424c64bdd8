-- First super administrator: account admin, password Admin@123 (BCrypt), a role of type 1 (ADMIN)
-- and that role's user group with the admin in it
INSERT IGNORE INTO aisp_auth_user (id, account, user_name, password, create_time)
VALUES (1, 'admin', '超级管理员', '$2a$10$R/OP74RnC3HX8VJeyZLEbeXd5O6cs0D3Kde1MN04dUrOBe/4Bo.ua', NOW());
INSERT IGNORE INTO aisp_auth_user_group (id, user_group_name, create_time) VALUES (1, '超级管理员', NOW());
INSERT IGNORE INTO aisp_auth_user_group_member (id, user_group_id, user_id) VALUES (1, 1, 1);
INSERT IGNORE INTO aisp_auth_role (id, role_name, role_type, user_group_id, create_time) VALUES (1, '超级管理员', 1, 1, NOW());
