package com.elnolor.interfaces;

import com.elnolor.model.tax_invoice.DataItem;

/**
 * Takes the tax_invoice DataItem, not the order-details class of the same simple name.
 */
public interface TaxInvoiceLongPressedListener {
    /**
     * Called when an item is long pressed
     */
    void onLongPressed(DataItem invDetials);
}
