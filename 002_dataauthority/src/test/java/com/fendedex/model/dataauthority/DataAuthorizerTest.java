/*
 * Checks each data authorizer against a two-field bean: a user-id authorizer, a scope authorizer
 * over department codes, the allow-all and deny-all factories, and a factory named by the bean's
 * DataAuthority annotation.
 */
package com.fendedex.model.dataauthority;

import com.fendedex.core.auth.authorization.IAuthorizationResource;
import com.fendedex.model.dataauthority.authorizer.DataScopeAuthorizer;
import com.fendedex.model.dataauthority.authorizer.IDataAuthorizer;
import com.fendedex.model.dataauthority.authorizer.UserIdDataAuthorizer;
import com.fendedex.model.dataauthority.datascope.SimpleDataScope;
import com.fendedex.model.dataauthority.factory.AllowAllAuthorizerFactory;
import com.fendedex.model.dataauthority.factory.DenyAllAuthorizerFactory;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataAuthorizerTest {

    /**
     * 测试用数据
     */
    @Data
    @AllArgsConstructor
    @DataAuthority(field = "dept_code", factory = DenyAllAuthorizerFactory.class)
    public static class Bean {
        /**
         * The annotation on Bean names the field dept_code and the deny-all factory, which the
         * last test reads back.
         */
        private String userId;
        private String deptCode;
    }

    @Test
    void userIdAuthorizerAllowsOnlyTheUsersOwnData() {
        var authorizer = new UserIdDataAuthorizer("u1", "user_id");
        assertTrue(authorizer.hasDataAuthority(new Bean("u1", "d1")));
        // The field is found whether it is given in underscore form or as the Java field name
        // userId.
        assertTrue(new UserIdDataAuthorizer("u1", "userId").hasDataAuthority(new Bean("u1", "d1")));
        assertFalse(authorizer.hasDataAuthority(new Bean("u2", "d1")));
        assertFalse(authorizer.hasDataAuthority(new Bean(null, "d1")));
        assertFalse(authorizer.hasDataAuthority(null));
        // A missing id, a null object and an empty user id are all denied, even when the data's id
        // is also empty.
        assertFalse(new UserIdDataAuthorizer("", "user_id").hasDataAuthority(new Bean("", "d1")));
        // The authorities expose the user id as one resource named u1.
        assertEquals(List.of("u1"), authorizer.getAuthorities().stream().map(IAuthorizationResource::getResourceName).toList());
    }

    @Test
    void dataScopeAuthorizerAllowsDataInItsScopes() {
        var authorizer = new DataScopeAuthorizer("dept_code", List.of(new SimpleDataScope("d1"), new SimpleDataScope("d2")));
        assertTrue(authorizer.hasDataAuthority(new Bean("u1", "d2")));
        assertFalse(authorizer.hasDataAuthority(new Bean("u1", "d3")));
        assertFalse(authorizer.hasDataAuthority(new Bean("u1", null)));
        assertFalse(authorizer.hasDataAuthority(null));
        // d2 lies in the scopes d1 and d2 and passes; d3, a null code, a null object and an empty
        // scope list are all denied.
        assertFalse(new DataScopeAuthorizer("dept_code", List.of()).hasDataAuthority(new Bean("u1", "d1")));
    }

    @Test
    void allowAllAndDenyAllFactoriesIgnoreTheData() {
        assertTrue(new AllowAllAuthorizerFactory().getDataAuthorizer("dept_code").hasDataAuthority(new Bean("u1", "d1")));
        // Both factories ignore the field they are given and the data being checked.
        assertFalse(new DenyAllAuthorizerFactory().getDataAuthorizer("user_id").hasDataAuthority(new Bean("u1", "d1")));
    }

    @Test
    void annotationNamesTheFactoryForItsField() throws Exception {
        DataAuthority annotation = Bean.class.getAnnotation(DataAuthority.class);
        // Instantiates the annotated factory through its no-arg constructor and asks it for an
        // authorizer on the annotated field.
        IDataAuthorizer authorizer = annotation.factory().getDeclaredConstructor().newInstance().getDataAuthorizer(annotation.field());
        assertFalse(authorizer.hasDataAuthority(new Bean("u1", "d1")));
    }
}
