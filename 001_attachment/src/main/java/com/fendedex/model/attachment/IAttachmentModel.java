package com.fendedex.model.attachment;

import com.fendedex.model.entity.IdEntity;

/**
 * 附件
 */
public interface IAttachmentModel extends IdEntity<String> {

}
