package com.fendedex.model.dataauthority.datascope;

import java.util.Collection;

import org.springframework.lang.Nullable;

/**
 * 数据范围服务接口
 */
public interface IDataScopeService {

    /**
     * 根据字段获取该字段相关的数据范围
     */
    @Nullable
    Collection<? extends IDataScopeModel> getDataScopes(String field);

}
