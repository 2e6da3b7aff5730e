package com.fendedex.model.dataauthority;

import com.fendedex.model.dataauthority.factory.IDataAuthorizerFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据权限注解，有这个注解的数据类型代表其本身受数据权限影响
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DataAuthority {

    /**
     * 影响数据的字段
     */
    String field();

    /**
     * 根据 field 获取数据权限控制器的工厂
     */
    Class<? extends IDataAuthorizerFactory> factory();
}
