/*
 * Exercises the attachment-list service's default methods against an in-memory attachment service
 * whose keys are "type:id" strings. An anonymous service bound to the object type "doc" routes
 * every call into the shared map. Each test either seeds the map and reads through the service, or
 * calls the service and inspects the map directly. Helpers build Doc entities with lambda
 * attachments and turn attachment lists back into id lists for comparison.
 */
package com.fendedex.model.attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AttachmentListRelatedServiceTest {

    /**
     * 测试用实体
     */
    @Data
    @AllArgsConstructor
    static class Doc implements IAttachmentListRelatedModel<Long> {
        private Long id;
        private List<? extends IAttachmentModel> attachmentList;
    }

    /**
     * 以"对象类型:对象ID"为键、附件ID列表为值的内存附件服务
     */
    static class MapAttachmentService implements IAttachmentService {
        /**
         * Keys join the object type and id with a colon, so "doc" and 1L give "doc:1"; values are
         * the attachment ids in insertion order.
         */
        final Map<String, List<String>> relations = new HashMap<>();

        @Override
        public <I extends Serializable> List<? extends IAttachmentModel> getAttachmentsByObject(String objectType, I objectId) {
            // A missing key yields an empty list; each stored id becomes a lambda attachment whose
            // getId returns it.
            return relations.getOrDefault(objectType + ":" + objectId, List.of()).stream()
                    .map(id -> (IAttachmentModel) () -> id).toList();
        }

        @Override
        public <I extends Serializable> boolean addAttachmentsRelations(String objectType, I objectId, Collection<String> attachmentIds) {
            // Appends to any existing list; ArrayList.addAll reports false for an empty
            // collection, even though an empty list is still created for the key.
            return relations.computeIfAbsent(objectType + ":" + objectId, k -> new ArrayList<>()).addAll(attachmentIds);
        }

        @Override
        public <I extends Serializable> boolean setAttachmentsRelations(String objectType, I objectId, Collection<String> attachmentIds) {
            // Replaces the whole list with a copy, so an empty collection leaves an empty list
            // under the key rather than removing it.
            relations.put(objectType + ":" + objectId, new ArrayList<>(attachmentIds));
            return true;
        }

        @Override
        public <I extends Serializable> boolean removeAttachmentsRelations(String objectType, I objectId) {
            return relations.remove(objectType + ":" + objectId) != null;
        }

        @Override
        public <I extends Serializable> boolean batchRemoveAttachmentsRelations(String objectType, Collection<I> objectIds) {
            objectIds.forEach(id -> relations.remove(objectType + ":" + id));
            return true;
        }
    }

    /**
     * JUnit creates a fresh test instance per method, so each test starts with an empty map.
     */
    private final MapAttachmentService attachments = new MapAttachmentService();

    private final IAttachmentListRelatedService<Long, Doc> service = new IAttachmentListRelatedService<>() {
        @Override
        public IAttachmentService getAttachmentService() {
            return attachments;
        }

        @Override
        public String getObjectType() {
            return "doc";
        }
    };

    private static Doc doc(long id, String... attachmentIds) {
        // With no ids this gives an empty list, not null; the tests use new Doc(id, null) for the
        // null case.
        return new Doc(id, Arrays.stream(attachmentIds).map(a -> (IAttachmentModel) () -> a).toList());
    }

    private static List<String> ids(List<? extends IAttachmentModel> attachmentList) {
        return attachmentList.stream().map(IAttachmentModel::getId).toList();
    }

    @Test
    void listsAttachmentsOfTheServiceObjectType() {
        attachments.relations.put("doc:1", List.of("a1", "a2"));
        attachments.relations.put("other:1", List.of("x"));
        // The other:1 entry shares the id but not the type, so only the doc:1 attachments may come
        // back.
        assertEquals(List.of("a1", "a2"), ids(service.getAttachmentList(1L)));
    }

    @Test
    void addsAndUpdatesRelations() {
        assertTrue(service.addAttachmentsRelations(doc(1, "a1")));
        assertTrue(service.addAttachmentsRelations(doc(1, "a2")));
        assertEquals(List.of("a1", "a2"), attachments.relations.get("doc:1"));
        // Add appended a2 after a1, while update replaces the list, leaving only a3.
        assertTrue(service.updateAttachmentsRelations(doc(1, "a3")));
        assertEquals(List.of("a3"), attachments.relations.get("doc:1"));
        assertTrue(service.updateAttachmentsRelations(doc(1)));
        // Updating with an empty list stores an empty list rather than deleting the key.
        assertEquals(List.of(), attachments.relations.get("doc:1"));
    }

    @Test
    void emptyOrNullListLeavesRelationsAlone() {
        attachments.relations.put("doc:1", List.of("a1"));
        // A null list on update keeps doc:1 as a1, and neither the empty nor the null add creates
        // a doc:2 key, yet all three calls return true.
        assertTrue(service.updateAttachmentsRelations(new Doc(1L, null)));
        assertTrue(service.addAttachmentsRelations(doc(2)));
        assertTrue(service.addAttachmentsRelations(new Doc(2L, null)));
        assertEquals(Map.of("doc:1", List.of("a1")), attachments.relations);
    }

    @Test
    void removesOneOrManyObjectsRelations() {
        attachments.relations.putAll(Map.of("doc:1", List.of("a1"), "doc:2", List.of("a2"), "doc:3", List.of("a3")));
        assertTrue(service.removeAttachmentsRelations(1L));
        assertTrue(service.batchRemoveAttachmentsRelations(List.of(2L, 3L)));
        assertTrue(attachments.relations.isEmpty());
    }

    @Test
    void fillsEntitiesWithTheirAttachments() {
        attachments.relations.putAll(Map.of("doc:1", List.of("a1"), "doc:2", List.of("a2", "a3")));
        // A null entity comes back as null; entities are filled by their id and keep their input
        // order.
        assertNull(service.getEntityWithAttachments(null));
        assertEquals(List.of("a1"), ids(service.getEntityWithAttachments(doc(1)).getAttachmentList()));
        List<Doc> filled = service.getEntitiesWithAttachments(List.of(doc(1), doc(2)));
        assertEquals(List.of(List.of("a1"), List.of("a2", "a3")), filled.stream().map(d -> ids(d.getAttachmentList())).toList());
    }
}
