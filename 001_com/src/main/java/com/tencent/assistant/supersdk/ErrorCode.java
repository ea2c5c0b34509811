/*
 * Shared integer result codes: zero means success, and each failure has its own negative value
 * from -1 to -6.
 */
package com.tencent.assistant.supersdk;

/**
 * 定义公共错误码常量。
 * 
 *
 */
public class ErrorCode {

    public static final int RESULT_SUCCESS = 0;     //成功
    public static final int ERROR_UNKNOWN = -1;     //未定义的错误类型
    public static final int ERROR_NOT_FOUND = -2;   //没有找到对应的资源。
    public static final int ERROR_BAD_REQUEST = -3; //错误的请求参数值
    public static final int ERROR_NO_PERMISSION = -4; //没权限
    /**
     * Sent to JS when a data request's reply is not a success.
     */
    public static final int ERROR_CALLBACK_FAILED = -5;
    public static final int ERROR_INVOKE_FAILED = -6;

}
