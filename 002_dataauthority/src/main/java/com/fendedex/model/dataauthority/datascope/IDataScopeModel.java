/*
 * Lets a data scope entity stand in as an authorization resource by reporting its data scope name
 * as the resource name that DataScopeAuthorizer compares.
 */
package com.fendedex.model.dataauthority.datascope;

import com.fendedex.core.auth.authorization.IAuthorizationResource;

/**
 * 数据范围对象模型接口，代表数据范围实体类实现该接口
 */
public interface IDataScopeModel extends IAuthorizationResource {

    /**
     * 获取数据范围的值
     */
    String getDataScopeName();

    /**
     * 获取数据范围的值
     */
    @Override
    default String getResourceName() {
        return this.getDataScopeName();
    }
}
