package com.fendedex.model.attachment.importer;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.listener.PageReadListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;

import org.springframework.util.StringUtils;

@Setter
@Getter
public class ExcelImporter implements IImporter {
    private String sheet;
    /**
     * Rows are handed on in pages of this size; changing it affects only later reads.
     */
    private int batchCount = 100;

    public ExcelImporter(String sheet) {
        this.sheet = sheet;
    }

    public ExcelImporter() {
        this("");
    }

    @Override
    public <T> List<T> load(InputStream inputStream, Class<T> entityClass) {
        var results = new ArrayList<T>();
        // Each full page, and the last partial page, is appended here, so the whole file ends up
        // in memory.
        loadConsume(inputStream, entityClass, results::addAll);
        return results;
    }

    @Override
    public <T> void loadConsume(InputStream inputStream, Class<T> entityClass, Consumer<List<T>> consumer) {
        // The consumer runs once per page of up to batchCount rows, including a final shorter
        // page for each sheet.
        var builder = EasyExcel.read(inputStream).head(entityClass);
        // 未指定工作表时读取全部工作表
        if (StringUtils.hasText(this.getSheet())) {
            builder.sheet(this.getSheet()).registerReadListener(new PageReadListener<>(consumer, batchCount)).doRead();
        } else {
            // Each sheet gets its own listener, so a sheet's last short page is not handed on
            // again with the next sheet's rows.
            try (var reader = builder.build()) {
                reader.read(reader.excelExecutor().sheetList().stream().map(s -> EasyExcel.readSheet(s.getSheetNo())
                        .registerReadListener(new PageReadListener<>(consumer, batchCount)).build()).toList());
            }
        }
    }
}
