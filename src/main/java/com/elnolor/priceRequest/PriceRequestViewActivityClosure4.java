package com.elnolor.priceRequest;

class PriceRequestViewActivityClosure4 implements Runnable {
    private final PriceRequestViewActivity activity;

    PriceRequestViewActivityClosure4(PriceRequestViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
