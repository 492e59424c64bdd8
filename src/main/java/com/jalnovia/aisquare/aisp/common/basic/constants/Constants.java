/*
 * Collects shared constants: encodings, URL schemes, task, model and data-type codes, separators,
 * command words, cache-key prefixes, folder names and flags. The numeric codes are boxed Integer
 * or Long, so callers compare them with equals; == compares references and fails for separately
 * boxed values outside -128 to 127, such as THOUSAND and SUCCESS_CODE. Several codes share a value
 * (START, ONE and VIDEO are all 1; CHANGING, TWO and IMAGE are all 2), so a stored number alone
 * does not show which group it came from.
 */
package com.jalnovia.aisquare.aisp.common.basic.constants;

/**
 * 系统常量
 */

public class Constants {
    /**
     * 编码格式
     */
    public static final String UTF8 = "UTF-8";
    /**
     * 编码格式
     */
    public static final String GBK = "GBK";

    /**
     * 离线任务模型任务超时时间
     */
    public static final String EDGE_MODEL_WAIT = "5";

    public static final String HTTP = "http://";

    public static final String HTTPS = "https://";

    /**
     * menuRootId
     */
    public static final Long MENU_ROOT_ID = 0L;
    /**
     * Arithmetic unboxes it, so 5 * THOUSAND is 5000.
     */
    public static final Integer THOUSAND = 1000;
    /**
     *  START: 任务启动，任务类型
     *  STOP: 任务停止
     *  DELETE：任务删除
     *  CHANGING：变更
     *  FAILED：失败
     */
    public static final Integer START = 1;

    public static final Integer ZERO = 0;

    /**
     * String twin of ZERO; ZERO_STRING.equals(ZERO) is false because a String never equals an
     * Integer, so use the form that matches the field's type.
     */
    public static final String ZERO_STRING = "0";

    public static final Integer ONE = 1;

    /**
     * Long twin of ONE; ONE_LONG.equals(ONE) is false because Long.equals accepts only a Long.
     */
    public static final Long ONE_LONG = 1L;

    public static final String ONE_STRING = "1";


    public static final Integer TWO = 2;

    /**
     * Task status codes are STOP 0, START 1, DELETE -1, CHANGING 2 and FAILED 3, which overlap
     * ZERO, ONE and TWO in value.
     */
    public static final Integer STOP = 0;

    public static final Integer DELETE = -1;

    public static final Integer CHANGING = 2;

    public static final Integer FAILED = 3;

    /**
     *  服务模型历史版本：
     *    CURRENT：当前版本
     *    OBSOLETE： 历史版本
     */
    public static final Integer CURRENT = 1;
    public static final Integer OBSOLETE = 0;

    /**
     *  离线模型输入数据类型：
     *  0：模型
     *  1.视频
     *  2.图片
     *  3.音频
     *  4.Xls
     */
    public static final Integer VIDEO = 1;
    /**
     * Of the input types listed above, only VIDEO and IMAGE are declared here; 0, 3 and 4 appear
     * further down as MODEL_VIDEO_TYPE, VOICE and XLS.
     */
    public static final Integer IMAGE = 2;

    /**
     *  离线模型创建：0
     *  离线模型暂停：1
     *  离线模型执行：2
     *  离线模型完成：3
     *  离线模型取消：4
     */
    public static final String EDGE_MODEL_CREATING = "0";
    /**
     * Offline model states are strings, so they are compared with equals; EDGE_MODEL_STOP has the
     * same text as ONE_STRING.
     */
    public static final String EDGE_MODEL_STOP = "1";
    public static final String EDGE_MODEL_EXECUTE = "2";
    public static final String EDGE_MODEL_FINISH = "3";
    public static final String EDGE_MODEL_CANCEL = "4";


    /**
     * Regex-escaped dot for String.split: "a.b".split(".") returns an empty array because an
     * unescaped dot matches every character, while "a.b".split(POINT) returns [a, b].
     */
    public static final String POINT = "\\.";
    /**
     * Literal dot for concatenation or indexOf, where no regex escaping applies.
     */
    public static final String SINGLE_POINT = ".";


    public static final String UNDERLINE = "_";

    public static final String COMMA = ",";


    /**
     * Lowercase command words, separate from the Integer START and STOP codes.
     */
    public static final String MODEL_START ="start";

    public static final String MODEL_STOP ="stop";

    public static final String MODEL_DEL ="del";

    public static final String MODEL_FAILED ="failed";

    /**
     * A model id of 12 gives the key model_12.
     */
    public static final String MODEL_STATUS_CACHE_PREFIX = "model_";
    /**
     * 成功码值
     */
    public static final Integer SUCCESS_CODE = 200;

    /**
     * 客户端类型为边端
     */
    public static final String EDGE_SERVER = "edge_server";
    /**
     * 客户端类型为云端
     */
    public static final String CLOUD_SERVER = "cloud_server";

    /**
     * 陌生人的模型TOPIC  需要动态下发的topic
     */
    public static final String STRANGER_MODEL_TOPIC = "m0001";

    /**
     * 音频的模型TOPIC  需要动态下发的topic
     */
    public static final String AUDIO_MODEL_TOPIC = "audio";

    /**
     * 手机的模型TOPIC
     */
    public static final String PHONE_MODEL_TOPIC = "phone";

    /**
     * 摄像头模型运行时，陌生人的模型TASK_param
     */
    public static final String STRANGER_MODEL_TASK_PARAM = "Unknow";
    /**
     * 本地离线数据源
     */
    public static final Integer LOCAL_DATASOURCE_TYPE = 1;
    /**
     * 模型视频流
     */
    public static final Integer MODEL_VIDEO_TYPE = 0;
    /**
     * 音频数据类型:3
     */
    public static final Integer VOICE = 3;
    /**
     * xls数据类型:4
     */
    public static final Integer XLS = 4;

    /**
     * 设备的心跳时间上次值 Prefix
     */
    public static final String DEVICE_HEARTBEAT_LAST_PREFIX = "device_heartbeat_last_";

    /**
     * 设备的心跳时间当前值 Prefix
     */
    public static final String DEVICE_HEARTBEAT_CURRENT_PREFIX = "device_heartbeat_current_";

    /**
     * 设备的心跳时间当前值 当前智能告警流转心跳时间
     */
    public static final String DEVICE_ENGINE_HEARTBEAT_CURRENT_PREFIX = "device_engine_heartbeat_current_";

    /**
     * 设备的心跳时间当前值 stream
     */
    public static final String STREAM_HEARTBEAT_CURRENT_PREFIX = "stream_heartbeat_current_";

    /**
     * 流转服务绑定的原始输入流
     */
    public static final String STREAM_RAW_CAMERA_PREFIX = "stream_raw_camera_prefix_";

    /**
     * 流转服务 AI 结果输出
     * 绑定项目id
     */
    public static final String STREAM_AI_TASK_PREFIX = "stream_ai_task_prefix_";

    /**
     * 输入的ftp连接类型
     */
    public static final Integer FTP_TYPE = 0;
    public static final Integer SFTP_type = 1;


    //停止场景任务缓存key
    public static final String SCHEDULE_STOP_SCENE_TASK_PREFIX = "SCHEDULE_STOP_SCENE_TASK_";
    //启动场景任务缓存key
    public static final String SCHEDULE_START_SCENE_TASK_PREFIX = "SCHEDULE_START_SCENE_TASK_";

    /**
     * 告警忽略时间段缓存key
     */
    public static final String ALARM_RESULT_IGNORE_TIME_PERIOD = "ALARM_RESULT_IGNORE_TIME_PERIOD";

    /** 智能告警 各个模块的访问模块标识 */
    //流转服务的socket 服务
    public static final String APP_RAW = "raw";
    //流转服务的对输出端规则
    public static final String APP_AI = "ai";
    //流转服务的录屏服务
    public static final String APP_VIDEO = "video";
    //流转服务的视频流直连
    public static final String APP_RTP = "rtp";


    /** 流转端 路由前缀 */
    public static final String STEAMING_SERVER_PATH_PREFIX = "/aisp-cloud/steaming-server/";

    /** 字典表中的 任意两个告警之间的最小间隔时间 值信息标识 */
    public static final String MINI_INTERVAL_BETWEEN_TWO_ALARM_DIC_KEY = "MINI_INTERVAL_BETWEEN_TWO_ALARM";

    /** 字典表中的 联网告警节约使用的最大告警数目 值信息标识 */
    public static final String MAX_REDUCE_COUNT_OF_ALARM = "MAX_REDUCE_COUNT_OF_ALARM";

    /** 字符串强切割 分隔符 */
    public static final String STRONG_SPLIT_SEPARATOR = "_--_";

    /**
     * String flag compared with equals; its text "1" matches ONE_STRING and ALARM_PREVIEW_FLAG.
     */
    public static final String IS_CENTER_CLOUD = "1";

    /** 告警范围标识 */
    public static final String ALARM_PREVIEW_FLAG = "1";
    /** 接近告警范围标识 */
    public static final String ALARM_PREVIEW_PROX_FLAG = "2";

    /** 已注册到中心云 的设备 标识 自定义 */
    public static final String AISP_DEVICE_REGISTER_STATUS = "AISP_DEVICE_REGISTER_STATUS_";

    /** AISP项目包前缀 */
    public static final String AISP_PACKAGE_PREFIX = "com.jalnovia.aisquare.aisp";
    /** AISP字符串 */
    public static final String AISP = "aisp";
    /** 告警图片保存目录 */
    public static final String ALARM_IMAGE_FOLDER_NAME = "alarm";
    /** 告警录像保存目录 */
    public static final String ALARM_VIDEO_FOLDER_NAME = "record";
    /** 抓图保存目录 */
    public static final String ALARM_RAW_FOLDER_NAME = "raw";

}
