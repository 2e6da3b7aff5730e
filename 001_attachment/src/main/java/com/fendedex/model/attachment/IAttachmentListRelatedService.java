/*
 * Links a model's attachments to it by forwarding each operation to the IAttachmentService,
 * passing getObjectType() and the entity id as the key in every call, so models of different types
 * keep separate relations. Implementers supply only the service and the type string. Writes send
 * the ids of the entity's attachments. Reads fill the entity's list in place with one service
 * lookup per entity.
 */
package com.fendedex.model.attachment;

import com.fendedex.model.entity.IdEntity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * 附件关联
 */
public interface IAttachmentListRelatedService<I extends Serializable, T extends IAttachmentListRelatedModel<I>> {
    /**
     * 获取附件服务
     */
    @NonNull
    IAttachmentService getAttachmentService();

    /**
     * 获取对象类型, 每个模型必须有不同的类型且唯一
     */
    String getObjectType();

    /**
     * 获取附件列表
     * @return 附件列表
     */
    @NonNull
    default List<? extends IAttachmentModel> getAttachmentList(@NonNull I id) {
        return getAttachmentService().getAttachmentsByObject(
                getObjectType(),
                id
        );
    }

    /**
     * 添加附件关联
     */
    default boolean addAttachmentsRelations(@NonNull T data) {
        // A null or empty list returns true without calling the service, so adding never removes
        // existing relations.
        if (Objects.isNull(data.getAttachmentList()) || data.getAttachmentList().size() == 0) {
            return true;
        }
        // Only the ids are passed on; each attachment model's id is a String, matching the
        // service's collection type.
        var ids = data.getAttachmentList().stream().map(IdEntity::getId).collect(Collectors.toList());
        return getAttachmentService().addAttachmentsRelations(
                getObjectType(),
                data.getId(),
                ids
        );
    }

    /**
     * 更新附件关联
     */
    default boolean updateAttachmentsRelations(@NonNull T data) {
        if (Objects.isNull(data.getAttachmentList())) {
            return true;
        }
        // Unlike adding, an empty list reaches the set call and clears the stored relations; only
        // a null list leaves them as they were.
        var ids = data.getAttachmentList().stream().map(IdEntity::getId).collect(Collectors.toList());
        return getAttachmentService().setAttachmentsRelations(
                getObjectType(),
                data.getId(),
                ids
        );
    }

    /**
     * 删除附件关联
     */
    default boolean removeAttachmentsRelations(@NonNull I id) {
        return getAttachmentService().removeAttachmentsRelations(
                getObjectType(),
                id
        );
    }

    /**
     * 批量删除附件关联
     */
    default boolean batchRemoveAttachmentsRelations(@NonNull Collection<I> ids) {
        // All given ids go to the service in one call rather than one removal per id.
        return getAttachmentService().batchRemoveAttachmentsRelations(
                getObjectType(),
                ids
        );
    }

    /**
     * 获得对象和其附件列表
     */
    default T getEntityWithAttachments(@Nullable T entity) {
        // A null entity comes back as null without any lookup.
        if (Objects.nonNull(entity)) {
            entity.setAttachmentList(getAttachmentList(entity.getId()));
        }
        return entity;
    }

    /**
     * 获得数据和所有数据的附件列表
     */
    default List<T> getEntitiesWithAttachments(@NonNull Collection<T> entities) {
        // Runs one service lookup per entity; null elements stay null in the new list, which keeps
        // the input order.
        return entities.stream().map(this::getEntityWithAttachments).collect(Collectors.toList());
    }
}
