/*
 * Grants access only to objects whose owner property, read reflectively and turned into a string,
 * equals the held user id; its authorities are that same id wrapped as a data scope.
 */
package com.fendedex.model.dataauthority.authorizer;

import cn.hutool.core.bean.DynaBean;

import com.fendedex.core.auth.authorization.IAuthorizationResource;
import com.fendedex.core.utils.StrUtils;
import com.fendedex.model.dataauthority.datascope.SimpleDataScope;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.springframework.lang.Nullable;
import org.springframework.util.StringUtils;

/**
 * 判断数据的哪个字段与哪个用户id相等，进行数据权限判断
 */
@RequiredArgsConstructor
public class UserIdDataAuthorizer implements IDataAuthorizer {

    @Getter
    private final String userId;

    @Getter
    private final String field;

    /**
     * 判断数据是否有权限
     */
    @Override
    public boolean hasDataAuthority(@Nullable Object object) {
        if (Objects.isNull(object)) {
            return false;
        }
        // Only names containing an underscore go through StrUtils.toCamelCase; a name without one,
        // such as an already camel-cased property, is used as given.
        String propertyName = getField().contains("_") ? StrUtils.toCamelCase(getField(), false) : getField();
        DynaBean dynaBean = DynaBean.create(object);
        String val = Objects.toString(dynaBean.get(propertyName), null);
        // A null, empty or blank user id denies every object, even one whose property is also null
        // or blank, because StringUtils.hasText is checked before equals.
        return StringUtils.hasText(userId) && userId.equals(val);
    }

    /**
     * 返回用户自身数据权限
     */
    @Override
    public Collection<? extends IAuthorizationResource> getAuthorities() {
        // A new single-element list is built on each call.
        return Collections.singletonList(new SimpleDataScope(userId));
    }
}
