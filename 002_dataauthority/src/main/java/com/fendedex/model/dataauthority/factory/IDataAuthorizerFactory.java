package com.fendedex.model.dataauthority.factory;

import com.fendedex.model.dataauthority.authorizer.IDataAuthorizer;

import org.springframework.lang.Nullable;

/**
 * 数据权限控制器工厂的基接口
 */
public interface IDataAuthorizerFactory {

    /**
     * 根据 field 获取数据权限控制器
     */
    @Nullable
    IDataAuthorizer getDataAuthorizer(String field);
}
