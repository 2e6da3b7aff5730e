package com.fendedex.model.attachment;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 附件服务
 */
public interface IAttachmentService {
    /**
     * 获得对象的附件列表
     * @param objectType 对象类型
     * @param objectId 对象ID
     * @return 附件列表
     */
    <I extends Serializable> List<? extends IAttachmentModel> getAttachmentsByObject(String objectType, I objectId);

    /**
     * 增加对象和附件关联
     */
    <I extends Serializable> boolean addAttachmentsRelations(String objectType, I objectId, Collection<String> attachmentIds);

    /**
     * 设置对象和附件关联
     */
    <I extends Serializable> boolean setAttachmentsRelations(String objectType, I objectId, Collection<String> attachmentIds);

    /**
     * 删除对象的附件关联
     */
    <I extends Serializable> boolean removeAttachmentsRelations(String objectType, I objectId);

    /**
     * 批量删除多个对象的附件关联
     */
    <I extends Serializable> boolean batchRemoveAttachmentsRelations(String objectType, Collection<I> objectIds);
}
