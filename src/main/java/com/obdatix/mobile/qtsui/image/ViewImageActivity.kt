/*
 * Shows a list of image paths or URLs as a swipeable full-screen pager, starting at the page the
 * caller chose. Settings arrive as ImageBrowser extras on first launch, and from the saved-state
 * bundle after recreation, which onSaveInstanceState fills with the current page. The inner
 * adapter builds one zoomable page per entry and tracks the shown page, which the swipe gesture
 * and saving both read. A vertical drag on an unzoomed image fades the black background and can
 * close the screen. A long press opens a menu that saves the shown bitmap to the media store or
 * returns the entry as a delete result.
 */
package com.obdatix.mobile.qtsui.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.obdatix.mobile.qtsui.R
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder
import com.obdatix.mobile.qtsui.image.component.QtsGestureView
import com.obdatix.mobile.qtsui.image.component.QtsViewPager
import com.quanovan.mobile.track.ViewEventTracker

import java.text.SimpleDateFormat
import java.util.Date

class ViewImageActivity : AppCompatActivity() {
    /**
     * Each access runs findViewById again, so these properties are only usable after
     * setContentView in onCreate.
     */
    private val viewPager: QtsViewPager get() = findViewById(R.id.viewPager)!!
    private val tvNum: TextView get() = findViewById(R.id.tvNum)!!
    private val gestureView: QtsGestureView get() = findViewById(R.id.gestureView)!!
    private val rlBlackBg: View get() = findViewById(R.id.rlBlackBg)!!
    private var startIndex = 0
    private var images: List<String>? = null
    private var delImageKey: String? = null
    private var adapter: ViewImageAdapter? = null
    private var showDel = false
    private var showSave: Boolean = true
    private var selectedImage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, and arguments must be read
        // before setupViews builds the adapter from them.
        setupWindow()
        setContentView(R.layout.qts_ui_view_image_activity)
        readArguments(savedInstanceState)
        setupViews()
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    private fun readArguments(bundle: Bundle?) {
        // A null bundle means a fresh launch, so the intent is read; after recreation the saved
        // state wins, restoring the page the user was on rather than the original index.
        if (bundle == null) {
            startIndex = intent.getIntExtra(ImageBrowser.KEY_INDEX, 0)
            images = intent.getStringArrayListExtra(ImageBrowser.KEY_IMAGES)
            delImageKey = intent.getStringExtra(ImageBrowser.KEY_DEL_IMG_KEY)
            showSave = intent.getBooleanExtra(ImageBrowser.KEY_SHOW_SAVE, true)
            showDel = intent.getBooleanExtra(ImageBrowser.KEY_SHOW_DEL, false)
        } else {
            startIndex = bundle.getInt(ImageBrowser.KEY_INDEX, 0)
            images = bundle.getStringArrayList(ImageBrowser.KEY_IMAGES)
            delImageKey = bundle.getString(ImageBrowser.KEY_DEL_IMG_KEY)
            showSave = bundle.getBoolean(ImageBrowser.KEY_SHOW_SAVE, true)
            showDel = bundle.getBoolean(ImageBrowser.KEY_SHOW_DEL, false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // With no images the adapter stays null and the pager shows nothing.
        images?.let { adapter = ViewImageAdapter(it) }
        viewPager?.adapter = adapter
        viewPager?.currentItem = startIndex
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The counter is 1-based: selecting position 2 with 5 images shows "3/5".
                tvNum?.text = "${position + 1}/${adapter?.count}"
            }
        })
        gestureView?.setOnGestureListener(object : QtsGestureView.CanSwipeListener {
            override fun canSwipe(): Boolean {
                // Swiping is allowed only while the shown PhotoView is at scale 1, so a zoomed
                // image pans instead; with no primary page yet the comparison is false.
                return adapter?.primaryItem?.findViewById<PhotoView>(R.id.imageView)?.scale == 1f
            }
        })
        gestureView?.setOnSwipeListener(object : QtsGestureView.SwipeListener {
            override fun onSwiping(y: Float) {
                tvNum?.visibility = View.GONE
                // Alpha falls by 0.2 per 100 px of drag and is clamped to [0.3, 1]: y = 200 gives
                // 0.6, y = 400 gives 0.2 and is raised to 0.3, and an upward y = -100 gives 1.2
                // and is lowered to 1.
                var percent = 1 - y / 500
                if (percent < 0.3f) {
                    percent = 0.3f
                }
                if (percent > 1) {
                    percent = 1f
                }
                rlBlackBg?.alpha = percent
            }

            override fun downSwipe() {
                closeWithAnimation()
            }

            override fun overSwipe() {
                // The swipe was given up, so the counter and the fully opaque background come
                // back.
                tvNum?.visibility = View.VISIBLE
                rlBlackBg?.alpha = 1.0f
            }
        })
        tvNum?.text = "${startIndex + 1}/${images?.size}"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current page, not startIndex, is stored under the index key so readArguments reopens
        // the same page.
        outState?.putInt(ImageBrowser.KEY_INDEX, viewPager.currentItem)
        outState?.putStringArrayList(ImageBrowser.KEY_IMAGES, images as java.util.ArrayList<String>?)
        outState?.putString(ImageBrowser.KEY_DEL_IMG_KEY, delImageKey)
        outState?.putBoolean(ImageBrowser.KEY_SHOW_SAVE, showSave)
        outState?.putBoolean(ImageBrowser.KEY_SHOW_DEL, showDel)
    }

    private fun closeWithAnimation() {
        tvNum?.visibility = View.GONE
        // The counter is hidden and the background cleared before finishing, so only the image
        // remains during the exit animation; the override follows finish so it replaces the
        // default close transition.
        rlBlackBg.alpha = 0f
        finish()
        overridePendingTransition(0, R.anim.qts_ui_view_image_exit_anim)
    }

    override fun onBackPressed() {
        closeWithAnimation()
    }

    inner class ViewImageAdapter(private val images: List<String>) : PagerAdapter() {
        var primaryItem: View? = null
            private set

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page object returned by instantiateItem is the inflated view itself.
            return view == obj
        }

        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.qts_ui_view_image_item_view, container, false)
            val imageView: PhotoView = view.findViewById(R.id.imageView)!!
            val s = images[position]
            val imagePath: String = if (s.contains("https://") || s.contains("http://") || s.contains("file://")) s else "${"file://"}$s"
            Glide.with(container.context).load(imagePath).into(imageView)
            imageView?.setOnClickListener {
                ViewEventTracker.onClick(it)
                closeWithAnimation()
            }
            imageView?.setOnLongClickListener {
                showLongClickMenu(position)
            }
            container.addView(view)
            return view
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // Called by the pager for the page now shown; canSwipe and saveImage reach the
            // displayed PhotoView through this.
            primaryItem = obj as View
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    private fun showLongClickMenu(position: Int): Boolean {
        // Returns false in every case, so the long press is not reported as consumed; with both
        // options off no dialog is built.
        if (!showDel && !showSave) return false
        val items = java.util.ArrayList<String>()
        val callbacks = java.util.ArrayList<ListDialogBuilder.ItemClickCallback>()
        if (showSave) {
            items.add("保存图片")
            callbacks.add(object : ListDialogBuilder.ItemClickCallback {
                override fun onClick(v: View) {
                    ViewEventTracker.onClick(v)
                    saveImage()
                }
            })
        }
        // The delete item needs both the flag and a non-empty key, since the key names the result
        // extra the caller reads.
        if (showDel && !delImageKey.isNullOrEmpty()) {
            items.add("删除")
            callbacks.add(object : ListDialogBuilder.ItemClickCallback {
                override fun onClick(v: View) {
                    ViewEventTracker.onClick(v)
                    selectedImage = images?.get(position)
                    val intent = Intent()
                    // The caller receives RESULT_OK with the selected entry under the key it
                    // supplied, and then the screen closes.
                    intent.putExtra(delImageKey, selectedImage)
                    setResult(Activity.RESULT_OK, intent)
                    closeWithAnimation()
                }
            })
        }
        // Texts and callbacks are added in matching order, so item i runs callback i.
        ListDialogBuilder.with(this)
                .withItemTexts(*items.toTypedArray())
                .withItemClicks(*callbacks.toTypedArray())
                .show()
        return false
    }

    private fun saveImage() {
        val sdStatus = Environment.getExternalStorageState()
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "保存失败，请插入存储卡!", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val dateFormat = SimpleDateFormat("yyyy_MM_dd")
            val date = dateFormat.format(Date(System.currentTimeMillis()))
            val random = StringBuffer()
            // Each pass appends a number from 1 to 10, since Math.random() stays below 1, so the
            // suffix holds 10 to 20 digits.
            for (i in 0..9) {
                random.append((1 + Math.random() * 10).toInt().toString())
            }
            val fName = "qts_${date}_${random}.jpg"
            val drawable =
                    adapter?.primaryItem?.findViewById<PhotoView>(R.id.imageView)?.drawable as BitmapDrawable?
            val url: String? = MediaStore.Images.Media.insertImage(contentResolver, drawable?.bitmap, fName, "")
            if (!TextUtils.isEmpty(url)) {
                // Asks the media scanner to scan the returned URI so the new image is indexed.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.parse(url)
                sendBroadcast(intent)
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
        }

    }
}
