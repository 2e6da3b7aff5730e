/*
 * Round-trips three rows through the Excel exporter and importer: it exports to bytes as xlsx or
 * xls, checks the format by its leading bytes, then loads the rows back whole or in pages. A
 * workbook written directly with EasyExcel covers reading several sheets when the importer names
 * none.
 */
package com.fendedex.model.attachment;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.fendedex.model.attachment.exporter.ExcelExporter;
import com.fendedex.model.attachment.importer.ExcelImporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ExcelRoundTripTest {

    /**
     * 测试用行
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

    private static final List<Row> ROWS = List.of(new Row("a", 1), new Row("b", 2), new Row("c", 3));

    @Test
    void exportsXlsxUnlessTypeGivenAndLoadsBack() throws Exception {
        byte[] xlsx = new ExcelExporter("rows").export(Row.class, () -> ROWS);
        // An xlsx workbook is a zip archive, so the default export starts with the zip signature
        // PK.
        assertEquals("PK", new String(xlsx, 0, 2));
        assertEquals(ROWS, new ExcelImporter("rows").load(new ByteArrayInputStream(xlsx), Row.class));
        // Loading works both with the sheet name used on export and with no sheet named.
        assertEquals(ROWS, new ExcelImporter().load(new ByteArrayInputStream(xlsx), Row.class));

        byte[] xls = new ExcelExporter("rows", ExcelTypeEnum.XLS).export(Row.class, () -> ROWS);
        // The XLS type gives the older binary format, which is told apart by its first byte rather
        // than by a zip header.
        assertEquals((byte) 0xD0, xls[0]);
        assertEquals(ROWS, new ExcelImporter("rows").load(new ByteArrayInputStream(xls), Row.class));
    }

    @Test
    void loadConsumeHandsOnPagesOfBatchCount() throws Exception {
        byte[] xlsx = new ExcelExporter("rows").export(Row.class, () -> ROWS);
        var importer = new ExcelImporter();
        importer.setBatchCount(2);
        var pages = new ArrayList<List<Row>>();
        importer.loadConsume(new ByteArrayInputStream(xlsx), Row.class, pages::add);
        // Three rows with a batch count of two arrive as a full page of two and then a short final
        // page of one.
        assertEquals(List.of(ROWS.subList(0, 2), ROWS.subList(2, 3)), pages);
    }

    @Test
    void readsEverySheetOnceWhenNoSheetIsGiven() {
        var bos = new ByteArrayOutputStream();
        // Closing the writer in try-with-resources finishes the workbook in bos before it is read.
        try (var writer = EasyExcel.write(bos, Row.class).build()) {
            writer.write(ROWS.subList(0, 1), EasyExcel.writerSheet(0, "first").build());
            writer.write(ROWS.subList(1, 3), EasyExcel.writerSheet(1, "second").build());
        }
        assertEquals(ROWS, new ExcelImporter().load(new ByteArrayInputStream(bos.toByteArray()), Row.class));
        var pages = new ArrayList<List<Row>>();
        new ExcelImporter().loadConsume(new ByteArrayInputStream(bos.toByteArray()), Row.class, pages::add);
        // The pages follow the sheets, so the one-row first sheet is handed on alone and not
        // merged with the second.
        assertEquals(List.of(ROWS.subList(0, 1), ROWS.subList(1, 3)), pages);
    }
}
