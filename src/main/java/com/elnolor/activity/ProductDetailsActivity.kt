/*
 * Shows one product's details. The Products object passed in the launching intent fills the
 * article, description, barcode and price fields right away, while a Retrofit request keyed by the
 * article code fetches the full record in the background. When that reply arrives with status 200,
 * the first variant's main and sub image URLs feed a ViewPager whose pages each download their own
 * bitmap on a background task. The same reply also fills a two-tab text area with the first
 * variant's description or its dimensions and features. onCreate must run initViews before
 * handleEvents, because handleEvents reads both the views and the product.
 */
package com.elnolor.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.elnolor.DataBase.Products
import com.elnolor.R
import com.elnolor.model.product_details.ProductDetailsRequest
import com.elnolor.model.product_details.ProductDetailsResponse
import com.elnolor.model.product_details.VariantsItem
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

class ProductDetailsActivity : AppCompatActivity() {

    /**
     * Read from the intent extras in onCreate; handleEvents and every image click read its
     * article, so it must be set before either runs.
     */
    lateinit var product: Products
    lateinit var tvArticle: TextView
    private lateinit var tvArticleDesc: TextView
    private lateinit var tvArticlePrice: TextView
    private lateinit var tvArticleBarcode: TextView
    lateinit var pbProgress: ProgressBar
    lateinit var tvProductDetails: TextView
    lateinit var tabLayoutDetails: TabLayout
    /**
     * Nullable, unlike the other views, so calls on viewPager and tabLayout go through ?. and skip
     * the pager setup if either is null.
     */
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    lateinit var backButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        val extra = intent.extras

        if (extra != null) {
            // The extra stored under AppContants.mART is cast straight to Products, so a
            // Parcelable of any other type throws ClassCastException here.
            product = extra.getParcelable<Parcelable>(AppContants.mART) as Products
        }

        // Order matters: every view must be bound before handleEvents writes product data into it.
        initViews()
        handleEvents()
    }

    private fun initViews() {
        viewPager = findViewById(R.id.vp_image)
        tabLayout = findViewById(R.id.tabLayout)
        pbProgress = findViewById(R.id.pbProgress)
        tvArticle = findViewById(R.id.tvArticle)
        tvArticleDesc = findViewById(R.id.tvArticleDesc)
        tvArticlePrice = findViewById(R.id.tvArticlePrice)
        tvArticleBarcode = findViewById(R.id.tvArticleBarcode)
        tvProductDetails = findViewById(R.id.tvProductDetails)
        tabLayoutDetails = findViewById(R.id.tabLayoutDetails)
        backButton = findViewById(R.id.backbutton)
    }

    private fun handleEvents() {
        // Passing true makes the tab strip refresh when the pager's adapter changes, so its tabs
        // appear once the image adapter is set later in the network callback.
        tabLayout?.setupWithViewPager(viewPager, true)
        val articleCode = product.article


        // The request only starts here; its callback runs later on the main thread, so the local
        // fields set by addProductDetails show first.
        postProductDetails(articleCode)
        addProductDetails(product)

        backButton.setOnClickListener { onBackPressed() }

    }

    private fun postProductDetails(articleCode: String) {

        // Each call builds a fresh ApiInterface, and the request carries only the article number.
        val apiInterface = ApiClient.getClient3().create(ApiInterface::class.java)
        val request = ProductDetailsRequest()
        request.articleNumber = articleCode
        val call = apiInterface.postProductDetails(request)

        call.enqueue(object : Callback<ProductDetailsResponse> {
            override fun onResponse(call: Call<ProductDetailsResponse>, response: Response<ProductDetailsResponse>) {
                // Unsuccessful replies and empty bodies are dropped silently; a body with a status
                // other than 200 shows a toast instead.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.status == 200) {
                        // Both helpers index variants[0], so an empty variant list throws; the
                        // empty catch drops that and the screen keeps only the intent data.
                        try {
                            if (applicationContext != null) {
                                addImageToViewPager(response.body()!!.variants[0])
                                addMoreDetails(response.body()!!)
                            }
                        } catch (e: Exception) {
                        }
                    } else {

                        Utils.toast(applicationContext, "Data Not Exist")
                    }
                }
            }

            // Shows the first variant's HTML description at once, then adds a listener so tab 0
            // shows that description again and any other tab shows dimensions and features; the
            // listener keeps body and variants, so switching tabs needs no new request.
            private fun addMoreDetails(body: ProductDetailsResponse) {
               val variants =  body.variants
                // The fromHtml overload that takes a mode flag exists only from API 24 (N); older
                // devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvProductDetails.text = Html.fromHtml(variants[0].productDescription, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    tvProductDetails.text = Html.fromHtml(variants[0].productDescription)
                }

                tabLayoutDetails.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        if (tab.position == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tvProductDetails.text = Html.fromHtml(variants[0].productDescription, Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                tvProductDetails.text = Html.fromHtml(variants[0].productDescription)
                            }

                        } else {
                            val sBuilder = StringBuilder()
                            val productDimensionL = body.dimensions.productDimensionL
                            // The dimension line is added only when the length string is
                            // non-empty; for example, L "10", B "5", H "2" and metric "cm" give
                            // "Product Dimension(LxBxH)    (10x5x2)cm" followed by a blank line.
                            if (productDimensionL.isNotEmpty())
                                sBuilder.append("Product Dimension(LxBxH)    (" + body.dimensions.productDimensionL + "x"
                                        + body.dimensions.productDimensionB + "x"
                                        + body.dimensions.productDimensionH + ")"
                                        + body.dimensions.productDimensionLMetric +
                                        "\n\n")
                            // Each feature is trimmed and followed by a blank line; with no
                            // dimensions and no features the text ends up empty.
                            for (i in 0 until variants[0].productFeatures.size) {
                                val feature = variants[0].productFeatures[i].toString()
                                sBuilder.append(feature.trim() + "\n\n")
                            }

                            tvProductDetails.text = sBuilder.toString()

                        }
                    }

                    // Only selection changes trigger a redraw; tapping the tab that is already
                    // active rebuilds nothing.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }
                })
            }

            // Main images come before sub images, so the pages follow that order. With no URLs, no
            // adapter is set and the progress bar is hidden here, because no load will run to hide
            // it.
            private fun addImageToViewPager(variant: VariantsItem) {
                val list = ArrayList<String>()
                for (img in 0 until variant.images.mainImages.size) {
                    list.add(variant.images.mainImages[img])
                }
                for (img in 0 until variant.images.subImages.size) {
                    list.add(variant.images.subImages[img])
                }

                if (list.size > 0) {
                    viewPager?.adapter = ImageAdapter(applicationContext, list)
                }else{
                   pbProgress.visibility = View.GONE
                }
            }

            // Transport or parsing failures show the throwable's localized message as a toast.
            override fun onFailure(call: Call<ProductDetailsResponse>, t: Throwable) {
                Utils.toast(applicationContext, t.localizedMessage)
            }


        })

    }


    private fun addProductDetails(product: Products) {
        tvArticle.text = product.article
        tvArticleDesc.text = product.articleDiscription
        tvArticleBarcode.text = product.barcode
        // For example, "A^12.50|B^13.00" splits to "A^12.50", whose part after "^" gives "12.50".
        val spe = product.sellPrice

        // sell price is "<x>^<price>|..."; the first entry's price part is shown
        val price = spe.split("|")[0].split("^")[1]
        tvArticlePrice.text = price
    }

    /**
     * Makes one ImageView page for each URL; each page starts its own LoadImage and, when tapped,
     * opens ViewImageActivity2 with the product's article.
     */
    inner class ImageAdapter(internal var context: Context, internal var url: List<String>) : PagerAdapter() {

        override fun getCount(): Int {
            return url.size
        }

        /**
         * A page is matched by the ImageView itself, which is the object instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as ImageView
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val imageView = ImageView(context)
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)

            LoadImage(imageView).execute(url[position])
            imageView.setOnClickListener {
                val intent = Intent(context, ViewImageActivity2::class.java)
                intent.putExtra(AppContants.mARTICLENAME, product.article)
                // The flag is needed because the adapter is given the application context, not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            // The view is added to the container before it is returned, so isViewFromObject can
            // match it to its page.
            container.addView(imageView, 0)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as ImageView)
        }

        /**
         * Downloads one URL off the main thread and sets the bitmap on its ImageView in
         * onPostExecute. The progress bar is shared, so when several loads run, the first one to
         * finish hides it.
         */
        private inner class LoadImage(img: ImageView) : AsyncTask<String, String, Bitmap?>() {
            var img: ImageView? = img

            override fun onPreExecute() {
                super.onPreExecute()
                pbProgress.visibility = View.VISIBLE
            }

            override fun doInBackground(vararg args: String): Bitmap? {
                var bitmap: Bitmap? = null
                try {

                    // The image is decoded, re-encoded as PNG at quality 100 and decoded again,
                    // giving the same pixels. Any failure, including a null first decode that
                    // makes the !! throw, returns null.
                    bitmap = BitmapFactory.decodeStream(URL(args[0]).content as InputStream)
                    val stream = ByteArrayOutputStream()
                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(stream.toByteArray()))
                } catch (e: Exception) {
                    e.localizedMessage
                    bitmap = null
                }

                return bitmap
            }


            /**
             * A null bitmap leaves the page blank, but the progress bar is still hidden.
             */
            override fun onPostExecute(image: Bitmap?) {

                if (image != null) {
                    try {
                        img!!.setImageBitmap(image)
                    } catch (e: Exception) {
                    }

                }
                pbProgress.visibility = View.GONE

            }
        }


    }

}
