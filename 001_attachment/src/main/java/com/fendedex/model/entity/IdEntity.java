package com.fendedex.model.entity;

import java.io.Serializable;

/**
 * 有ID的实体
 */
public interface IdEntity<I extends Serializable> {
    /**
     * 获取ID
     */
    I getId();
}
