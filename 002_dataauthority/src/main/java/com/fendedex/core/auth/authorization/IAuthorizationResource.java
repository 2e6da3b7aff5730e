package com.fendedex.core.auth.authorization;

/**
 * 授权资源
 */
public interface IAuthorizationResource {

    /**
     * 获取资源名称
     */
    String getResourceName();
}
