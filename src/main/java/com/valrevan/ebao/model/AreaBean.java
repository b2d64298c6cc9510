// regn.txt: [{"code":"230000","name":"黑龙江省","children":[{"code":"230200","name":"齐齐哈尔市","children":[{"code":"230202","name":"龙沙区"}]}]}]
package com.valrevan.ebao.model;

import java.util.List;

/**
 * 省、市、区县的一级：代码、名称与下一级（区县的 children 为空）。
 * 读入前会去掉全部空白，所以名称中不能有空格。
 */
public class AreaBean {
    /**
     * Code and name of this level, e.g. 230202 and 龙沙区 for the district in the sample.
     */
    private String code;
    private String name;
    /**
     * The sample's district entry has no children key, so this can be null on a leaf; check before
     * iterating.
     */
    private List<AreaBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AreaBean> getChildren() {
        return children;
    }
}
