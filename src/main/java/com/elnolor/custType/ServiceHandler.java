/*
 * Performs one blocking HTTP GET or POST per call, sending form-style parameters, and returns the
 * response body as a string or null when anything fails. Each call builds its own HttpClient. The
 * result passes through the static response field, which all instances share and each call resets
 * first.
 */
package com.elnolor.custType;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
 
    static String response;
    public final static int GET = 1;
    public final static int POST = 2;
 
    public ServiceHandler() {
 
    }
 
    /**
     * Making service call
     * @url - url to make request
     * @method - http request method
     * */
    public String makeServiceCall(String url, int method) {
        // Delegates with no parameters, so the URL is sent unchanged.
        return this.makeServiceCall(url, method, null);
    }


    public String makeServiceCall(String url, int method,  List<NameValuePair> params) {
        // Reset so that a failed call returns null rather than the body of the previous call.
        response = null;
        try {
SSLContextBuilder builder = new SSLContextBuilder();
TrustSelfSignedStrategy acceptingTrustStrategy = new TrustSelfSignedStrategy();
builder.loadTrustMaterial(null, null);
SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(builder.build());
// A new client with a custom SSL socket factory is built on every call.
CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(sslsf).build();

            HttpResponse httpResponse = null;
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                if (params != null) {
                    // Parameters become a URL-encoded form body.
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
                httpResponse = httpClient.execute(httpPost);
 
            } else if (method == GET) {

                if (params != null) {
                    // Parameters are UTF-8 encoded and appended after "?": [id=5, q=a b] becomes
                    // url?id=5&q=a+b.
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);
                httpResponse = httpClient.execute(httpGet);
            }
            // A method value other than GET or POST leaves httpResponse null; the resulting
            // NullPointerException is caught by the last handler, and null is returned.
            HttpEntity httpEntity = httpResponse.getEntity();
            response = EntityUtils.toString(httpEntity);
 
            // The whole body is logged at error level under the tag "XXX".
            Log.e("XXX", response);
 
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();       
        	}
        catch (Exception e) {
                e.printStackTrace();
                    }
 
        // Holds the body on success and null otherwise, since every handler only prints the stack
        // trace.
        return response;
 
    }
}
