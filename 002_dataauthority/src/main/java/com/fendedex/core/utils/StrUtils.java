/*
 * Converts underscore names to camel case with Hutool, then optionally capitalises the first
 * letter, e.g. user_id to UserId.
 */
package com.fendedex.core.utils;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具类
 */
public class StrUtils {

    /**
     * 下划线命名转为驼峰命名，upperFirst 决定首字母是否大写
     */
    public static String toCamelCase(String str, boolean upperFirst) {
        String camel = StrUtil.toCamelCase(str);
        return upperFirst ? StrUtil.upperFirst(camel) : camel;
    }
}
