-- Tables of the security service, created at start when absent (spring.sql.init)
CREATE TABLE IF NOT EXISTS aisp_auth_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    account VARCHAR(64) NOT NULL,
    user_name VARCHAR(128),
    password VARCHAR(255),
    company VARCHAR(255),
    department VARCHAR(255),
    email VARCHAR(255),
    phone_num VARCHAR(64),
    gender INT,
    age INT,
    id_card VARCHAR(64),
    description VARCHAR(512),
    create_user_id BIGINT, create_time DATETIME, update_time DATETIME,
    create_tenant_id BIGINT, create_father_tenant_id BIGINT, create_role_id BIGINT,
    UNIQUE KEY uk_user_account (account)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_user_group (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_group_name VARCHAR(255),
    user_group_remarks VARCHAR(512),
    create_user_id BIGINT, create_time DATETIME, update_time DATETIME,
    create_tenant_id BIGINT, create_father_tenant_id BIGINT, create_role_id BIGINT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_user_group_member (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_group_id BIGINT NOT NULL,
    user_id BIGINT NOT NULL,
    KEY idx_group_member_group (user_group_id),
    KEY idx_group_member_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_role (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    role_name VARCHAR(255),
    role_type BIGINT,
    role_remarks VARCHAR(512),
    user_group_id BIGINT,
    create_user_id BIGINT, create_time DATETIME, update_time DATETIME,
    create_tenant_id BIGINT, create_father_tenant_id BIGINT, create_role_id BIGINT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_role_type_menu (
    type_id BIGINT NOT NULL,
    menu_id BIGINT NOT NULL,
    PRIMARY KEY (type_id, menu_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_tenant (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    father_tenant_id BIGINT,
    tenant_name VARCHAR(255),
    tenant_holder_name VARCHAR(255),
    tenant_remarks VARCHAR(512),
    tenant_type INT,
    create_time DATETIME, update_time DATETIME, create_user_id BIGINT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_tenant_role (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    role_id BIGINT,
    father_tenant_id BIGINT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_tenant_member (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    user_group_id BIGINT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_menu (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(128),
    name VARCHAR(255),
    parent_id BIGINT,
    ancestor_path VARCHAR(1024),
    type INT,
    address VARCHAR(512),
    dis_order INT,
    status INT,
    icon VARCHAR(255),
    permission_code VARCHAR(255),
    description VARCHAR(512),
    create_user_id BIGINT, create_time DATETIME, update_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_resource_type (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    resource_type_code VARCHAR(128),
    resource_type_name VARCHAR(255),
    description VARCHAR(512)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_resource_type (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    resource_type_id BIGINT,
    auth_level INT,
    role_id BIGINT,
    create_user_id BIGINT, create_time DATETIME, update_time DATETIME,
    create_tenant_id BIGINT, create_father_tenant_id BIGINT, create_role_id BIGINT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_resource_id (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    resource_type_id BIGINT,
    resource_id BIGINT,
    who_id BIGINT,
    who_type INT,
    create_user_id BIGINT, create_time DATETIME, update_time DATETIME,
    create_tenant_id BIGINT, create_father_tenant_id BIGINT, create_role_id BIGINT,
    KEY idx_resource_id_who (who_type, who_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_api (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    url VARCHAR(512),
    type VARCHAR(32),
    source_module VARCHAR(128)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS aisp_auth_menu_api (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    menu_id BIGINT,
    api_id BIGINT
) DEFAULT CHARSET = utf8mb4;
