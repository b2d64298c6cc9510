/*
 * A base type that makes local entities Serializable, with a fixed serialVersionUID of 1.
 */
package com.valrevan.ebao.model;

import java.io.Serializable;

/**
 * 本地实体的基类
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
