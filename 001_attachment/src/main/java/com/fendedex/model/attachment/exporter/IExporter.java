package com.fendedex.model.attachment.exporter;

import java.io.IOException;
import java.util.Collection;
import java.util.function.Supplier;

import org.springframework.lang.NonNull;

/**
 * 导出器
 */
public interface IExporter {
    /**
     * 将数据转换为字节
     * @param entityClass 实体类
     * @param supplier 数据
     * @return 字节
     */
    @NonNull
    <T> byte[] export(@NonNull Class<T> entityClass, @NonNull Supplier<Collection<T>> supplier) throws IOException;
}
