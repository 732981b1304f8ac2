/*
 * Keeps one process-wide Volley request queue, created lazily through a synchronized singleton.
 * The queue first tries an HTTP stack over a TLS socket factory and falls back to Volley's default
 * queue if building it throws. The queue is built on the application context, so the stored
 * context only supplies that.
 */
package com.elnolor.credinoteprocess;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class MyVolley {




    private static MyVolley mInstance;
    private RequestQueue mRequestQueue;
    private static Context mCtx;

    private MyVolley(Context context) {
        mCtx = context;
        mRequestQueue = getRequestQueue();
    }

    /**
     * synchronized so concurrent first calls create a single instance; later calls ignore their
     * context argument.
     */
    public static synchronized MyVolley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyVolley(context);
            }
        return mInstance;
    }



    public RequestQueue getRequestQueue() {
        if(mRequestQueue == null) {




            try {
                // If this throws, the catch builds a default queue instead, so a queue always
                // exists after the first call.
                mRequestQueue =Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, createSslSocketFactory()));

            } catch (Exception e) {
                mRequestQueue =Volley.newRequestQueue(mCtx.getApplicationContext());
            }

        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {


        // Goes through getRequestQueue so a request can be queued even if the queue was never
        // built.
        getRequestQueue().add(req);


    }

    /**
     * Returns null if the TLS context is unavailable or fails to initialise.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        SSLSocketFactory ssf=null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            ssf= sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return ssf;
    }



}
