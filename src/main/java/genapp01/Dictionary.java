/*
 * Reads code tables from an Excel workbook through the jxl library and answers two lookups:
 * whether a code appears in the first column of a named sheet, and which text sits beside it in
 * the second column. The workbook, its file name and the open flag are static, so every instance
 * shares one workbook. openExcelWorkbook must run before the lookups, which otherwise return false
 * or null, and closeExcelWorkbook releases the workbook.
 */
package genapp01;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

/*
    Wczytuje plik Excela ze słownikiem. Sprawdza, czy dana wartość jest wartością słownikową
*/

public class Dictionary {
    static boolean isWorkbookOpen = false;
    WorkbookSettings ws = null;
    static Workbook workbook = null;
    static String filename;

    /**
     * Because these fields are static, the file named by the latest constructor call is the one
     * any instance opens next.
     */
    public Dictionary(String fileName) {
        this.isWorkbookOpen = false;
        this.filename = fileName;
    }

    public void openExcelWorkbook() {
        // A second open while the flag is set does nothing. If opening fails, the error is printed
        // and the flag stays false; the lookups then find no code.
        if (!isWorkbookOpen) {
            try {
                ws = new WorkbookSettings();
                workbook = Workbook.getWorkbook(new File(filename), ws);
                isWorkbookOpen = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (BiffException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void closeExcelWorkbook() {
        if (isWorkbookOpen) {
            workbook.close();
        }
        isWorkbookOpen = false;
    }

    public boolean IsDictCode(String dictName, String code) {
        if (!isWorkbookOpen) {
            return false;
        }
        Sheet sheet = workbook.getSheet(dictName);
        Integer rows = sheet.getRows();
        // Row 0 is skipped as a header; only column 0 is compared, by exact string equality, and
        // the first match ends the scan.
        for(Integer row = 1; row < rows; row++) {
            Cell codeCell = sheet.getCell(0, row);
            if (codeCell.getContents().equals(code)) {
                return true;
            }
        }
        return false;
    }

    public String GetValueFromDictionary(String dictName, String code) {
        if (!isWorkbookOpen) {
            return null;
        }
       Sheet sheet = workbook.getSheet(dictName);
        Integer rows = sheet.getRows();
        for(Integer row = 1; row < rows; row++) {
            Cell codeCell = sheet.getCell(0, row);
            if (codeCell.getContents().equals(code)) {
                // Column 1 of the first matching row supplies the value.
                Cell valueCell = sheet.getCell(1, row);
                return valueCell.getContents();
            }
        }
        return null;
    }
}
