/*
 * Returns a WholeDataAuthorizer built with false, the flag value that sets it apart from the
 * factory returning one built with true.
 */
package com.fendedex.model.dataauthority.factory;

import com.fendedex.model.dataauthority.authorizer.IDataAuthorizer;
import com.fendedex.model.dataauthority.authorizer.WholeDataAuthorizer;

import org.springframework.lang.Nullable;

/**
 * "拒绝全部"数据权限控制器工厂
 */
public class DenyAllAuthorizerFactory implements IDataAuthorizerFactory{

    /**
     * 根据 field 获取数据权限控制器
     */
    @Nullable
    @Override
    public IDataAuthorizer getDataAuthorizer(String field) {
        // A new instance is made on each call, and the field argument does not change the result.
        return new WholeDataAuthorizer(false);
    }
}
