// Stand-in for the view properties that kotlin-android-extensions (kotlinx.android.synthetic, gone in Kotlin 2.x)
// generated for layout activity_product_image_list: each looks its view up by the id of the same name.
package kotlinx.android.synthetic.main.activity_product_image_list

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.elnolor.R

/**
 * Each access calls findViewById again, whereas the plugin caches the views it has found for each
 * activity.
 */
val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Activity.imageClose: ImageView?
    get() = findViewById(R.id.imageClose)
