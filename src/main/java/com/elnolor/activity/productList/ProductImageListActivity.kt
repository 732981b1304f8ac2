/*
 * Displays a dimmed, transparent-backed pager of the products held in Utils.filteredArtList,
 * opened at the index passed as the "pos" extra. onCreate reads the list and start position,
 * styles the window, then initViews builds a ProductViewPagerAdapter with this activity as its
 * ViewPagerListener. A share tap on a page comes back through onShareClick, which runs
 * BackgroundTaskImageExist on the product's image URL and either shares the image or shows a
 * toast.
 */
package com.elnolor.activity.productList

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.WindowManager
import android.widget.Toast

import com.elnolor.DataBase.Products
import com.elnolor.MyApp
import com.elnolor.R
import com.elnolor.stockcheck.BackgroundTaskImageExist
import com.elnolor.utility.Utils

import kotlinx.android.synthetic.main.activity_product_image_list.*

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

class ProductImageListActivity : Activity(), ProductViewPagerAdapter.ViewPagerListener {
    private var productViewPagerAdapter: ProductViewPagerAdapter? = null

    var productList: ArrayList<Products> = ArrayList()
    var currentPos = 0
    var globalVariable: MyApp? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = intent.extras
        // The list is read before initViews builds the adapter, so the pager shows whatever
        // Utils.filteredArtList holds at creation.
        productList = Utils.filteredArtList
        if (b != null) {
            // Bundle.getInt returns 0 when "pos" is absent, so the pager then opens on the first
            // product.
            currentPos = b!!.getInt("pos")
        }

        setContentView(R.layout.activity_product_image_list)
        val params: WindowManager.LayoutParams = window.attributes
        // Together with FLAG_DIM_BEHIND and the transparent background, this darkens the screen
        // behind to 75% while letting it show through.
        params.dimAmount = 0.75f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must be set before initViews, because the adapter builds image URLs from
        // image_product_url.
        globalVariable = applicationContext as MyApp


        initViews()
    }

    private fun initViews() {
        productViewPagerAdapter =
            ProductViewPagerAdapter(this, productList, globalVariable, this)

        viewPager.adapter = productViewPagerAdapter

        // Set after the adapter is attached, so the index refers to the adapter's pages.
        viewPager.currentItem = currentPos

        imageClose?.setOnClickListener { finish() }

    }

    /**
     * adapter interface OnShareClick Listener event callback
     * */
    override fun onShareClick(item: Products) {
        shareProductDetails(item)
    }

    //share data
    private fun shareProductDetails(product: Products) {

        // The URL matches the one the adapter loads: article "A100" gives image_product_url +
        // "A100.jpg". The callback receives the fetched image or null.
        BackgroundTaskImageExist(
            { image ->

                if (image != null) {

                    image.let { com.elnolor.Utils.shareImage(this, product, image) }

                } else {
                    Toast.makeText(this, "Image Not Exist.", Toast.LENGTH_SHORT).show()

                }


            },
            (globalVariable?.image_product_url
                    + product.article + ".jpg"),
            this
        ).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            *arrayOf<Void>()
        )
    }

    /**
     * Saving the Bitmap to a file.
     */
    private fun saveBitmap(filename: String, bitmap: Bitmap): File? {

        val mediaStorageDir =
            File(Environment.getExternalStorageDirectory().toString() + "/shopImages")
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null
        }


        val file = File(mediaStorageDir.path + File.separator + filename)
        try {
            val out =
                FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

}
