/*
 * Holds the global configuration in a static field shared by the static setters and getters and by
 * the singleton instance, so each of them sees the last value passed to setGlobalConf.
 */
package com.valrevan.ebao.store;

import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.docss.dto.DocSsFilterDTO;

/**
 * 启动时取得的全局配置
 */
public class GlobalConfStore {
    private static final GlobalConfStore instance = new GlobalConfStore();
    private static GlobalConfDTO conf;

    public static GlobalConfStore getInstance() {
        return instance;
    }

    public static void setGlobalConf(GlobalConfDTO dto) {
        conf = dto;
    }

    /** null until LaunchActivity has stored a configuration. */
    public static GlobalConfDTO getGlobalConf() {
        return conf;
    }

    public static GlobalConfDTO getConf() {
        return conf;
    }

    /** 政策法规筛选标签 */
    public DocSsFilterDTO getData15203() {
        // Returns null instead of throwing while no configuration is stored.
        return conf == null ? null : conf.getData15203();
    }
}
