package com.fendedex.model.dataauthority.datascope;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 一个简单的数据范围实体类，通过构造函数传入数据范围字符串
 */
@Data
@AllArgsConstructor
public class SimpleDataScope implements IDataScopeModel {

    /**
     * 数据范围名称
     */
    private String dataScopeName;
}
