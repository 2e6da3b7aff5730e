/*
 * Decides access to an object by reading one configured property reflectively, turning its value
 * into a string and checking whether any held authority has that exact resource name.
 */
package com.fendedex.model.dataauthority.authorizer;

import cn.hutool.core.bean.DynaBean;

import com.fendedex.core.auth.authorization.IAuthorizationResource;
import com.fendedex.core.utils.StrUtils;

import java.util.Collection;
import java.util.Objects;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * 判断数据的哪个字段与权限中哪些数据值是匹配的，进行数据权限判断
 */
@Getter
@RequiredArgsConstructor
public class DataScopeAuthorizer implements IDataAuthorizer {

    private final String field;

    @NonNull
    private final Collection<? extends IAuthorizationResource> authorities;


    /**
     * 判断数据是否有权限
     */
    @Override
    public boolean hasDataAuthority(@Nullable Object object) {
        // Null data is denied before DynaBean.create is reached.
        if (Objects.isNull(object)) {
            return false;
        }
        // The field name is passed through StrUtils.toCamelCase to get the property name that is
        // read.
        DynaBean dynaBean = DynaBean.create(object);
        String val = Objects.toString(dynaBean.get(StrUtils.toCamelCase(getField(), false)), null);
        // A null property value gives a null val, which no String equals call matches, so the
        // object is denied; an empty authority collection also denies everything.
        return getAuthorities().stream().anyMatch(d -> d.getResourceName().equals(val));
    }
}
