/*
 * Supplies ViewPager pages for a list of products. Each page is inflated from
 * item_product_image_slide and shows the product's image, loaded by Glide from image_product_url +
 * article + ".jpg", along with its article, description, barcode and a price parsed from
 * sellPrice. The inflated view itself serves as the page key, so isViewFromObject and destroyItem
 * treat that key as the root LinearLayout. Share taps are forwarded to the ViewPagerListener given
 * at construction.
 */
package com.elnolor.activity.productList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.elnolor.DataBase.Products
import com.elnolor.MyApp
import com.elnolor.R

import java.util.ArrayList

class ProductViewPagerAdapter : PagerAdapter {
    var context: Context?
    val mListener: ViewPagerListener
    private val productList: ArrayList<Products>
    val globalVariable: MyApp?
    var mLayoutInflater: LayoutInflater?

    constructor(
        context: Context, productList: ArrayList<Products>,
        globalVariable: MyApp?, mListener: ViewPagerListener
    ) : super() {
        this.context = context
        this.productList = productList
        this.globalVariable = globalVariable
        this.mListener = mListener
        mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    override fun getCount(): Int {
        return productList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return view === `object` as LinearLayout
    }

    interface ViewPagerListener {

        /**
         * callback when item Share Action Click
         * */
        fun onShareClick(item: Products)


    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The view is inflated without attaching; it is added to the container explicitly further
        // down.
        val itemView: View =
            mLayoutInflater?.inflate(R.layout.item_product_image_slide, container, false)!!
        val imageView: ImageView = itemView.findViewById(R.id.imageProduct) as ImageView
        val imageShare = itemView.findViewById(R.id.imageShare) as ImageView
        val  textProduct= itemView.findViewById(R.id.textProduct) as TextView
        val  textDesc= itemView.findViewById(R.id.textDesc) as TextView
        val textPrice= itemView.findViewById(R.id.textPrice) as TextView
        val  textBarcode = itemView.findViewById(R.id.textBarcode) as TextView
        Glide.with(context!!)
            .load(globalVariable?.image_product_url
                    + productList.get(position).article + ".jpg") // image url
            .placeholder(R.color.white) // any placeholder to load at start
            .dontAnimate()
            .into(imageView)

        textProduct.text = productList.get(position).article
        textDesc.text = productList.get(position).articleDiscription
        textBarcode.text = productList.get(position).barcode
        val sellProductDetail = productList.get(position).sellPrice
         // sellPrice is expected as segments separated by "|", each holding fields separated by
         // "^". Only the first segment's second field is shown, so "R^12.50|W^10.00" gives "Price
         // : 12.50". A first segment without "^" makes the index 1 lookup throw.
         val  arrProduct =
             sellProductDetail.split("\\|".toRegex())
                 .toTypedArray()
        val productInnerDet =
            arrProduct[0].split("\\^".toRegex())
                .toTypedArray()
        textPrice.text = "Price : "+productInnerDet[1]

        // The listener gets the product at this page's position, captured when the page was
        // created.
        imageShare.setOnClickListener {
            mListener.onShareClick(productList.get(position))
        }

        // The adapter is responsible for adding each page to the container, as PagerAdapter
        // requires.
        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }


}
