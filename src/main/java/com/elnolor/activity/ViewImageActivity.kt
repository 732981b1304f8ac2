/*
 * Shows a full-screen pager of product images for the article named in the launching intent.
 * onCreate reads the name, binds the views, then installs an ImageAdapter whose single page starts
 * with a placeholder drawable. While that page is built, a background LoadImage task downloads a
 * JPEG from a URL made of a server base and the article name, and swaps it in on the main thread
 * when decoding succeeds. The close icon leaves the screen through the back action.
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
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elnolor.R
import com.elnolor.utility.AppContants
import java.io.InputStream
import java.net.URL

class ViewImageActivity : AppCompatActivity(), View.OnClickListener {

    private var articleName: String? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var ivClose: ImageView? = null
    private var llESMA: LinearLayout? = null
    private var llPFL: LinearLayout? = null
    private var llCertificates: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val bundle = intent.extras
        if (bundle != null) {
            articleName = bundle.getString(AppContants.mARTICLENAME).toString()
        }

        // initViews must run before handleEvents, because handleEvents reads viewPager and
        // tabLayout, which stay null until looked up.
        initViews()
        handleEvents()

    }

    private fun handleEvents() {
        val imageAdapter = ImageAdapter(applicationContext)
        viewPager?.adapter = imageAdapter
        // With autoRefresh true the tab strip gets one tab per adapter page (here one) and follows
        // later adapter changes.
        tabLayout?.setupWithViewPager(viewPager, true)
    }

    private fun initViews() {
        viewPager = findViewById(com.elnolor.R.id.viewPager)
        tabLayout = findViewById(com.elnolor.R.id.tabLayout)
        ivClose = findViewById(com.elnolor.R.id.ivClose)
        llESMA  = findViewById(com.elnolor.R.id.llESMA)
        llPFL  = findViewById(com.elnolor.R.id.llPFL)
        llCertificates  = findViewById(com.elnolor.R.id.llCertificates)

        ivClose?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.elnolor.R.id.ivClose ->{
                onBackPressed()
            }
        }
    }

    inner class ImageAdapter(internal var context: Context) : androidx.viewpager.widget.PagerAdapter() {
        /**
         * The page count comes from this array, so the pager has exactly one page, and this
         * drawable stays visible unless the download succeeds.
         */
        private val galImages = intArrayOf(
                com.elnolor.R.drawable.ic_placeholder
        )

        override fun getCount(): Int {
            return galImages.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj as ImageView
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER

            imageView.setImageResource(galImages[position])
            // The base comes from the elnolor.server system property or a fixed default, and
            // PFL.JPG is appended straight to the name: for article A12 the path ends in
            // products/A12PFL.JPG.
            LoadImage(imageView).execute(System.getProperty("elnolor.server", "http://www.shop.example/") + "assets/images/products/$articleName" + "PFL.JPG")

            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            container.addView(imageView, 0)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (container as ViewPager).removeView(obj as ImageView)
        }

        private inner class LoadImage(img: ImageView) : AsyncTask<String, String, Bitmap>() {
            internal var img: ImageView? = img

            /**
             * Runs off the main thread, and any failure while opening or decoding the URL yields
             * null instead of an exception.
             */
            override fun doInBackground(vararg args: String): Bitmap? {
                var bitmap: Bitmap? = null
                try {
                    val url = URL(args[0])
                    bitmap = BitmapFactory.decodeStream(url.content as InputStream)
                } catch (e: Exception) {
                    e.printStackTrace()
                    bitmap = null
                }
                return bitmap
            }

            override fun onPostExecute(image: Bitmap?) {
                // A null bitmap leaves the placeholder in place.
                if (image != null) {
                    img!!.setImageBitmap(image)
                }
            }
        }
    }
}
