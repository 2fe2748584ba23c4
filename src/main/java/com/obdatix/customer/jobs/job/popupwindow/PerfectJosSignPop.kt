/*
 * Bottom-sheet dialog fragment that shows a job's details: a tag list, a sign-up button, a weekly
 * applicant count and a row of six round head images that slide in a loop. The caller hands over
 * the detail with setupPerfectJobDetail and may set atHomeJobPresenterImpl, both before the sheet
 * starts, because onStart sizes and expands the sheet, binds the data and logs two exposure
 * events. onStart also starts a timer whose ticks each run a one-second slide of the head images.
 * At the end of each slide the rightmost view is moved to the front and given the next image. The
 * animator and the timer are shared state between these steps and are stopped in onDestroyView.
 */
package com.obdatix.customer.jobs.job.popupwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.DensityUtil
import com.obdatix.common.util.EventStatistics
import com.obdatix.common.util.LogoutChecker
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.adapter.TextTagAdapter
import com.obdatix.customer.jobs.job.component.RoundCornerDecoration
import com.obdatix.customer.jobs.job.contract.JobHomeContract
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder
import com.quanovan.mobile.track.ViewEventTracker
import com.quanovan.qimageloader.ImageLoaderHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PerfectJosSignPop : BottomSheetDialogFragment() {
    private var jobDetail: PerfectJobDetailResp? = null
    var atHomeJobPresenterImpl: JobHomeContract.JobHomePresenter? = null
    /**
     * One position id serves every exposure and click event here; the numbers 1 and 2 pass with it
     * to tell the close button and the sign button apart.
     */
    private val trackPositionId = TrackPositionIdEntity(1001, 1012)

    private val adapter = TextTagAdapter()
    /**
     * Running count of head images shown; it is never reset and is only read modulo the image
     * count, so it can keep growing across binds and slides.
     */
    private var imageIndex = 0
    /**
     * Holds the six head views in left-to-right slot order; each slide rotates this list, so the
     * order changes over time and no longer matches the view ids.
     */
    private val headImageViews = arrayListOf<ImageView>()
    private var animator: ValueAnimator? = null
    private var intervalDisposable: Disposable? = null
    /**
     * These getters search the view tree on each access through find, so they work only between
     * onViewCreated and onDestroyView.
     */
    private val recyclerView get() = find<RecyclerView>(R.id.recyclerView)
    private val imageView1 get() = find<ImageView>(R.id.imageView1)
    private val imageView2 get() = find<ImageView>(R.id.imageView2)
    private val imageView3 get() = find<ImageView>(R.id.imageView3)
    private val imageView4 get() = find<ImageView>(R.id.imageView4)
    private val imageView5 get() = find<ImageView>(R.id.imageView5)
    private val imageView6 get() = find<ImageView>(R.id.imageView6)
    private val button get() = find<TextView>(R.id.button)
    private val count_tv get() = find<TextView>(R.id.count_tv)
    private val close get() = find<View>(R.id.close)

    /**
     * Throws NullPointerException when the fragment has no view or the id is absent from the
     * inflated layout.
     */
    private fun <T : View> find(id: Int): T = view!!.findViewById<T>(id)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.pop_perfect_job_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(view?.context)
        recyclerView.adapter = adapter
        val roundCornerDecoration = RoundCornerDecoration(recyclerView)
        roundCornerDecoration.setCornerRadius(DensityUtil.dp2px(view?.context, 12),
                DensityUtil.dp2px(view?.context, 12), 0, 0)
        recyclerView.addItemDecoration(roundCornerDecoration)

        // Cleared first so that a re-created view does not leave old, detached views in the list
        // beyond the six new ones.
        headImageViews.clear()
        headImageViews.add(imageView1)
        headImageViews.add(imageView2)
        headImageViews.add(imageView3)
        headImageViews.add(imageView4)
        headImageViews.add(imageView5)
        headImageViews.add(imageView6)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because onCreateDialog always builds a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val window = bottomSheetDialog.window
        if (window != null) {
            // Clears the default background of the sheet's container so that only the inflated
            // layout's own background shows.
            val bottomSheet = window.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.background = ColorDrawable(Color.TRANSPARENT)
        }
        val bottomSheet = bottomSheetDialog
                .delegate
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams?
            if (layoutParams != null) {
                // For example, a 1920 px tall screen gives 1920 - 240 = 1680 px.
                layoutParams.height = computeSheetHeight()
                bottomSheet.layoutParams = layoutParams
            }
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Setting peek height equal to the full height and forcing STATE_EXPANDED makes the
            // sheet open at full size with no half-open stop.
            behavior.peekHeight = computeSheetHeight()
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Binding happens here rather than in onViewCreated, so a detail set before show() is
        // used; with no detail, only the close listener gets set.
        bindData()
        // 曝光埋点
        var entity = JumpEntity()
        // Falls back to 0 when no detail was given.
        entity.businessId = jobDetail?.partJobId?:0

        EventStatistics.statisticNewEventActionP(trackPositionId, 1, entity);

        entity = JumpEntity()
        entity.businessId = jobDetail?.partJobId?:0

        EventStatistics.statisticNewEventActionP(trackPositionId, 2, entity);

        // onStart can run again after the fragment was stopped, so any earlier timer is disposed
        // to keep only one running.
        intervalDisposable?.dispose()
        // The first tick comes after 500 ms and later ticks every 2800 ms, which leaves a gap
        // after each 1000 ms slide.
        intervalDisposable = Observable
                .interval(500, 2800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    startHeadAnimation()
                }, NoopErrorConsumer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animator?.cancel()
        intervalDisposable?.dispose()
    }

    fun setupPerfectJobDetail(perfectJobDetailResp: PerfectJobDetailResp) {
        this.jobDetail = perfectJobDetailResp
    }

    private fun bindData() {
        jobDetail?.let {
            adapter.updateDataSet(it.images)
            button?.text = it.btnContext
            button?.setOnClickListener(SignClickListener(it, this))
            count_tv?.text = "本周" + it.applyCnt + "人报名"

            // An empty headImgs is skipped, because index % 0 throws. With 3 images, the six views
            // show images 0,1,2,0,1,2.
            if (it.headImgs.size > 0) {
                headImageViews.forEachIndexed { index, imageView ->
                    ImageLoaderHolder.getLoader().displayCircleImage(imageView, it.headImgs[index % it.headImgs.size])
                    // After this loop imageIndex is 6 on a first bind; with 3 images, the next
                    // slide raises it to 7 and loads image 7 % 3 = 1 into the view that moves to
                    // the front.
                    imageIndex++
                }
            }
        }

        // Set outside the let block, so the sheet can be closed even without a detail.
        close?.setOnClickListener { view ->
            ViewEventTracker.onClick(view)
            dismiss()
            // 关闭按钮埋点
            var entity = JumpEntity()
            entity.businessId = jobDetail?.partJobId?:0

            EventStatistics.statisticNewEventActionC(trackPositionId, 1, entity);
        }
    }

    /**
     * 获取底部弹层弹出高度
     */
    private fun computeSheetHeight(): Int {
        val shortPixels = resources.displayMetrics.heightPixels
        // Integer division gives seven eighths of the screen height, rounded in favour of the
        // sheet.
        return shortPixels - shortPixels / 8
    }

    private fun startHeadAnimation() {
        // Each update moves the views by the change in progress since the last frame, so moves add
        // up from wherever the views already are and no start positions need storing.
        var lastProgress = 0f
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            headImageViews.forEachIndexed { index, imageView ->
                val width = imageView.width
                // Over the whole slide, the rightmost view travels two widths to the right while
                // fading out.
                if (index == headImageViews.size - 1) {
                    imageView.x = imageView.x + width * 2 * (progress - lastProgress)
                    imageView.alpha = 1 - lastProgress
                } else {
                    // The first view stays put and each middle view shifts 0.74 of its width, for
                    // example 74 px for a 100 px view, so neighbours keep overlapping.
                    if (index != 0) {
                        imageView.x = imageView.x + width * 0.740f * (progress - lastProgress)
                    }
                }
            }
            lastProgress = progress
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The faded rightmost view is reused as the new leftmost one; it takes the x of
                // the old first view, which never moved during the slide.
                val lastImageView = headImageViews.removeAt(headImageViews.lastIndex)
                lastImageView.x = headImageViews[0].x
                lastImageView.alpha = 1f
                headImageViews.add(0, lastImageView)
                // An empty headImgs list is skipped because the modulo would divide by zero.
                jobDetail?.takeIf { it.headImgs.size > 0 }?.let {
                    imageIndex++
                    ImageLoaderHolder.getLoader().displayCircleImage(lastImageView, it.headImgs[imageIndex % it.headImgs.size])
                }
                // Views are raised in list order, so each view is drawn above its left neighbour.
                headImageViews.forEach {
                    it.bringToFront()
                }
            }
        })
        animator?.interpolator = AccelerateInterpolator()
        animator?.duration = 1000
        animator?.start()
    }

    /**
     * A logged-out user is sent to the login route and no click event is logged. Otherwise a job
     * that can be signed goes to the presenter for apply validation, other jobs open the sign
     * detail by applyId, and click event 2 is logged in both cases.
     */
    private class SignClickListener(private val detail: PerfectJobDetailResp, private val pop: PerfectJosSignPop) : View.OnClickListener {
        override fun onClick(view: View) {
            ViewEventTracker.onClick(view)
            if (LogoutChecker.isLogout(view.context)) {
                RouteBuilder.newInstance("/login/login").navigation()
            } else {
                if (detail.isSignAble()) {
                    // If no presenter was set, nothing happens here, but the click is still
                    // logged.
                    pop.atHomeJobPresenterImpl?.getApplyValidateState(detail.partJobId, true, false)
                } else {
                    RouteBuilder.newInstance("/jobs/sign_detail")
                            .withLong("partJobApplyId", detail.applyId)
                            .navigation()
                }

                // 按钮埋点
                var entity = JumpEntity()
                entity.businessId = pop?.jobDetail?.partJobId?:0

                EventStatistics.statisticNewEventActionC(pop.trackPositionId, 2, entity);
            }
        }
    }

    /**
     * Passing this as the error consumer means a timer error ends the subscription quietly instead
     * of going to RxJava's global error handler.
     */
    private object NoopErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            // errors of the rotation timer are ignored
        }
    }
}
