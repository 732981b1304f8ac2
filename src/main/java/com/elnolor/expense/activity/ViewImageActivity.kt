/*
 * Shows one expense's images in a full-screen pager. onCreate reads the serialized DataItem, the
 * image base URL and the starting position from the extras. It then builds a list of image names,
 * attaches ImageAdapter to the ViewPager and links the TabLayout to it. ImageAdapter loads each
 * page with Glide from the base URL joined to the image name, and the close icon acts as back.
 */
package com.elnolor.expense.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.elnolor.R
import com.elnolor.expense.models.trip_expense.DataItem
import com.elnolor.utility.AppContants

class ViewImageActivity : AppCompatActivity(), View.OnClickListener {
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var data: DataItem? = null
    private var selectedImagePosition: Int = 0
    private var baseUrl: String = ""

    private var ivClose: ImageView? = null

    private lateinit var galImages: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image2)

        // Stretches the window to full width and height, whatever size the theme would otherwise
        // give it.
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val extra = intent.extras
        if (extra != null) {
            data = extra.getSerializable(AppContants.mExpense) as DataItem
            baseUrl = extra.getString(AppContants.mImageBaseURL).toString()
            // Defaults to 0 when no position extra is sent.
            selectedImagePosition = extra.getInt(AppContants.mCurrentImagePosition)
        }

        this.initViews()
        this.handleEvents()
    }

    private fun handleEvents() {
        try {
            galImages = ArrayList()
            for (i in 0 until data!!.image.size) {
                // Inserting at index 0 reverses the order: images a, b, c become c, b, a, and
                // selectedImagePosition indexes this reversed list.
                galImages.add(0, data!!.image[i].name.toString())
            }

            val adapter = ImageAdapter(applicationContext)
            viewPager?.adapter = adapter
            // Passing true makes the tabs refresh when the adapter's contents change.
            tabLayout?.setupWithViewPager(viewPager, true)
            viewPager?.currentItem = selectedImagePosition
        } catch (ex: Exception) {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun initViews() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        ivClose = findViewById(R.id.ivClose)
        ivClose?.setOnClickListener(this)
    }

    inner class ImageAdapter(internal var context: Context) : PagerAdapter() {

        override fun getCount(): Int {
            return galImages.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == any as ImageView
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // The loading drawable shows until Glide finishes, and the decoded image is capped at
            // 1000 by 2000 pixels.
            imageView.setImageResource(R.drawable.loading_text)

            Glide.with(applicationContext)
                .load("${baseUrl}/${galImages[position]}")
                .override(1000, 2000)
                .fitCenter()
                .placeholder(R.drawable.loading_text)
                .into(imageView)

            container.addView(imageView, 0)
            return imageView
        }

        /**
         * Removes the same ImageView that instantiateItem added for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            (container as ViewPager).removeView(any as ImageView)
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // Closing behaves exactly like the back button.
                onBackPressed()
            }

        }
    }

}
