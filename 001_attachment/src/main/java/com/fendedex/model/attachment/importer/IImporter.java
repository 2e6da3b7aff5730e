package com.fendedex.model.attachment.importer;

import java.io.InputStream;
import java.util.List;
import java.util.function.Consumer;

/**
 * 导入器
 */
public interface IImporter {
    /**
     * 读取文件获取实体列表
     * @param inputStream 输入流
     * @param entityClass 实体类
     * @return 实体列表
     */
    <T> List<T> load(InputStream inputStream, Class<T> entityClass);

    /**
     * 读取文件传递消费实体列表
     * @param inputStream 输入流
     * @param entityClass 实体类
     * @param consumer 消费者
     */
    <T> void loadConsume(InputStream inputStream, Class<T> entityClass, Consumer<List<T>> consumer);
}
