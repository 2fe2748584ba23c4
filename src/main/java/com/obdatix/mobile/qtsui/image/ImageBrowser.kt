/*
 * Collects viewer settings through chained setters and then launches ViewImageActivity with them
 * packed as intent extras under the companion's keys. Each setter stores one value and returns the
 * same instance, so a chain runs from with() down to one of the two show methods. show(view) tries
 * a scale-up transition from the given view and falls back to a plain start with the custom enter
 * animation, while show() always takes that plain path. A set requestCode switches both paths to
 * startActivityForResult, which needs the context to be an Activity.
 */
package com.obdatix.mobile.qtsui.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.text.TextUtils
import android.view.View

import com.obdatix.mobile.qtsui.R

class ImageBrowser private constructor(private val context: Context) {
    private var position: Int = 0
    private var images: List<String>? = null
    private var requestCode: Int? = null
    private var delImageKey: String? = null
    private var showDel = false
    private var showSave = true

    /**
     * Extra keys that ViewImageActivity reads back from both the intent and its saved-state
     * bundle, so both sides must use these same constants.
     */
    companion object factory {
        const val KEY_INDEX = "qts_ui_index"
        const val KEY_IMAGES = "qts_ui_images"
        const val KEY_SHOW_SAVE = "qts_is_show_save"
        const val KEY_SHOW_DEL = "qts_is_show_del"
        const val KEY_DEL_IMG_KEY = "qts_ui_delImageKey"

        @JvmStatic
        fun with(context: Context): ImageBrowser {
            return ImageBrowser(context)
        }
    }

    fun index(position: Int): ImageBrowser {
        this.position = position
        return this
    }

    fun images(images: List<String>): ImageBrowser {
        this.images = images
        return this
    }

    fun requestCode(requestCode: Int): ImageBrowser {
        this.requestCode = requestCode
        return this
    }

    fun isShowSave(showSave: Boolean): ImageBrowser {
        this.showSave = showSave
        return this
    }

    /**
     * This is the only setter that makes showDel true; the viewer returns the deleted entry in a
     * result extra named by this key.
     */
    fun delImageKey(delImageKey: String): ImageBrowser {
        this.showDel = true
        this.delImageKey = delImageKey
        return this
    }

    fun show(view: View) {
        val intent = Intent(context, ViewImageActivity::class.java)
        intent.putExtra(KEY_INDEX, position)
        intent.putStringArrayListExtra(KEY_IMAGES, images as java.util.ArrayList<String>?)
        intent.putExtra(KEY_SHOW_SAVE, showSave)
        intent.putExtra(KEY_SHOW_DEL, showDel)
        if (!TextUtils.isEmpty(delImageKey)) {
            intent.putExtra(KEY_DEL_IMG_KEY, delImageKey)
        }
        // The transition grows from the view's center, e.g. a 200x100 view starts at (100, 50),
        // from an initial size of 0x0.
        val options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.width / 2, view.height / 2, 0, 0)
        try {
            if (requestCode == null) {
                ActivityCompat.startActivity(context, intent, options.toBundle())
            } else {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode!!, options.toBundle())
            }
        } catch (e: IllegalArgumentException) {
            // If the compat start rejects the options, the launch is repeated without them and the
            // enter animation is applied by hand; this cast requires an Activity context even when
            // no requestCode was set.
            e.printStackTrace()
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                (context as Activity).startActivityForResult(intent, requestCode!!)
            }
            (context as Activity).overridePendingTransition(R.anim.qts_ui_view_image_enter_anim, 0)
        }
    }

    fun show() {
        val intent = Intent(context, ViewImageActivity::class.java)
        intent.putExtra(KEY_INDEX, position)
        intent.putStringArrayListExtra(KEY_IMAGES, images as java.util.ArrayList<String>?)
        intent.putExtra(KEY_SHOW_SAVE, showSave)
        intent.putExtra(KEY_SHOW_DEL, showDel)
        if (!TextUtils.isEmpty(delImageKey)) {
            intent.putExtra(KEY_DEL_IMG_KEY, delImageKey)
        }
        if (requestCode == null) {
            context.startActivity(intent)
        } else {
            (context as Activity).startActivityForResult(intent, requestCode!!)
        }
        (context as Activity).overridePendingTransition(R.anim.qts_ui_view_image_enter_anim, 0)
    }
}
