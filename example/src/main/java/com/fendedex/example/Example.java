/*
 * Runs three demonstrations in turn as a caller of the library. It exports three rows to an xlsx
 * file, reads the file back once whole and once in pages of two, and prints the results. It then
 * links, replaces, fills and removes attachments for two documents through a service backed by an
 * in-memory map. Finally it builds authorizers, one from the Staff annotation's factory, and
 * prints which staff each one admits.
 */
package com.fendedex.example;

import com.alibaba.excel.annotation.ExcelProperty;
import com.fendedex.model.attachment.IAttachmentListRelatedModel;
import com.fendedex.model.attachment.IAttachmentListRelatedService;
import com.fendedex.model.attachment.IAttachmentModel;
import com.fendedex.model.attachment.IAttachmentService;
import com.fendedex.model.attachment.exporter.ExcelExporter;
import com.fendedex.model.attachment.importer.ExcelImporter;
import com.fendedex.model.dataauthority.DataAuthority;
import com.fendedex.model.dataauthority.authorizer.DataScopeAuthorizer;
import com.fendedex.model.dataauthority.authorizer.IDataAuthorizer;
import com.fendedex.model.dataauthority.authorizer.UserIdDataAuthorizer;
import com.fendedex.model.dataauthority.datascope.IDataScopeService;
import com.fendedex.model.dataauthority.datascope.SimpleDataScope;
import com.fendedex.model.dataauthority.factory.AllowAllAuthorizerFactory;
import com.fendedex.model.dataauthority.factory.DenyAllAuthorizerFactory;
import com.fendedex.model.dataauthority.factory.IDataAuthorizerFactory;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 示例：以调用方的身份使用 Excel 导出导入、附件关联和数据权限
 */
public class Example {

    /**
     * 导出的行
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Row {
        @ExcelProperty("名称")
        private String name;
        @ExcelProperty("数量")
        private Integer count;
    }

    /**
     * 附件
     */
    record Attachment(String id) implements IAttachmentModel {
        /**
         * The record's generated toString makes printed attachment lists read as
         * Attachment[id=a1].
         */
        @Override
        public String getId() {
            return id;
        }
    }

    /**
     * 有附件的文档
     */
    @Data
    @AllArgsConstructor
    public static class Doc implements IAttachmentListRelatedModel<Long> {
        private Long id;
        private List<? extends IAttachmentModel> attachmentList;
    }

    /**
     * 调用方的附件服务，关联存在内存中
     */
    static class MapAttachmentService implements IAttachmentService {
        /**
         * Keys are the object type and id joined with no separator, so doc and 1L give doc1.
         */
        private final Map<String, List<String>> relations = new HashMap<>();

        @Override
        public <I extends Serializable> List<? extends IAttachmentModel> getAttachmentsByObject(String objectType, I objectId) {
            // A missing key gives an empty list; each stored id is wrapped in an Attachment.
            return relations.getOrDefault(objectType + objectId, List.of()).stream().map(Attachment::new).toList();
        }

        @Override
        public <I extends Serializable> boolean addAttachmentsRelations(String objectType, I objectId, Collection<String> attachmentIds) {
            // Appends to any existing list; addAll reports false for an empty collection, though
            // the key is still created.
            return relations.computeIfAbsent(objectType + objectId, k -> new ArrayList<>()).addAll(attachmentIds);
        }

        @Override
        public <I extends Serializable> boolean setAttachmentsRelations(String objectType, I objectId, Collection<String> attachmentIds) {
            // Replaces the list with a copy and always reports success.
            relations.put(objectType + objectId, new ArrayList<>(attachmentIds));
            return true;
        }

        @Override
        public <I extends Serializable> boolean removeAttachmentsRelations(String objectType, I objectId) {
            return relations.remove(objectType + objectId) != null;
        }

        @Override
        public <I extends Serializable> boolean batchRemoveAttachmentsRelations(String objectType, Collection<I> objectIds) {
            objectIds.forEach(id -> relations.remove(objectType + id));
            return true;
        }
    }

    /**
     * 调用方的文档服务
     */
    static class DocService implements IAttachmentListRelatedService<Long, Doc> {
        /**
         * Each DocService owns its own map, so relations last only as long as the instance.
         */
        private final IAttachmentService attachmentService = new MapAttachmentService();

        @Override
        public IAttachmentService getAttachmentService() {
            return attachmentService;
        }

        @Override
        public String getObjectType() {
            return "doc";
        }
    }

    /**
     * 受部门数据权限影响的员工
     */
    @Data
    @AllArgsConstructor
    @DataAuthority(field = "dept_code", factory = DeptScopeAuthorizerFactory.class)
    public static class Staff {
        private String userId;
        private String deptCode;
    }

    /**
     * 由数据范围服务构建数据范围控制器的工厂
     */
    public static class DeptScopeAuthorizerFactory implements IDataAuthorizerFactory {
        /**
         * The lambda ignores the field and always returns the scopes d1 and d2.
         */
        private final IDataScopeService dataScopeService = field -> List.of(new SimpleDataScope("d1"), new SimpleDataScope("d2"));

        @Override
        public IDataAuthorizer getDataAuthorizer(String field) {
            // Builds a new authorizer on each call from the scopes returned for that field.
            return new DataScopeAuthorizer(field, dataScopeService.getDataScopes(field));
        }
    }

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args.length > 0 ? args[0] : "target/example.xlsx");
        // toAbsolutePath makes sure there is a parent, since a bare file name has none and
        // getParent would return null.
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.write(file, new ExcelExporter("rows").export(Row.class, () -> List.of(new Row("a", 1), new Row("b", 2), new Row("c", 3))));
        System.out.println("exported: " + file);
        // An input stream reads forward only once, so each load opens the file again.
        try (var in = Files.newInputStream(file)) {
            System.out.println("loaded: " + new ExcelImporter("rows").load(in, Row.class));
        }
        var importer = new ExcelImporter();
        importer.setBatchCount(2);
        try (var in = Files.newInputStream(file)) {
            // With a batch count of two, the three rows print as one page of a and b and then one
            // of c.
            importer.loadConsume(in, Row.class, page -> System.out.println("page: " + page));
        }

        var docs = new DocService();
        docs.addAttachmentsRelations(new Doc(1L, List.of(new Attachment("a1"), new Attachment("a2"))));
        docs.addAttachmentsRelations(new Doc(2L, List.of(new Attachment("a3"))));
        System.out.println("added: " + docs.getAttachmentList(1L) + " " + docs.getAttachmentList(2L));
        // Update replaces doc 1's a1 and a2 with a4 and leaves doc 2's a3 in place.
        docs.updateAttachmentsRelations(new Doc(1L, List.of(new Attachment("a4"))));
        System.out.println("updated: " + docs.getAttachmentList(1L) + " " + docs.getAttachmentList(2L));
        // Docs built with null lists come back filled from the stored relations.
        System.out.println("filled: " + docs.getEntitiesWithAttachments(List.of(new Doc(1L, null), new Doc(2L, null))));
        docs.removeAttachmentsRelations(1L);
        docs.batchRemoveAttachmentsRelations(List.of(2L));
        // With both keys removed, the lookups fall back to empty lists.
        System.out.println("removed: " + docs.getAttachmentList(1L) + " " + docs.getAttachmentList(2L));

        var staff = List.of(new Staff("u1", "d1"), new Staff("u2", "d2"), new Staff("u3", "d3"));
        DataAuthority annotation = Staff.class.getAnnotation(DataAuthority.class);
        // Reflection needs a public no-arg constructor, which DeptScopeAuthorizerFactory has
        // implicitly.
        IDataAuthorizer byDept = annotation.factory().getDeclaredConstructor().newInstance().getDataAuthorizer(annotation.field());
        // Of u1/d1, u2/d2 and u3/d3, the department scope keeps u1 and u2, the user check keeps
        // u1, allow all keeps all three and deny all keeps none.
        printAllowed("dept scope d1, d2", byDept, staff);
        printAllowed("user u1", new UserIdDataAuthorizer("u1", "user_id"), staff);
        printAllowed("allow all", new AllowAllAuthorizerFactory().getDataAuthorizer(annotation.field()), staff);
        printAllowed("deny all", new DenyAllAuthorizerFactory().getDataAuthorizer(annotation.field()), staff);
    }

    /**
     * 打印控制器允许的数据
     */
    private static void printAllowed(String name, IDataAuthorizer authorizer, List<Staff> staff) {
        // Only the staff for which the authorizer answers true are printed.
        System.out.println(name + ": " + staff.stream().filter(authorizer::hasDataAuthority).toList());
    }
}
