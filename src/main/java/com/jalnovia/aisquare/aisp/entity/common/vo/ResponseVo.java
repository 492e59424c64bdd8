/*
 * Generic response wrapper holding a status code, a payload and a message, plus static factories
 * for success and failure results. The nested Status enum pairs each code with Chinese and English
 * text. The factories copy a constant's code and Chinese text into the wrapper. getEnValueByCode
 * maps a raw code back to English. isSuccess compares the stored code with 200 and is hidden from
 * JSON output.
 */
package com.jalnovia.aisquare.aisp.entity.common.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies getters, setters, equals, hashCode, toString, a builder and both constructors;
 * the failure factories use the no-argument constructor.
 */
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class ResponseVo<T> {

    /**
     * 状态值
     */
    private Integer status ;

    /**
     * 数据
     */
    private T data ;

    /**
     * 返回信息
     */
    private String message ;

    /**
     * Success with no data: status 200 and the Chinese text from Status.SUCCESS.value(), not the
     * English enValue.
     */
    public static ResponseVo builderSuccess(){
        return ResponseVo.builder().status(Status.SUCCESS.code()).message(Status.SUCCESS.value()).build() ;
    }

    /**
     * Same as builderSuccess() but carries data; the raw return type leaves the caller with an
     * unchecked ResponseVo whatever the data type.
     */
    public static ResponseVo builderSuccess(Object data){
        return ResponseVo.builder().data(data).status(Status.SUCCESS.code()).message(Status.SUCCESS.value()).build() ;
    }

    /**
     * Copies code and Chinese text from the given constant and leaves data null;
     * Status.TASK_NOT_FOUND, for example, gives status 940.
     */
    public static ResponseVo builderFailed(Status status){
        ResponseVo responseVo = new ResponseVo() ;
        responseVo.setStatus(status.code());
        responseVo.setMessage(status.value());
        return responseVo ;
    }

    /**
     * Free-text failure with the generic code: builderFailed("x") yields status 900 and message
     * "x".
     */
    public static ResponseVo builderFailed(String message) {
        ResponseVo responseVo = new ResponseVo();
        responseVo.setStatus(Status.FAILED.code());
        responseVo.setMessage(message);
        return responseVo;
    }

    /**
     * The caller may pass any code, including one absent from Status, for which getEnValueByCode
     * returns null.
     */
    public static ResponseVo builderFailed(int status,String message) {
        ResponseVo responseVo = new ResponseVo();
        responseVo.setStatus(status);
        responseVo.setMessage(message);
        return responseVo;
    }

    /**
     * Both the Jackson and fastjson annotations are needed so that neither library emits this
     * getter as a success property. Status must be set, since a null status throws
     * NullPointerException. equals compares values, so a stored 200 matches even though boxed
     * Integers above 127 are distinct objects.
     */
    @JsonIgnore
    @JSONField(serialize=false)
    // 忽略json序列化
    public boolean isSuccess(){
        return this.getStatus().equals(Status.SUCCESS.code());
    }

    /**
     * Codes are neither contiguous nor sorted (955 is declared before 954), and English texts
     * repeat, since 905 and 906 both read "No permissions", so enValue alone cannot identify a
     * constant.
     */
    public enum Status{
        SUCCESS(200, "成功", "Succeed"),
        CONFIRM(201, "请确认", "Confirm"),
        NORMAL(209, "正常", "Normal"),
        FAILED(900, "失败", "Failed"),
        NAME_EXISTS(901, "名称已存在", "Name already exists"),
        UUID_EXISTS(902, "uuid已存在", "uuid already exists"),
        OVER_100(903, "超过100", "Over 100"),
        OVER_COMPUTING_POWER(904, "算力达到上限", "Over computing power"),
        NO_DEVICE_PERMISSIONS(905, "无设备权限", "No permissions"),
        NO_OPERATION_PERMISSIONS(906, "无操作权限", "No permissions"),
        RESOURCE_EMPTY(907, "角色资源为空", "Resource of role is empty"),
        TENANT_NOT_EXIST(908, "租户不存在", "Tenant not exist"),
        TENANT_ADMINISTRATOR_EMPTY(909, "租户管理员不能为空", "Tenant administrator is empty"),
        RESOURCE_CODE_EXISTS(910, "同级资源编号不能重复", "Resource code already exists"),
        ROLE_NOT_EXIST(911, "角色不存在或失效", "Role not exist"),
        ROLE_NOT_ASSOCIATED_USERS(912, "角色无关联用户", "Role has no associated users"),
        USERNAME_NUL(913, "用户名不能为空", "Username is null"),
        PASSWORD_NULL(914, "用户密码不能为空", "Password is null"),
        ACCOUNT_NULL(915, "用户账户不能为空", "Account is null"),
        OVER_20(916, "账号长度不能大于20", "Len of Account over 20"),
        ACCOUNT_FORM(917, "账号需为数字字母及_.@字符组成", "Account must be in the form of numbers letters and @._"),
        ACCOUNT_EXISTS(918, "用户账户已存在", "Account already exists"),
        ACCOUNT_NOT_EXIST(919, "用户不存在", "Account does not exist."),
        PASSWORD_ERROR(920, "密码错误", "Incorrect password"),
        MODEL_FILES_NOT_UPLOADED(921, "未上传算法相关模型文件", "Algorithm related model files not uploaded"),
        REPEAT_OPERATION(922, "请勿重复操作", "Repeat operation"),
        OBJ_NULL(923, "该操作对象为空", "Object is null"),
        ALGORITHM_NULL(924, "算法信息为空", "Algorithm is null"),
        DATASOURCE_NULL(925, "数据源信息", "Datasource is null"),
        ENGINE_NOT_RUN(926, "无正在运行的引擎", "Engine not run"),
        DEVICE_NOT_READY(927, "设备未就绪，请稍后配置", "The device is not ready, please configure it later"),
        PROHIBIT_OPERATION(928, "已关联任务，不可执行该操作", "No operations for associated tasks"),
        DUPLICATE_CREATION(929, "相同场景下摄像头和能力已创建任务，不可重复创建", "Tasks cannot be created repeatedly using the same ability and camera"),
        OVER_TASK_MAX(930, "任务数达到上限", "Reach task max num"),
        IP_NOT_SAME_SEG(931, "ip不能同一网段", "IP do not same seg"),
        OLD_PASSWORD_ERROR(932, "原始密码错误", "Old password error"),
        PARAMS_ERROR(400, "参数异常", "Params error"),
        INVALID_TOKEN(401, "无效的token信息", "Invalid token"),
        RTSP_ERROR_OTHER(934, "其它错误，请检查", "Other error"),
        RTSP_ERROR_RTSP(935, "打开流地址失败", "Failed to open stream address"),
        RTSP_ERROR_PIC(936, "视频流解析图片失败", "Video stream parsing image failed"),
        RTSP_ERROR_CODE(937, "视频流编码错误", "Video stream decoding error"),
        CAMERA_REPEAT(938, "摄像头名称重复", "The camera name already exists."),
        NOT_IN_EXECUTION_CYCLE(939, "未在执行周期", "Not within the execution cycle"),
        TASK_NOT_FOUND(940, "任务不存在", "Task not found"),
        ALGORITHM_UNLOAD(941, "算法未加载", "Algorithm unload"),
        MODEL_FILE_NOT_UPLOADED(942, "算法模型文件还未上传完成", "The model file has not been fully uploaded yet"),
        ALGORITHM_IS_REFFER_ABILITY(943, "算法已经关联到能力，请先删除对应的能力信息", "The algorithm has been associated with the ability; please remove ability  first."),
        MODEL_FILE_UNZIP(944, "算法模型文件未解压", "The model file is unzip"),
        ADMINROLE_UPDATE_ERR(946, "租户/项目管理员角色，请在租/项目管理页面修改", "For Admin roles, edit on Tenant/Project Management page."),
        VIDEO_URL_ERROR(947, "摄像头地址异常", "Video url error"),
        AI_STREAM_URL_ERROR(948, "AI流地址异常", "AI streaming url error"),
        PERSON_NOT_EXIST(951, "人员信息不存在", "Person does not exist"),
        PERSON_NAME_NULL(952, "人员姓名不能为空", "Person name is null"),
        CAN_NOT_REVOKE_ABILITY(953, "已经应用在任务中的能力不能回收", "Abilities that have already been applied to tasks cannot be reclaimed."),
        CAN_NOT_REVOKE_ABILITY_HAVE_REFER_COMPOSITE(955, "不能回收当前能力，当前能力作为子能力关联了复合能力", "The current capability cannot be removed because it is associated as a sub-capability of a composite capability."),
        PERSON_FACE_NULL(954, "人脸照片不能为空", "Face photo is null");

        Status(final Integer code, final String value, final String enValue) {
            this.code = code;
            this.value = value;
            this.enValue = enValue;
        }

        /**
         * The code is a boxed Integer, so comparisons must use equals rather than ==.
         */
        private final Integer code;

        /**
         * Holds the Chinese text; the factory methods above put this one into message.
         */
        private final String value;


        public Integer code() {
            return this.code;
        }

        public String value() {
            return this.value;
        }

        /**
         * Holds the English text, read through enValue() or getEnValueByCode.
         */
        private final String enValue;

        public String enValue() {
            return enValue;
        }

        /**
         * Scans in declaration order and returns the first match: 401 gives "Invalid token", while
         * 933, any other unknown code or null give null because no constant's code equals them.
         */
        public static String getEnValueByCode(Integer code){
            for(Status item : values()){
                if(item.code().equals(code)){
                    return item.enValue() ;
                }
            }
            return null ;
        }
    }

}
