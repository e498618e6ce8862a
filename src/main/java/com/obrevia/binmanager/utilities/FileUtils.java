/*
 * Writes a list of barcode-to-RFID deployments into an Excel workbook at the configured report
 * path and returns that path. The sheet has a header row followed by one row per deployment, with
 * every cell stored as text.
 */
package com.obrevia.binmanager.utilities;

import android.content.Context;

import com.obrevia.binmanager.data.BarcodeRfidDeployment;
import com.obrevia.binmanager.model.AppConfigModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class FileUtils {

    public static String createDeploymentReport(Context context, List<BarcodeRfidDeployment> deployments){
        String path = AppConfigModel.getRfidDeploymentReportPath(context);
        File file = new File(path);
        // The text format keeps values such as numeric-looking barcodes stored as text rather than
        // as numbers.
        WritableCellFormat textFormat = new WritableCellFormat(NumberFormats.TEXT);

        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file);
            WritableSheet writableSheet = workbook.createSheet("binman_report", 0);

            writableSheet.addCell(new Label(0, 0, "Date", textFormat));
            writableSheet.addCell(new Label(1, 0, "Barcode", textFormat));
            writableSheet.addCell(new Label(2, 0, "RFID code", textFormat));
            // Row 0 holds the headers, so list index i-1 lands in row i; with two deployments they
            // fill rows 1 and 2. Label takes the column first, then the row.
            for (int i = 1; i<= deployments.size(); i++){
                BarcodeRfidDeployment deployment = deployments.get(i-1);
                writableSheet.addCell(new Label(0, i, deployment.getDate(), textFormat));
                writableSheet.addCell(new Label(1, i, deployment.getBarcode(), textFormat));
                writableSheet.addCell(new Label(2, i, deployment.getRfidCode(), textFormat));
            }

            workbook.write();
        }
        catch (IOException | WriteException e){
            // Write errors are only printed, and the method still returns the path, so a returned
            // path does not guarantee that the workbook was written.
            e.printStackTrace();
        }
        finally {
            // The workbook is null when createWorkbook threw, so there is nothing to close.
            if(workbook!=null){
                try {
                    workbook.close();
                }
                catch (IOException | WriteException e){
                    e.printStackTrace();
                }
            }
        }

        return path;
    }
}
