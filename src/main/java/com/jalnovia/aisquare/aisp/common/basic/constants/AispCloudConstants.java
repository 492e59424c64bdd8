/*
 * Holds the cloud side's shared string constants: HTTP header names, Redis key prefixes under the
 * aisp:auth: and aisp:cloud: namespaces, cache-key prefixes, and command type identifiers. Callers
 * build a concrete key either by appending an id to a prefix or by filling the {0} and {1}
 * placeholders in the formatted keys. Some values repeat under different names (AUTHORIZATION and
 * ASR_TOKEN, BEARER and Bearer_HEADER), so editing one leaves the other unchanged.
 * DEFAULT_HEART_BEAT_EXPIRE is stored as the string "90" and must be parsed before it can serve as
 * a number of seconds.
 */
package com.jalnovia.aisquare.aisp.common.basic.constants;

/**
 * Every field here is implicitly public static final and a compile-time constant, which javac
 * copies into each class that uses it, so a changed value reaches callers only once they are
 * recompiled.
 */
public interface AispCloudConstants {

    /**系统相关*/
    /** Authentication 头信息(登录专用) */
    String X_AUTHORIZATION = "X-Authorization";
    /** Authentication 头信息 */
    String AUTHORIZATION = "Authorization";
    /** Refresh-Token头信息 */
    String REFRESH_TOKEN = "Refresh-Token";
    /** Language头信息 */
    String LANGUAGE = "Language";
    /** Accept-Language头信息*/
    String ACCEPT_LANGUAGE = "Accept-Language";
    /** 前台菜单url头信息*/
    String CURRENT_MENU_ID = "Current-Menu-Id";
    /** 环境信息*/
    String PROFILE = "Profile";
    /** JWT 头信息前缀 */
    String BEARER = "Bearer ";
    /** token */
    String TOKEN = "token";
    /** asr服务所需 请求头参数信息 */
    String ASR_TOKEN = "Authorization";
    /** userInfo */
    String USERINFO_KEY = "userInfo";
    /**
     * Bare key name with no aisp: namespace, unlike the prefixes below; changing the string
     * changes the key for every reader and writer of this constant, while renaming the constant
     * does not.
     */
    String USER_ROLE_LIST = "user_role_list";
    /**
     * Follows the same flat snake_case naming as USER_ROLE_LIST, beside USERINFO_KEY rather than
     * under USER_PROFILE_PREFIX.
     */
    String USER_RESOURCE = "user_resource";
    /** 当前登录选中角色*/
    String USER_CUR_ROLE = "user_cur_role";
    /** 当前登录选中租户id */
    String CUR_TENENT = "cur_tenant";
    /** 当前登录选中项目id */
    String CUR_PROJECT = "cur_project";

    /** 用户登录 相关*/
    /** AISP相关 redis key 的前缀*/
    String USER_PROFILE_PREFIX = "aisp:auth:user:profile:";
    /** 用户组 相关 redis key 的前缀*/
    String USER_GROUP_PREFIX = "aisp:auth:user:group";
    /**
     * Has no trailing colon, unlike USER_PROFILE_PREFIX, so appending an id of 7 gives
     * aisp:auth:user:info7 unless the caller adds its own separator.
     */
    String USER_INFO_PREFIX = "aisp:auth:user:info";
    /**
     * Shares the aisp:auth:user namespace and the colon-free ending of USER_INFO_PREFIX and
     * USER_GROUP_PREFIX.
     */
    String USER_ACCOUNT_PREFIX = "aisp:auth:user:account";
    /** 角色相关 redis key 的前缀 */
    String ROLE_MENU_PREFIX = "aisp:auth:role:menu";
    /**
     * The role keys differ only in their last segment under aisp:auth:role, so two role prefixes
     * that ended on the same segment would collide.
     */
    String ROLE_TYPE_PREFIX = "aisp:auth:role:type";
    /**
     * A key prefix, not a permission value; ALL_PERMISSIONS (*.*.*) is the value form.
     */
    String ROLE_PERMISSION_PREFIX = "aisp:auth:role:permission";
    /**
     * Like the other role prefixes it has no trailing colon, so any separator before the role id
     * comes from the caller.
     */
    String ROLE_INFO_PREFIX = "aisp:auth:role:info";
    /**
     * The last segment uses an underscore inside a colon-separated path, so splitting on ':' keeps
     * tenant_id as a single segment.
     */
    String ROLE_TENANT_ID_PREFIX = "aisp:auth:role:tenant_id";
    /** 租户相关 redis key的前缀 */
    String TENANT_MEMBER_PREFIX = "aisp:auth:tenant:member";
    /**
     * Sits under aisp:auth:resource even though it is listed with the tenant keys; the value, not
     * its place in this file, decides the namespace.
     */
    String RESOURCE_TYPE_PREFIX = "aisp:auth:resource:type";
    /**
     * Shares the aisp:auth:tenant namespace and the colon-free ending with TENANT_MEMBER_PREFIX.
     */
    String TENANT_INFO_PREFIX = "aisp:auth:tenant:info";
    /**
     * 最大权限
     */
    String ALL_PERMISSIONS = "*.*.*";

    /** 接入相关 */
    /** 边 sso认证相关*/
    /** 云中心 refreshToken 对 accessToken 映射 */
    String ACCESS_TO_REFRESH_TOKEN = "aisp:cloud:access_to_refresh:";
    /** 接入类型为 外部 且 状态为已开通的 service */
    String RUNNING_EXTERNAL_SERVICE = "aisp:cloud:running_external_service";

    /** 接入服务向kafka发送/接收消息 使用的topic */
    String EXTERNAL_SERVICE_MESSAGE = "aisp:cloud:external_service_message";

    /** 租户前缀，算法前缀，设备id*/
    String TENANT_PROJECT_DEVICE = "aisp:cloud:tenant:project:device";
    /** 设备id，租户前缀，项目前缀  */
    String DEVICE_TENANT_PROJECT = "aisp:cloud:device:tenant:project";

    /** mdm token */
    String MDM_NTMFS_TOKEN = "aisp:cloud:mdm:ntmfs:token";
    /** mdm file url */
    String MDM_NTMFS_FILE_URL = "aisp:cloud:mdm:ntmfs:file:url";

    /** 告警规则 算法(域)级 */
    String ALARM_RULE_OF_ABILITY = "aisp:cloud:alarm:rule:ability";
    /** 告警规则 任务级别 */
    String ALARM_RULE_OF_TASK = "aisp:cloud:alarm:rule:task";
    /** 间隔告警 */
    String VALID_ALARM_IGNORE_RULE = "aisp:cloud:alarm:ignore:rule:valid:";
    /** 忽略告警结果 id集合*/
    String ALARM_IGNORE_MISIDENTIFY_DETAIL = "aisp:cloud:alarm:ignore:misidentify:detail";
    /** 告警规则范围内告警次数统计前缀 */
    String ALARM_RULE_COUNT = "aisp:cloud:alarm:rule:count:";

    /** 心跳过期时间 默认过期时间， 秒为单位*/
    String DEFAULT_HEART_BEAT_EXPIRE = "90";
    /** 离线文件上传用bucket */
    String OFFLINE_BUCKETNAME = "offlinebucket";

    /**
     * JWT 头信息前缀
     */
    String Bearer_HEADER = "Bearer ";
    /**
     * offline模型
     */
    String ALGORITH_OFFLINE = "ALGORITH_OFFLINE";
    /**
     * 获取当前用户授权的区域
     */
    String CURRENT_USER_AREA_CACHE_KEY = "current_user_area_cache_key_";
    /**
     * 获取当前用户授权的区域树
     */
    String CURRENT_USER_AREA_TREE_CACHE_KEY = "current_user_area_tree_cache_key_";
    /**
     * 获取当前用户授权的区域列表（未组成树）
     */
    String CURRENT_USER_AREA_LIST_CACHE_KEY = "current_user_area_list_cache_key_";
    /**
     * 算法项目下发指令信息的缓存key
     */
    String COMMAND_PREFIX = "command_prefix_{0}_{1}";
    /**
     * 云连接的边服务中项目id缓存key
     */
    String EDGE_SERVER_PROJECT_PREFIX = "edge_server_project_prefix_{0}";
    /**
     * 边服务连接的云服务中项目id缓存key
     */
    String PROJECT_EDGE_SERVER_PREFIX = "project_edge_server_prefix_{0}";
    /**
     * 全部边服务缓存key
     */
    String EDGE_SERVER_GET_ALL = "edge_server_get_all";
    /**
     * 全部已连接边服务缓存key
     */
    String EDGE_SERVER_GET_ALL_CONNECTED = "edge_server_get_all_connected";
    /**
     * 根据code获取redis缓存
     */
    String AISP_CFG_PARAMS_GET_BY_CODE = "aisp_cfg_params_get_by_code_";
    /**
     * 公共接口power字段缓存key
     */
    String OPEN_INTERFACE_STATUS = "open_interface_status_";

    /** 服务端指令信息类型 Begin */
    /*输出端获取链接指令类型标识*/
    String COMMAND_TYPE_EDGE_SERVER_ACCESS = "edge_server_access";
    /*边服务断开连接*/
    String COMMAND_TYPE_EDGE_SERVER_DISCONNECTED = "edge_server_disconnected";
    /*离线模型任务指令类型: 进度汇报*/
    String COMMAND_TYPE_RESULT = "task_result_handle";
    /*离线模型任务指令类型：算法设备新增*/
    String COMMAND_TYPE_DEVICE_INSERT = "device_insert";
    /*离线模型任务指令类型：算法设备修改*/
    String COMMAND_TYPE_DEVICE_UPDATE = "device_update";
    /*离线模型任务指令类型：算法设备删除*/
    String COMMAND_TYPE_DEVICE_DELETE = "device_delete";
    /*离线模型任务指令类型：离线任务终止*/
    String COMMAND_TYPE_TASK_DELETE = "task_delete";
    /*离线模型任务指令类型：离线任务暂停*/
    String COMMAND_TYPE_TASK_PAUSE = "task_pause";
    /*离线模型任务指令类型：离线任务创建*/
    String COMMAND_TYPE_TASK_CREATE = "task_create";
    /*离线模型任务指令类型：离线任务模型更新*/
    String COMMAND_TYPE_TASK_MODEL_UPDATE = "task_model_update";
    /*离线模型任务指令类型：离线任务执行*/
    String COMMAND_TYPE_TASK_EXECUTE = "task_execute";
    /*实时模型状态*/
    String COMMAND_TYPE_MODEL_STATUS = "model_status";
    /*实时模型下发*/
    String COMMAND_TYPE_MODEL_ISSUE = "model_issue";
    /*实时模型通知边服务增加新模型*/
    String COMMAND_TYPE_MODEL_ADD_NEW = "model_add_new";
    /*实时模型更新*/
    String COMMAND_TYPE_MODEL_UPDATE = "model_update";
    /*相关人员删除指令类型*/
    String COMMAND_TYPE_PERSON_DELETE = "person_delete";
    /*相关人员更新指令类型*/
    String COMMAND_TYPE_PERSON_UPDATE = "person_update";
    /*相关人员增加指令类型*/
    String COMMAND_TYPE_PERSON_INSERT = "person_insert";
    /*相关人员批量增加指令类型*/
    String COMMAND_TYPE_PERSON_BATCH_INSERT = "person_batch_insert";
    //场景布局信息下发类型，添加和修改使用同一类型指令
    String COMMAND_TYPE_SCENE_LAYOUT_ISSUE = "scene_layout_issue";
    //场景布局信息删除类型
    String COMMAND_TYPE_SCENE_LAYOUT_DELETE = "scene_layout_delete";
    /*指定边服务系统升级指令类型*/
    String COMMAND_TYPE_SYSTEM_UPGRADE = "command_type_system_upgrade";
    /*实时模型任务启动*/
    String COMMAND_TYPE_PROJECT_TASK_START = "project_task_start";
    /*实时模型任务停止*/
    String COMMAND_TYPE_PROJECT_TASK_STOP = "project_task_stop";
    /*实时模型任务创建*/
    String COMMAND_TYPE_PROJECT_TASK_CREATE = "project_task_create";
    /*实时模型任务修改*/
    String COMMAND_TYPE_PROJECT_TASK_UPDATE = "project_task_update";
    /**公共接口开启指令*/
    String COMMAND_TYPE_OPEN_INTERFACE_START = "open_interface_start";
    /**公共接口关闭指令*/
    String COMMAND_TYPE_OPEN_INTERFACE_STOP = "open_interface_stop";
    /**公共接口开启视频通道*/
    String COMMAND_TYPE_OPEN_AI_STREAM = "open_ai_stream";
    /**公共接口开启实时告警消息*/
    String COMMAND_TYPE_OPEN_REALTIME_ALARM = "open_realtime_alarm";
    /*服务端指令信息类型 End*/

    /** frpc指令相关 */
    /*心跳:用来保存最后心跳发送时间*/
    String HEART_BEAT_PREFIX = "heart_beat_";
    /*心跳:用来保存最后frpc心跳发送时间*/
    String FRPC_HEART_BEAT_PREFIX = "frpc_heart_beat_";
    /*frpc指令缓存每个算法模型对应的最新实时状态*/
    String FRPC_COMMAND_PREFIX = "frpc_command_prefix_{0}";
    /*下发指令记录状态*/
    String FRPC_COMMAND_IS_SEND_PREFIX = "frpc_command_is_send_prefix_{0}";
    /*frpcid相同时缓存commandid列表*/
    String FRPC_CACHE_COMMANDID_LIST_PREFIX = "frpc_cache_commandid_list_prefix_{0}";
    /*frpc生成唯一的id*/
    String FRPC_UUID = "FRPC_UUID_";
    /* 字典类型id:语音任务的paramtypeid;*/
    String AUDIO_MODEL_TASK_PARAM_ID = "119";
    /*创建隧道指令*/
    String COMMAND_TYPE_FRPC_REMOTE_OPEN = "remote_open";
    /*删除隧道指令*/
    String COMMAND_TYPE_FRPC_REMOTE_CLOSE = "remote_close";


    /** 摄像头相关 */
    /** 根据摄像头的id、FtpUrl 获取frpc响应 */
    String TEST_CAMERA_URL_RESPONSE = "test_camera_url_response_";
    /** 根据摄像头的id、IPAddress 获取frpc响应 */
    String TEST_CAMERA_IP_ADDRESS_RESPONSE = "test_camera_ip_address_response_";

    /** 人员 相关 */
    /** 上传人员时的时间格式*/
    String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * The value holds non-ASCII characters, so the source must be compiled with the encoding it
     * was saved in, for example UTF-8, or the file name comes out garbled.
     */
    String PERSON_DEMO_FILE_NAME = "人员信息模板.xlsx";

    /** 用户登录相关 */
    /** 存放用户名与用户ID的对应关系 */
    String USER_NAME_PREFIX = "user_name";
    /** 存放用户ID与Token的对应关系 */
    String USER_TOKEN_PREFIX = "user_token_";
    /**
     * Ends with an underscore like USER_TOKEN_PREFIX, so an id of 42 gives user_menu_42;
     * USER_NAME_PREFIX has no trailing underscore and would give user_name42.
     */
    String USER_MENU_PREFIX = "user_menu_";

    /** 文件对象存储 内部使用 */
    /** 命名对象最大id */
    String OFFLINE_FOLDER_MAX_ID = "offline_folder_max_id";
    /** 文件处理过后的url */
    String OFFLINE_IMAGE_PROCESSED_URL_PREFIX = "OFFLINE_IMAGE_PROCESSED_URL_PREFIX";
    /** 文件下载链接 */
    String OFFLINE_FILE_URL = "OFFLINE_FILE_URL";
    /** 文件上传前缀 */
    String OFFLINE_FILE_UPLOAD_PATH_PREFIX = "OFFLINE_FILE_UPLOAD_PATH_PREFIX";
    /** 离线资源管理 只允许命名对象管理员操作 */
    String OFFLINE_QUERY_ADMIN = "OFFLINE_QUERY_ADMIN";

    /** 边服务 响应相关 */
    /** 流转推送服务前缀 */
    String EDGE_SERVER_AI_TEMP_STREAM_URL = "EDGE_SERVER_AI_TEMP_STREAM_URL";

    /** 3大插件 指令类型 */
    /** 智能告警 开始 */
    String COMMAND_TYPE_SMART_CAMERA_START = "COMMAND_TYPE_SMART_CAMERA_START";
    /** 智能告警 结束 */
    String COMMAND_TYPE_SMART_CAMERA_STOP = "COMMAND_TYPE_SMART_CAMERA_STOP";

    /** 智能告警定时任务 */
    /* 到期结束的场景识别任务 加上状态 停下来缓存key */
    String MODEL_DISCERN_TASK_PROCESS_KEY = "model_discern_task_process_key_";
    /** 语音视频任务进度过长 过期的任务 加上状态 停下来缓存key */
    String SOUND_VEDIO_TASK_PROCESS_CONTROL = "sound_vedio_task_process_control_";
    /*场景识别最后更新进度缓存key*/
    String MODEL_DISCERN_TASK_PROCESS_INDEX_KEY = "model_discern_task_process_index_key_";

    /** 流转服务连接的clientId */
    String STREAM_MANAGER_CLIENTIDS_LIST = "STREAM_MANAGER_CLIENTIDS_LIST";
    /** 区域编码前缀 */
    String AREA_CODE_PREFIX = "Area_";
    /** 项目编码前缀 */
    String PROJECT_CODE_PREFIX = "Project_";
    /** 租户编码前缀 */
    String TENANT_CODE_PREFIX = "Tenant_";
    /** 角色编码前缀 */
    String ROLE_CODE_PREFIX = "Role_";
}
