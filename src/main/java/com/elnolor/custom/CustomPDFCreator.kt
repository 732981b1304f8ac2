/*
 * Builds the parts of an invoice-style PDF with iText, then stamps page numbers onto the saved
 * file. Each builder takes an open iText Document and appends one block to it: a logo-and-address
 * heading, a customer and order summary, a red rule or blank line, or one of two product tables.
 * The product tables end with footer rows for the total, a percentage discount and the net value.
 * The companion keeps a Context and its MyApp cast as shared state, so
 * initialiseRequiredFieldsForPDF must run before either product table, because both read app
 * settings and post progress steps to a ProgressDialog. manipulatePdf works on a finished file,
 * reading one path and writing a numbered copy to another.
 */
package com.elnolor.custom

import android.app.ProgressDialog
import android.content.Context
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfContentByte
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.draw.LineSeparator
import com.elnolor.DataBase.CompanyAddress
import com.elnolor.MyApp
import com.elnolor.model.my_order.my_order_customer.Datum
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.runOnUiThread

/**
 * All members live in the companion and are marked JvmStatic, so callers use the class without an
 * instance, and state set by one call is seen by every later call.
 */
class CustomPDFCreator {
  companion object {
    /**
     * Set only by initialiseRequiredFieldsForPDF; the product tables use it to run ProgressStep on
     * the main thread, and reading it before that call throws.
     */
    lateinit var context: Context
    /**
     * The same object as context, cast to MyApp; it supplies the product image base URL and the
     * three_digit rounding flag used by both product tables.
     */
    lateinit var globalVariable: MyApp
    /**
     * Shared normal-weight 12pt Times font for the customer name and id lines.
     */
    private var catFont_normal = Font(Font.FontFamily.TIMES_ROMAN, 12f)

    /**
     * Precondition for the other methods: the given Context must be the MyApp instance, otherwise
     * the cast throws ClassCastException, leaving globalVariable unset while context is already
     * assigned.
     */
    @JvmStatic
    fun initialiseRequiredFieldsForPDF(context: Context) {
      this.context = context
      globalVariable = context as MyApp
    }

    /**
     * Appends a red horizontal rule; wrapped in a Chunk, it is laid out inline at the document's
     * current position.
     */
    @Throws(DocumentException::class)
    @JvmStatic
    fun addLineSeparator(document: Document) {
      val lineSeparator = LineSeparator()
      lineSeparator.lineColor = BaseColor.RED
      document.add(Chunk(lineSeparator))
    }

    /**
     * Adds a three-column heading row holding the logo, an empty spacer, then the address block.
     * With widths 0.1:0.3:0.3 over a locked 550pt, the logo column gets about 78.6pt and each of
     * the others about 235.7pt.
     */
    @Throws(DocumentException::class)
    @JvmStatic
    fun addHeading(document: Document, companyAddress: CompanyAddress) {
      val table = PdfPTable(floatArrayOf(0.1f, 0.3f, 0.3f))
      table.totalWidth = 550f
      // Locking the width makes totalWidth the real width instead of a percentage of the page
      // width.
      table.isLockedWidth = true

      try {
        // The logo URL is a server base read from a system property, with a fixed fallback base,
        // followed by images/logo.png; Image.getInstance loads it while the PDF is being built.
        val image = Image.getInstance(System.getProperty("elnolor.server", "https://logo-host.example/") + "images/logo.png")
        image.alignment = Image.ALIGN_LEFT
        image.border = Image.BOX
        image.borderColor = BaseColor.WHITE
        image.borderWidth = 1f
        table.addCell(image)
      } catch (e: Exception) {
        e.printStackTrace()
        table.addCell(PdfPCell(Phrase("", Font(Font.FontFamily.HELVETICA, 12f))).apply { border = 0 })
      }

      // Empty borderless middle cell that only spaces the logo from the address.
      val cell = PdfPCell(Phrase("", Font(Font.FontFamily.HELVETICA, 12f)))
      cell.border = 0
      table.addCell(cell)
      // Name, address, Tel and Fax go on separate lines of one cell, joined with newline
      // characters.
      val cellNew = PdfPCell(
          Phrase(
              companyAddress.name + "\n" + companyAddress.address + "\nTel : " + companyAddress.tel
                  + "\nFax : " + companyAddress.fax, Font(Font.FontFamily.HELVETICA, 12f)
          )
      )
      cellNew.horizontalAlignment = Element.ALIGN_LEFT
      cellNew.border = 0
      table.addCell(cellNew)
      document.add(table)
    }

    /**
     * Builds two cells side by side, about 338.5pt and 211.5pt wide from widths 0.8:0.5 over
     * 550pt. The left cell lists who is invoiced; the right is a shaded summary of date, order
     * reference, company and total.
     */
    @Throws(DocumentException::class)
    @JvmStatic
    fun addCustomerDetails(document: Document, customer: Datum) {
      val table = PdfPTable(floatArrayOf(0.8f, 0.5f))
      table.totalWidth = 550f
      table.isLockedWidth = true

      val cellLeft = PdfPCell()
      cellLeft.horizontalAlignment = Element.ALIGN_LEFT
      cellLeft.border = 0
      cellLeft.addElement(Paragraph("Invoice To : ", Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD)))

      // Name, then id, each a left-aligned paragraph under the bold label.
      val paragraph = Paragraph(customer.customerName, catFont_normal)
      paragraph.alignment = Element.ALIGN_LEFT
      cellLeft.addElement(paragraph)

      val paragraphImei = Paragraph(customer.customerId, catFont_normal)
      paragraphImei.alignment = Element.ALIGN_LEFT
      cellLeft.addElement(paragraphImei)
      table.addCell(cellLeft)

      val cellRight = PdfPCell()
      cellRight.horizontalAlignment = Element.ALIGN_LEFT
      cellRight.border = 0
      // The cell gets a grey background and 10pt padding, and each chunk below is also shaded, so
      // the text background matches the cell.
      cellRight.backgroundColor = BaseColor.LIGHT_GRAY
      cellRight.setPadding(10f)

      // Dates given as yyyy-MM-dd are shown as dd-MM-yyyy; anything else is shown unchanged
      var date = customer.date
      // The first dash-separated part decides the path: only a four-character first part leads to
      // parsing, and a value without dashes is tested as a whole. Any exception, including a parse
      // error, is swallowed, and the original text is printed.
      try {
        val dt = date.split("-")
        if (dt[0].length == 4) {
          val fromUser = SimpleDateFormat("yyyy-MM-dd")
          val dateNew = fromUser.parse(date)
          date = SimpleDateFormat("dd-MM-yyyy").format(dateNew)
        }
      } catch (e: Exception) {
      }

      val dateChunk = Chunk("Date : " + date, Font(Font.FontFamily.HELVETICA, 10f))
      dateChunk.setBackground(BaseColor.LIGHT_GRAY)

      cellRight.addElement(Paragraph(dateChunk))

      // The Order Ref line appears only when saleOrderNumber is neither null nor empty; the
      // Company line below is always written.
      if (customer.saleOrderNumber.isNullOrEmpty().not()) {
        val unitPriceChunk =
          Chunk("Order Ref : " + customer.saleOrderNumber, Font(Font.FontFamily.HELVETICA, 10f))
        unitPriceChunk.setBackground(BaseColor.LIGHT_GRAY)
        val unitPriceParagraph = Paragraph(unitPriceChunk)
        unitPriceParagraph.alignment = Element.ALIGN_LEFT
        cellRight.addElement(unitPriceParagraph)
      }

      val companyChunk = Chunk("Company : " + customer.companyName, Font(Font.FontFamily.HELVETICA, 10f))
      companyChunk.setBackground(BaseColor.LIGHT_GRAY)
      val companyParagraph = Paragraph(companyChunk)
      companyParagraph.alignment = Element.ALIGN_LEFT
      cellRight.addElement(companyParagraph)

      // Bold total line, again only when totalPrice is non-empty; the value is printed exactly as
      // given, with no number formatting.
      if (customer.totalPrice.isNullOrEmpty().not()) {
        val subtotalChunk =
          Chunk("Order Total : " + customer.totalPrice, Font(Font.FontFamily.HELVETICA, 10f, Font.BOLD))
        subtotalChunk.setBackground(BaseColor.LIGHT_GRAY)
        val subtotalParagraph = Paragraph(subtotalChunk)
        subtotalParagraph.alignment = Element.ALIGN_LEFT
        cellRight.addElement(subtotalParagraph)
      }
      table.addCell(cellRight)
      document.add(table)
    }

    /**
     * Adds a paragraph holding one space, giving a line of vertical spacing between blocks.
     */
    @Throws(DocumentException::class)
    @JvmStatic
    fun addParagraph(document: Document) {
      document.add(Paragraph(" "))
    }

    /**
     * Six-column product table with a picture for each item. Cells are added left to right and a
     * new row starts after every sixth, so each item must add exactly six cells and each footer
     * row 4 + 1 + 1. Widths 0.2:0.5:0.8:0.3:0.3:0.3 sum to 2.4, so over 550pt the picture column
     * is about 114.6pt and the details column about 183.3pt.
     */
    @Throws(DocumentException::class)
    @JvmStatic
    fun addProductTableWithImage(
      document: Document, datumList: List<com.elnolor.model.my_order.my_order_customer_products.Datum>,
      dialog: ProgressDialog, progressValue: Int,
      total: Double, discount: Float
    ) {
      // Progress step per item: 100 divided by the item count, with the count held at least 1 to
      // avoid dividing by zero. With 8 items it is 12 (integer division); with none it is 100.
      val defaultProgress = 100 / datumList.count().coerceAtLeast(1)
      // One step is posted before the loop and one per item, so 8 items give 9 calls of
      // ProgressStep.
      context.runOnUiThread(ProgressStep(dialog, progressValue, defaultProgress))
      val table = PdfPTable(floatArrayOf(0.2f, 0.5f, 0.8f, 0.3f, 0.3f, 0.3f))
      table.totalWidth = 550f
      table.isLockedWidth = true

      val headerSrNo = PdfPCell(Phrase("Sl. No.", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerSrNo.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerSrNo.setPadding(5f)
      table.addCell(headerSrNo)
      val headerImage = PdfPCell(Phrase("Product", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerImage.setPadding(5f)
      headerImage.horizontalAlignment = PdfPCell.ALIGN_CENTER
      table.addCell(headerImage)
      val headerItem = PdfPCell(Phrase("Details", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerItem.setPadding(5f)
      headerItem.horizontalAlignment = PdfPCell.ALIGN_CENTER
      table.addCell(headerItem)
      val headerUnitPrice = PdfPCell(Phrase("Unit Price", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerUnitPrice.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerUnitPrice.setPadding(5f)
      table.addCell(headerUnitPrice)
      val headerQty = PdfPCell(Phrase("Qty", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerQty.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerQty.setPadding(5f)
      table.addCell(headerQty)
      val headerTotal = PdfPCell(Phrase("Total", Font(Font.FontFamily.HELVETICA, 10f, Font.BOLD)))
      headerTotal.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerTotal.setPadding(5f)
      table.addCell(headerTotal)
      // The first row is marked as a header, so iText repeats it at the top of every page the
      // table spans.
      table.headerRows = 1
      for (i in 0 until datumList.count()) {
        context.runOnUiThread(ProgressStep(dialog, progressValue, defaultProgress))
        val cell = PdfPCell(Phrase((i + 1).toString(), Font(Font.FontFamily.HELVETICA, 8f)))
        cell.setPadding(5f)
        table.addCell(cell)
        val data = datumList[i]
        try {
          // The picture URL is the app's product image base plus the article and .jpg. If loading
          // fails for any reason, the row gets an empty cell, keeping the six-cell row aligned.
          val image: Image =
              Image.getInstance(globalVariable.image_product_url + data.article + ".jpg")
          image.alignment = Image.ALIGN_LEFT
          table.addCell(image)
        } catch (e: Exception) {
          table.addCell(PdfPCell(Phrase("", Font(Font.FontFamily.HELVETICA, 10f))))
        }
        // The details cell stacks the bold article, the description, then Barcode, Batch and
        // Remarks lines, each optional line appearing only when its value is non-empty.
        val cellItem = PdfPCell()
        cellItem.horizontalAlignment = Element.ALIGN_LEFT
        val itemModel = Paragraph(data.article, Font(Font.FontFamily.HELVETICA, 12f, Font.BOLD))
        itemModel.setIndentationLeft(5f)
        cellItem.addElement(itemModel)
        val itemDesc = Paragraph(data.description, Font(Font.FontFamily.HELVETICA, 12f))
        itemDesc.setIndentationLeft(5f)
        itemDesc.alignment = Element.ALIGN_LEFT
        cellItem.addElement(itemDesc)
        if (data.barcode.isNullOrEmpty().not()) {
          val barcodeDesc =
            Paragraph("Barcode: " + data.barcode, Font(Font.FontFamily.HELVETICA, 12f))
          barcodeDesc.setIndentationLeft(5f)
          barcodeDesc.alignment = Element.ALIGN_LEFT
          cellItem.addElement(barcodeDesc)
        }
        if (data.batch.isNullOrEmpty().not()) {
          val batchDesc = Paragraph("Batch: " + data.batch, Font(Font.FontFamily.HELVETICA, 12f))
          batchDesc.setIndentationLeft(5f)
          batchDesc.alignment = Element.ALIGN_LEFT
          cellItem.addElement(batchDesc)
        }
        if (data.remarks.isNullOrEmpty().not()) {
          val remarksDesc =
            Paragraph("Remarks: " + data.remarks, Font(Font.FontFamily.HELVETICA, 12f))
          remarksDesc.setIndentationLeft(5f)
          remarksDesc.alignment = Element.ALIGN_LEFT
          cellItem.addElement(remarksDesc)
        }
        table.addCell(cellItem)
        // Price, quantity and line total are printed as the strings received; nothing is computed
        // from them here.
        val cellItemUnitPrice =
          PdfPCell(Phrase(data.price, Font(Font.FontFamily.HELVETICA, 10f)))
        cellItemUnitPrice.setPadding(5f)
        cellItemUnitPrice.horizontalAlignment = Element.ALIGN_CENTER
        table.addCell(cellItemUnitPrice)
        val cellItemQty =
          PdfPCell(Phrase(data.quantity, Font(Font.FontFamily.HELVETICA, 10f)))
        cellItemQty.setPadding(5f)
        cellItemQty.horizontalAlignment = Element.ALIGN_CENTER
        table.addCell(cellItemQty)
        val cellItemTotal =
          PdfPCell(Phrase(data.totalPrice, Font(Font.FontFamily.HELVETICA, 10f)))
        cellItemTotal.setPadding(5f)
        cellItemTotal.horizontalAlignment = Element.ALIGN_CENTER
        table.addCell(cellItemTotal)
      }
      // Each footer row is an empty cell spanning the first four columns, then a label and a
      // value, which together fill the six columns. The Total row appears only for a positive
      // total, printed with Double.toString, for example 250.0.
      if (total > 0) {
        val dummyCell = PdfPCell()
        dummyCell.phrase = Phrase("")
        dummyCell.colspan = 4
        table.addCell(dummyCell)
        val discountHeader = PdfPCell(Phrase("Total", Font(Font.FontFamily.HELVETICA, 8f)))
        discountHeader.horizontalAlignment = Element.ALIGN_CENTER
        discountHeader.setPadding(5f)
        table.addCell(discountHeader)
        val headerDiscount =
          PdfPCell(Phrase(total.toString(), Font(Font.FontFamily.HELVETICA, 8f)))
        headerDiscount.horizontalAlignment = Element.ALIGN_CENTER
        headerDiscount.setPadding(5f)
        table.addCell(headerDiscount)
      }
      // The discount is a percentage of total; the Discount and Net Value rows appear only when it
      // is positive, even if total is zero.
      if (discount > 0) {
        val dummyCell = PdfPCell()
        dummyCell.phrase = Phrase("")
        dummyCell.colspan = 4
        table.addCell(dummyCell)
        val discountHeader = PdfPCell(Phrase("Discount", Font(Font.FontFamily.HELVETICA, 8f)))
        discountHeader.horizontalAlignment = Element.ALIGN_CENTER
        discountHeader.setPadding(5f)
        table.addCell(discountHeader)
        // Worked example: discount 10 and total 250.0 give 2500 / 100 = 25.0, rounding keeps 25.0,
        // and Net Value is 250.0 - 25.0 = 225.0.
        val netDiscountValue = (discount * total).toFloat() / 100
        // Discount amount rounded to three or two decimals, depending on the app setting
        val roundedDiscountValue = if (globalVariable.three_digit == "YES") {
          // Locale.US forces a dot as the decimal separator, so toFloat can parse the string back;
          // a comma from another locale would make that parse throw.
          val str: String = String.format(Locale.US, "%.3f", netDiscountValue)
          str.toFloat()
        } else {
          val str: String = String.format(Locale.US, "%.2f", netDiscountValue)
          str.toFloat()
        }
        val headerDiscount =
          PdfPCell(Phrase(roundedDiscountValue.toString(), Font(Font.FontFamily.HELVETICA, 8f)))
        headerDiscount.horizontalAlignment = Element.ALIGN_CENTER
        headerDiscount.setPadding(5f)
        table.addCell(headerDiscount)

        // The net value subtracts the rounded discount rather than the unrounded one, so it
        // matches the Discount figure shown above it.
        val netValue = (total - roundedDiscountValue.toDouble()).toString()
        val dummyCellNetValue = PdfPCell()
        dummyCellNetValue.phrase = Phrase("")
        dummyCellNetValue.colspan = 4
        table.addCell(dummyCellNetValue)
        val headerNetValue = PdfPCell(Phrase("Net Value", Font(Font.FontFamily.HELVETICA, 8f)))
        headerNetValue.horizontalAlignment = Element.ALIGN_CENTER
        headerNetValue.setPadding(5f)
        table.addCell(headerNetValue)
        val headerNetValueNew = PdfPCell(Phrase(netValue, Font(Font.FontFamily.HELVETICA, 8f)))
        headerNetValueNew.horizontalAlignment = Element.ALIGN_CENTER
        headerNetValueNew.setPadding(5f)
        table.addCell(headerNetValueNew)
      }
      document.add(table)
    }

    /**
     * Seven-column variant without pictures: the article and the barcode each get their own column
     * instead of the details stack. A null list is treated as empty. Footer spacers span five
     * columns, so each footer row still totals seven cells; the widths sum to 2.9.
     */
    @Throws(DocumentException::class)
    @JvmStatic
    fun addProductTableWithoutImage(
      document: Document, datumList: List<com.elnolor.model.my_order.my_order_customer_products.Datum>?,
      dialog: ProgressDialog, progressValue: Int, total: Double, discount: Float
    ) {
      val datumList = datumList.orEmpty()
      // Same step rule as the picture table: 100 divided by the item count, held at least 1, so an
      // empty or null list gives one step of 100.
      val defaultProgress = 100 / datumList.count().coerceAtLeast(1)
      context.runOnUiThread(ProgressStep(dialog, progressValue, defaultProgress))
      val table = PdfPTable(floatArrayOf(0.2f, 0.5f, 0.8f, 0.5f, 0.3f, 0.3f, 0.3f))
      table.totalWidth = 550f
      table.isLockedWidth = true

      val headerSrNo = PdfPCell(Phrase("Sl. No.", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerSrNo.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerSrNo.setPadding(5f)
      table.addCell(headerSrNo)
      val headerImage = PdfPCell(Phrase("Product", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerImage.setPadding(5f)
      headerImage.horizontalAlignment = PdfPCell.ALIGN_CENTER
      table.addCell(headerImage)
      val headerItem =
        PdfPCell(Phrase("Description", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerItem.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerItem.setPadding(5f)
      table.addCell(headerItem)
      val headerBarcode =
        PdfPCell(Phrase("Barcode", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerBarcode.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerBarcode.setPadding(5f)
      table.addCell(headerBarcode)
      val headerPrice = PdfPCell(Phrase("Price", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerPrice.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerPrice.setPadding(5f)
      table.addCell(headerPrice)
      val headerQty = PdfPCell(Phrase("Qty", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerQty.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerQty.setPadding(5f)
      table.addCell(headerQty)
      val headerTotal = PdfPCell(Phrase("Total", Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD)))
      headerTotal.horizontalAlignment = PdfPCell.ALIGN_CENTER
      headerTotal.setPadding(5f)
      table.addCell(headerTotal)
      table.headerRows = 1
      for (i in 0 until datumList.count()) {
        context.runOnUiThread(ProgressStep(dialog, progressValue, defaultProgress))
        val cell = PdfPCell(Phrase((i + 1).toString(), Font(Font.FontFamily.HELVETICA, 8f)))
        cell.setPadding(5f)
        val data = datumList[i]
        table.addCell(cell)
        val cellArticle = PdfPCell(Phrase(data.article, Font(Font.FontFamily.HELVETICA, 8f)))
        cellArticle.setPadding(5f)
        table.addCell(cellArticle)
        val cellItem = PdfPCell(Phrase(data.description, Font(Font.FontFamily.HELVETICA, 8f)))
        cellItem.setPadding(5f)
        table.addCell(cellItem)
        // Unlike the picture table, the article, description and barcode cells are always added,
        // keeping seven cells in every item row.
        val cellBarcode = PdfPCell(Phrase(data.barcode, Font(Font.FontFamily.HELVETICA, 8f)))
        cellBarcode.setPadding(5f)
        table.addCell(cellBarcode)
        val cellItemUnitPrice =
          PdfPCell(Phrase(data.price, Font(Font.FontFamily.HELVETICA, 8f)))
        cellItemUnitPrice.horizontalAlignment = Element.ALIGN_CENTER
        cellItemUnitPrice.setPadding(5f)
        table.addCell(cellItemUnitPrice)
        val cellItemQty =
          PdfPCell(Phrase(data.quantity, Font(Font.FontFamily.HELVETICA, 8f)))
        cellItemQty.horizontalAlignment = Element.ALIGN_CENTER
        cellItemQty.setPadding(5f)
        table.addCell(cellItemQty)
        val cellItemTotal =
          PdfPCell(Phrase(data.totalPrice, Font(Font.FontFamily.HELVETICA, 8f)))
        cellItemTotal.horizontalAlignment = Element.ALIGN_CENTER
        cellItemTotal.setPadding(5f)
        table.addCell(cellItemTotal)
      }
      if (total > 0) {
        val dummyCell = PdfPCell()
        dummyCell.phrase = Phrase("")
        dummyCell.colspan = 5
        table.addCell(dummyCell)
        val discountHeader = PdfPCell(Phrase("Total", Font(Font.FontFamily.HELVETICA, 8f)))
        discountHeader.horizontalAlignment = Element.ALIGN_CENTER
        discountHeader.setPadding(5f)
        table.addCell(discountHeader)
        val headerDiscount =
          PdfPCell(Phrase(total.toString(), Font(Font.FontFamily.HELVETICA, 8f)))
        headerDiscount.horizontalAlignment = Element.ALIGN_CENTER
        headerDiscount.setPadding(5f)
        table.addCell(headerDiscount)
      }
      // Discount, rounding and net value follow the same rules as the picture table; for discount
      // 12.5 and total 200.0 the rows show 25.0 and 175.0.
      if (discount > 0) {
        val dummyCell = PdfPCell()
        dummyCell.phrase = Phrase("")
        dummyCell.colspan = 5
        table.addCell(dummyCell)
        val discountHeader = PdfPCell(Phrase("Discount", Font(Font.FontFamily.HELVETICA, 8f)))
        discountHeader.horizontalAlignment = Element.ALIGN_CENTER
        discountHeader.setPadding(5f)
        table.addCell(discountHeader)
        val netDiscountValue = (discount * total).toFloat() / 100
        // Discount amount rounded to three or two decimals, depending on the app setting
        val roundedDiscountValue = if (globalVariable.three_digit == "YES") {
          val str: String = String.format(Locale.US, "%.3f", netDiscountValue)
          str.toFloat()
        } else {
          val str: String = String.format(Locale.US, "%.2f", netDiscountValue)
          str.toFloat()
        }
        val headerDiscount =
          PdfPCell(Phrase(roundedDiscountValue.toString(), Font(Font.FontFamily.HELVETICA, 8f)))
        headerDiscount.horizontalAlignment = Element.ALIGN_CENTER
        headerDiscount.setPadding(5f)
        table.addCell(headerDiscount)
        val netValue = (total - roundedDiscountValue.toDouble()).toString()
        val dummyCellNetValue = PdfPCell()
        dummyCellNetValue.phrase = Phrase("")
        dummyCellNetValue.colspan = 5
        table.addCell(dummyCellNetValue)
        val headerNetValue = PdfPCell(Phrase("Net Value", Font(Font.FontFamily.HELVETICA, 8f)))
        headerNetValue.horizontalAlignment = Element.ALIGN_CENTER
        headerNetValue.setPadding(5f)
        table.addCell(headerNetValue)
        val headerNetValueNew = PdfPCell(Phrase(netValue, Font(Font.FontFamily.HELVETICA, 8f)))
        headerNetValueNew.horizontalAlignment = Element.ALIGN_CENTER
        headerNetValueNew.setPadding(5f)
        table.addCell(headerNetValueNew)
      }
      document.add(table)
    }

    /**
     * Second pass over a finished PDF: src must be a complete file, read page by page, and the
     * stamped copy is written to dest.
     */
    @Throws(IOException::class, DocumentException::class)
    @JvmStatic
    fun manipulatePdf(src: String?, dest: String?) {
      val reader = PdfReader(src)
      val n = reader.numberOfPages
      val stamp = PdfStamper(reader, FileOutputStream(dest.toString()))
      // Stamps "Page x of y" at the top right of every page
      var i = 0
      while (i < n) {
        // The pre-increment turns the 0-based counter into iText's 1-based page numbers, so a
        // 3-page file is stamped Page 1 of 3 through Page 3 of 3.
        val over: PdfContentByte = stamp.getOverContent(++i)
        val text = String.format("Page %s of %s", i, n)
        // Coordinates are points from the lower-left corner; with right alignment the text ends at
        // x 559, at height 812, with no rotation.
        ColumnText.showTextAligned(
            over,
            Element.ALIGN_RIGHT,
            Phrase(text),
            559f,
            812f,
            0f
        )
      }
      // Closing the stamper writes the output file; the reader is closed only after it.
      stamp.close()
      reader.close()
    }

  }
}

/**
 * Progress step posted to the main thread by both product tables. It implements a one-argument
 * function over Context, so it can serve as the block passed to runOnUiThread.
 */
internal class ProgressStep(
    private val dialog: ProgressDialog,
    private val progressValue: Int,
    private val progressIncrement: Int
) : Lambda<Unit>(1), Function1<Context, Unit> {
    /**
     * The Context argument is unused; each call adds progressValue plus the per-item increment, so
     * progressValue 0 with 8 items adds 12 per call.
     */
    override fun invoke(context: Context) {
        dialog.incrementProgressBy(progressValue + progressIncrement)
    }
}
