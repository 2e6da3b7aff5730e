package com.fendedex.model.dataauthority.authorizer;

import com.fendedex.core.auth.authorization.IAuthorizationResource;

import java.util.Collection;

import org.springframework.lang.Nullable;

/**
 * 数据权限控制器
 */
public interface IDataAuthorizer {

    /**
     * 判断数据是否有权限
     */
    boolean hasDataAuthority(@Nullable Object object);

    /**
     * 获取数据权限
     */
    Collection<? extends IAuthorizationResource> getAuthorities();
}
