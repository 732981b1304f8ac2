/*
 * Stand-in for the Sewoo ESC/POS receipt-printer SDK (com.sewoo.jpos.printer.ESCPOSPrinter, a vendor jar that no
 * registry serves). The printer is a device: this one prints what it is asked to print to standard output, with the
 * "ESC|…" formatting sequences (alignment, size) taken out. It is always connected and ready.
 */
package com.sewoo.jpos.printer;

import java.io.UnsupportedEncodingException;

public class ESCPOSPrinter {

    /** 0 when the printer answers (the SDK returns a non-zero status when it is off or unreachable). */
    public int printerCheck() {
        return 0;
    }

    /** Status bits: 0x10 cover open, 0x20 paper empty, 0x80 power off, 0x100 timeout; 0 = ready. */
    public int status() {
        return 0;
    }

    public void printNormal(String data) throws UnsupportedEncodingException {
        System.out.print(data.replaceAll("\u001b(\\|[0-9a-z]*[A-Z])?", ""));
        System.out.flush();
    }
}
