/*
 * Declares a single callback that hands an order details DataItem, a MyOrderDetailsDialog and a
 * boolean flag to the implementer.
 */
package com.elnolor.interfaces;

import com.elnolor.custom.MyOrderDetailsDialog;
import com.elnolor.model.customer_order.order_details_response.DataItem;

public interface CartUpdateListener{
    public void updateCart(DataItem dataItem,
                           MyOrderDetailsDialog exclusiveOfTaxDialog, boolean isUpdateExclusiveTaxAmt);
}
