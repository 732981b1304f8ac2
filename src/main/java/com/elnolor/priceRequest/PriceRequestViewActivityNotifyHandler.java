/*
 * Runnable that sends an empty message with code 0 to the handler of the PriceRequestViewActivity
 * given at construction.
 */
package com.elnolor.priceRequest;

class PriceRequestViewActivityNotifyHandler implements Runnable {
    private final PriceRequestViewActivity activity;

    PriceRequestViewActivityNotifyHandler(PriceRequestViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
