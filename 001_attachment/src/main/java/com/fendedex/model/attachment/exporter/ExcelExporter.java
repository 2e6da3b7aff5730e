/*
 * Turns a collection of rows into the bytes of a spreadsheet file with EasyExcel, written in
 * memory. The sheet name and file format come from the fields; the one-argument constructor picks
 * XLSX.
 */
package com.fendedex.model.attachment.exporter;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ExcelExporter implements IExporter {
    private String sheetName;
    private ExcelTypeEnum type;

    public ExcelExporter(String sheetName, ExcelTypeEnum type) {
        this.sheetName = sheetName;
        this.type = type;
    }

    public ExcelExporter(String sheetName) {
        this(sheetName, ExcelTypeEnum.XLSX);
    }

    @Override
    public <T> byte[] export(Class<T> entityClass, Supplier<Collection<T>> supplier) throws IOException {
        try (var bos = new ByteArrayOutputStream()) {
            // The supplier is called only here, once per export, so rows are fetched when the
            // export runs.
            EasyExcel.write(bos, entityClass)
                    .excelType(this.getType())
                    .sheet(this.getSheetName())
                    .doWrite(supplier.get());
            bos.flush();
            // The bytes are copied out inside the try block, before the stream is closed.
            return bos.toByteArray();
        }
    }
}
