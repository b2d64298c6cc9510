package cn.valrevan.app.request;

/**
 * 请求处理的基类
 */
public class BaseRequest {
}
