package com.elnolor.printer.assist;

import com.sewoo.jpos.printer.ESCPOSPrinter;

/** Status of the Bluetooth receipt printer before printing: 0 ready, else the status bits the callers decode. */
public class CheckPrinterStatus {
    private static final int PRINTER_OFF = 0x80; // "Printer Power OFF" to the callers

    public int PrinterStatus(ESCPOSPrinter posPtr) {
        // Any nonzero printerCheck is reported as power off, and status() is then not asked.
        if (posPtr.printerCheck() != 0)
            return PRINTER_OFF;
        return posPtr.status();
    }
}
