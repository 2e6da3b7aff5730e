package com.fendedex.model.attachment;

import com.fendedex.model.entity.IdEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 附件关联
 */
public interface IAttachmentListRelatedModel<I extends Serializable> extends IdEntity<I> {
    /**
     * 获取附件列表
     * @return 附件列表
     */
    List<? extends IAttachmentModel> getAttachmentList();

    /**
     * 设置附件列表
     * @param attachmentList 附件列表
     */
    void setAttachmentList(List<? extends IAttachmentModel> attachmentList);
}
