/*
 * Builds a legacy .xls (HSSF) order sheet for one customer, using state kept in the companion
 * object and shared across calls. initialiseRequiredFieldsForExcel must run first: it stores the
 * context, workbook and sheet, resets the counters and creates the two cell styles. Each add
 * method then appends rows at rownum, post-incrementing it, while row_count gives the row index
 * for merged regions and header_count gives the next column in header-style rows. A typical order
 * is heading, sub-heading, customer details, table and subtotal, and then createExcelFile writes
 * the workbook to disk.
 */
package com.elnolor.custom

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.elnolor.MyApp
import com.elnolor.model.my_order.my_order_customer.Datum

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.apache.poi.hssf.usermodel.HSSFCell
import org.apache.poi.hssf.usermodel.HSSFRow
import org.apache.poi.hssf.usermodel.HSSFSheet
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.ss.util.CellRangeAddress

class CustomExcelCreator {

    companion object {
        /**
         * Row index used in CellRangeAddress merges; it only lines up with the newly created row
         * while the callers keep it in step with rownum.
         */
        var row_count = 0
        /**
         * Next column for rows filled left to right; addExcelCustomerDetails and addNewRow reset
         * it to 0.
         */
        var header_count = 0.toShort()
        /**
         * Index of the next sheet row to create; every add method post-increments it.
         */
        var rownum: Int = 0
        /**
         * Table header style: bold, centred, solid fill with palette index 50.
         */
        lateinit var style: CellStyle
        /**
         * Heading and subtotal style: bold, centred, solid fill with palette index 48.
         */
        lateinit var style1: CellStyle
        lateinit var globalVariable: MyApp
        lateinit var prefs: SharedPreferences
        lateinit var context: Context
        lateinit var cell: HSSFCell
        lateinit var row: HSSFRow
        lateinit var workbook: Workbook
        lateinit var sheet: HSSFSheet

        @JvmStatic
        fun initialiseRequiredFieldsForExcel(context: Context,workbook: HSSFWorkbook, sheet: HSSFSheet) {
            this.context = context
            this.workbook = workbook
            this.sheet = sheet
            // The cast throws ClassCastException unless the given context is the MyApp instance.
            globalVariable = context as MyApp
            // Holds the "name" and "USERNAME" values that addExcelCustomerDetails reads later.
            prefs = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE)

            // Resetting the counters makes a new workbook start at row 0 and column 0.
            rownum = 0
            row_count = 0
            header_count = 0
            // One bold font object is shared by both styles.
            val font: Font = workbook.createFont()
            font.boldweight = Font.BOLDWEIGHT_BOLD
            style = workbook.createCellStyle()
            style.setFont(font)
            style.setAlignment(CellStyle.ALIGN_CENTER)
            style.fillForegroundColor = 50
            style.fillPattern = CellStyle.SOLID_FOREGROUND
            style1 = workbook.createCellStyle()
            style1.setAlignment(CellStyle.ALIGN_CENTER)
            style1.fillForegroundColor = 48
            style1.fillPattern = CellStyle.SOLID_FOREGROUND
            style1.setFont(font)
            // Widths are in 1/256 of a character, so 5000 is about 19.5 characters; columns 0 and
            // 4 keep the default width.
            sheet.setColumnWidth(1, 5000)
            sheet.setColumnWidth(2, 7500)
            sheet.setColumnWidth(3, 3000)
            sheet.setColumnWidth(5, 3000)
            sheet.setColumnWidth(6, 3000)
            sheet.setColumnWidth(7, 3000)
            sheet.setColumnWidth(8, 3000)
            sheet.setColumnWidth(9, 3000)
            sheet.setColumnWidth(10, 3000)

        }

        @JvmStatic
        fun addExcelHeading(heading: String) {
            // Right after init this writes row 0, column 0 and leaves rownum at 1 and header_count
            // at 1. The merge spans columns 0–8 of row_count, which is 0 at that point.
            row = sheet.createRow(rownum++)
            cell = row.createCell(header_count++)
            row.heightInPoints = 25f
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 0, 8))
            cell.setCellValue(heading)
            cell.setCellStyle(style1)
        }

        @JvmStatic
        fun addSubHeading(heading: String) {
            // Aligns row_count with the row about to be created so the merge covers it. For
            // example, rownum 1 gives row_count 1, and rownum becomes 2.
            row_count = rownum
            row = sheet.createRow(rownum++)
            row.heightInPoints = 25f
            cell = row.createCell(0)
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 0, 8))
            cell.setCellValue(heading)
            cell.setCellStyle(style1)
        }

        @JvmStatic
        fun addExcelCustomerDetails(customer: Datum) {
            // Following on from addSubHeading, row_count goes 1→2 while row 2 is created, so the
            // label/value pairs merge on the correct row.
            row_count++
            row = sheet.createRow(rownum++)
            row.heightInPoints = 25f
            cell = row.createCell(0)
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 0, 1))
            cell.setCellValue("Sales Executive")
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 2, 3))
            cell = row.createCell(2)
            // Produces "name (USERNAME )"; a missing key becomes an empty string.
            cell.setCellValue(prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )")
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 4, 5))
            cell = row.createCell(4)
            cell.setCellValue("Date")
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 6, 7))
            cell = row.createCell(6)
            try {
                // A date whose first dash-separated part is four characters long is parsed as
                // yyyy-MM-dd and rewritten as dd-MM-yyyy. Any other value, or one that fails to
                // parse, is written exactly as received.
                if (customer.date.split("-")[0].length == 4) {
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    val date: Date = format.parse(customer.date)
                    cell.setCellValue(SimpleDateFormat("dd-MM-yyyy").format(date))
                } else {
                    cell.setCellValue(customer.date)
                }
            } catch (e: Exception) {
                cell.setCellValue(customer.date)
            }
            row_count++
            row = sheet.createRow(rownum++)
            row.heightInPoints = 25f
            cell = row.createCell(0)
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 0, 1))
            cell.setCellValue("Customer Code")
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 2, 3))
            cell = row.createCell(2)
            cell.setCellValue(customer.customerId)
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 4, 5))
            cell = row.createCell(4)
            cell.setCellValue("Customer Name")
            sheet.addMergedRegion(CellRangeAddress(row_count, row_count, 6, 7))
            cell = row.createCell(6)
            cell.setCellValue(customer.customerName)
            // Leaves row_count equal to rownum, for example 4 after rows 2 and 3, so the next
            // merge lines up.
            row_count++
            header_count = 0
        }

        @JvmStatic
        fun addNewRow() {
            // Adds an empty spacer row and restarts column counting.
            row = sheet.createRow(rownum++)
            header_count = 0
        }

        @JvmStatic
        fun addExcelTable(
            datumList:
            List<com.elnolor.model.my_order.my_order_customer_products.Datum>?
        ) {
            // Header cells start at header_count. This is column 0 only if details or addNewRow
            // reset it beforehand, and then the headers fill columns 0–7.
            row = sheet.createRow(rownum++)
            cell = row.createCell(header_count++)
            row.heightInPoints = 25f
            cell.setCellValue("Sl.No.")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Product")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Description")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Barcode")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Price")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Qty")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Total")
            cell.setCellStyle(style)
            cell = row.createCell(header_count++)
            cell.setCellValue("Remarks")
            cell.setCellStyle(style)
            // row_count goes up once here and once after the loop, not once per data row. After a
            // table with several rows it therefore lags behind rownum until addSubHeading realigns
            // it.
            row_count++
            for (i in datumList!!.indices) {
                val datum = datumList[i]
                row = sheet.createRow(rownum++)
                row.heightInPoints = 20f
                var cellCount = 0.toShort()
                cell = row.createCell(cellCount++)
                // Serial number is 1-based and stored as a double, so the first item shows 1.0.
                cell.setCellValue(i + 1.toDouble())
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.article)
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.description)
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.barcode)
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.price)
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.quantity)
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.totalPrice)
                cell = row.createCell(cellCount++)
                cell.setCellValue(datum.remarks)
                cell = row.createCell(cellCount++)
            }
            row_count++
        }

        @JvmStatic
        fun addExcelSubTotal(customer: Datum) {
            // The subtotal row is written only when totalPrice is non-null and non-empty, with the
            // label in column 4 and the value in column 5.
            if (!customer.totalPrice.isNullOrEmpty()) {
                row = sheet.createRow(rownum++)
                row.heightInPoints = 20f
                cell = row.createCell(4)
                cell.setCellStyle(style1)
                cell.setCellValue("Order Total")
                cell = row.createCell(5)
                cell.setCellStyle(style1)
                cell.setCellValue(customer.totalPrice)
            }
        }

        @JvmStatic
        fun createExcelFile(fileName: String) {
            // The file goes in the app-specific external files directory, and FileOutputStream
            // replaces any existing file with the same name.
            val file = File(context.getExternalFilesDir(null), fileName)
            var os: FileOutputStream? = null
            try {
                os = FileOutputStream(file)
                // Failures are only logged, so the caller gets no signal that the write failed.
                workbook.write(os)
                Log.w("FileUtils", "Writing file" + file)
            } catch (e: IOException) {
                Log.w("FileUtils", "Error writing " + file, e)
            } catch (e: Exception) {
                Log.w("FileUtils", "Failed to save file", e)
            } finally {
                try {
                    // Closing is always attempted, and any exception it throws is ignored.
                    os?.close()
                } catch (ex: Exception) {
                }
            }
        }

    }

}
