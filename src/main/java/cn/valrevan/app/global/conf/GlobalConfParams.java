/*
 * Builds the global configuration request: trade code 1101 whose body is "{}", because AdRequest
 * turns a null body into "{}".
 */
package cn.valrevan.app.global.conf;

import cn.valrevan.app.params.AdRequest;

/**
 * 全局配置请求参数（交易 1101，无请求体）
 */
public class GlobalConfParams {

    public static AdRequest build() {
        return new AdRequest("1101");
    }
}
