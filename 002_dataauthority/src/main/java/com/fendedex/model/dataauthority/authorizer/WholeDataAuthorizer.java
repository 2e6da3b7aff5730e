/*
 * Gives every object, null included, the one fixed answer chosen at construction, so it can act as
 * allow-all or deny-all. It reports no authority resources, since that answer depends on none.
 */
package com.fendedex.model.dataauthority.authorizer;

import com.fendedex.core.auth.authorization.IAuthorizationResource;

import java.util.Collection;
import java.util.Collections;

import lombok.RequiredArgsConstructor;

import org.springframework.lang.Nullable;

/**
 * 对全部数据给出同一判断的数据权限控制器
 */
@RequiredArgsConstructor
public class WholeDataAuthorizer implements IDataAuthorizer {

    private final boolean allowed;

    /**
     * 判断数据是否有权限
     */
    @Override
    public boolean hasDataAuthority(@Nullable Object object) {
        return allowed;
    }

    /**
     * 全部数据的判断不依赖权限
     */
    @Override
    public Collection<? extends IAuthorizationResource> getAuthorities() {
        return Collections.emptyList();
    }
}
