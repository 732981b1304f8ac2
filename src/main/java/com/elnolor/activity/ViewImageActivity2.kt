/*
 * Shows a full-screen pager of every image of an article, fetched from the product-details
 * service. onCreate reads the article number from the intent, binds the views, links the tabs to
 * the pager and posts the request. On a successful reply, the first variant's main image URLs and
 * then its sub image URLs go into one list, which is handed to a new ImageAdapter. Each page is a
 * TouchImageView whose bitmap is downloaded by its own LoadImage task, and that task shows the
 * shared progress bar while it runs.
 */
package com.elnolor.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elnolor.R
import com.elnolor.model.product_details.ProductDetailsRequest
import com.elnolor.model.product_details.ProductDetailsResponse
import com.elnolor.stockcheck.TouchImageView
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewImageActivity2 : AppCompatActivity(), View.OnClickListener {

    private lateinit var articleName: String
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var ivClose: ImageView? = null
    lateinit var pbProgress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.elnolor.R.layout.activity_view_image3)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val bundle = intent.extras
        if (bundle != null) {
            articleName = bundle.getString(AppContants.mARTICLENAME).toString()
        }

        initViews()
        handleEvents()

    }

    private fun handleEvents() {
        // The tabs are linked before any adapter exists. With autoRefresh true, the tab strip
        // fills in once postArticleImage assigns the adapter later.
        tabLayout?.setupWithViewPager(viewPager, true)
        postArticleImage(articleName)
    }

    private fun initViews() {
        viewPager = findViewById(com.elnolor.R.id.viewPager)
        tabLayout = findViewById(com.elnolor.R.id.tabLayout)
        ivClose = findViewById(com.elnolor.R.id.ivClose)
        ivClose?.setOnClickListener(this)
        pbProgress = findViewById(com.elnolor.R.id.pbProgress)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.elnolor.R.id.ivClose ->{
                onBackPressed()
            }
        }
    }

    private fun postArticleImage(article: String) {
        val apiInterface = ApiClient.getClient3().create(ApiInterface::class.java)
        val request = ProductDetailsRequest()
        request.articleNumber = article
        val call: Call<ProductDetailsResponse> = apiInterface.postProductDetails(request)
        // On Android, Retrofit delivers both callbacks on the main thread, so the views can be
        // touched here directly.
        call.enqueue(object : Callback<ProductDetailsResponse> {
            override fun onResponse(call: Call<ProductDetailsResponse>, response: Response<ProductDetailsResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // Besides HTTP success and a non-null body, the reply's own status field
                        // must be 200. Any other outcome leaves the pager without an adapter, so
                        // nothing is shown.
                        if (response.body()!!.status == 200) {
                            // Any exception while reading the reply, such as one from an empty
                            // variants list at index 0, is dropped and no adapter is set.
                            try {
                                val context = applicationContext
                                if (context != null) {
                                    // Main images come first, then sub images. With 2 main and 3
                                    // sub URLs, the list holds 5 entries and the pager shows 5
                                    // pages, starting with a main image.
                                    val arrayList: ArrayList<String> = ArrayList()
                                    val variantCountMainImages = response.body()!!.variants[0].images.mainImages.size
                                    if (variantCountMainImages > 0) {
                                        for (i in 0 until variantCountMainImages) {
                                            arrayList.add(response.body()!!.variants[0].images.mainImages[i])
                                        }
                                    }

                                    val variantCountSubImages = response.body()!!.variants[0].images.subImages.size
                                    if (variantCountSubImages > 0) {
                                        for (i in 0 until variantCountSubImages) {
                                            arrayList.add(response.body()!!.variants[0].images.subImages[i])
                                        }
                                    }
                                    val imageAdapter = ImageAdapter(applicationContext, arrayList)
                                    viewPager?.adapter = imageAdapter
                                }
                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ProductDetailsResponse>, t: Throwable) {
                // Reached on a network or conversion failure, not on an error status, which
                // onResponse handles by doing nothing.
                Utils.toast(applicationContext, t.localizedMessage)
            }

        })
    }

    inner class ImageAdapter(internal var context: Context, internal var url:List<String>) : androidx.viewpager.widget.PagerAdapter() {
        override fun getCount(): Int {
            return url.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj as TouchImageView
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = TouchImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Each page starts its own download, so a page that is destroyed and created again
            // fetches its image again.
            LoadImage(imageView).execute(url[position])

            container.addView(imageView, 0)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (container as ViewPager).removeView(obj as TouchImageView)
        }

        private inner class LoadImage(img: TouchImageView) : AsyncTask<String, String, Bitmap>() {
            var img: TouchImageView? = img

            override fun onPreExecute() {
                super.onPreExecute()
                // The progress bar is shared by all pages: each task shows it, and whichever task
                // finishes next hides it.
                pbProgress.visibility = View.VISIBLE
            }
            override fun doInBackground(vararg args: String): Bitmap? {
                var bitmap: Bitmap? = null
                try {
                    val url = URL(args[0])
                    val imageFullImage = BitmapFactory.decodeStream(url.content as InputStream)

                    // Re-encode as PNG and decode again before display
                    val bytesBitmap = ByteArrayOutputStream()
                    // The !! throws when decodeStream could not decode the data, and that lands in
                    // the catch below. The quality of 100 is ignored for PNG, which is lossless.
                    imageFullImage!!.compress(Bitmap.CompressFormat.PNG, 100, bytesBitmap)
                    bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(bytesBitmap.toByteArray()))
                } catch (e: Exception) {
                        e.localizedMessage
                    // Any failure yields null, so the page stays blank.
                    bitmap = null
                }
                return bitmap
            }

            override fun onPostExecute(image: Bitmap?) {
                if (image != null) {
                    img!!.setImageBitmap(image)
                }
                // The bar is hidden whether or not a bitmap arrived.
                pbProgress.visibility = View.GONE
            }
        }
    }
}
