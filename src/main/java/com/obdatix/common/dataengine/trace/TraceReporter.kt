/*
 * Turns position data or a TraceData into tracking events and queues them with EventStatistics.
 * Click events use event type 2 and exposure events use type 1. Each event is stamped with
 * QTracker's current page id at the moment of the call, so reports belong to whatever page is
 * current then. Every third-level position id is shifted by baseOffset before it is sent. The
 * TraceData variants copy only fields that carry a value and leave the rest at the builder's
 * defaults.
 */
package com.obdatix.common.dataengine.trace

import android.text.TextUtils
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.EventStatistics
import com.quanovan.qtracker.QTracker
import com.quanovan.qtracker.entity.EventEntity

object TraceReporter {
    /** The holders reach this object as instance. */
    val instance: TraceReporter get() = this

    // 第三级位置 id 的偏移量
    private var baseOffset = 1000L

    /**
     * 页面点击事件上报
     */
    fun traceClickEvent(positionIdEntity: TrackPositionIdEntity?, positionThi: Long) {
        if (positionIdEntity == null) return
        // A null entity sends nothing. Otherwise the third position id is offset by baseOffset, so
        // positionThi 5 becomes 1005, while the first two ids and page_args come from the entity
        // unchanged.
        val event = EventEntity
                .EventBuider()
                .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, baseOffset + positionThi)
                .setCurrentId(QTracker.getCurrentPageId())
                .setPage_args(positionIdEntity.page_args)
                .setEventType(2)
                .builder(false)
        EventStatistics.addEvent(event)
    }

    /**
     * 根据 TraceData 上报点击事件
     */

    fun traceClickEvent(dataBean: TraceData?) {
        // A null bean sends nothing; otherwise only the page id and event type are set
        // unconditionally.
        if (dataBean != null) {
            val buider = EventEntity.EventBuider()
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setEventType(2)
            // The position triple is sent only when all three ids are nonzero; a bean built from a
            // WorkEntity alone, with positions 0, 0, 0, carries none.
            if (dataBean.positionFir != 0L && dataBean.positionSec != 0L && dataBean.positionThi != 0L) {
                buider.setThreePositionId(dataBean.positionFir, dataBean.positionSec, baseOffset + dataBean.positionThi)

            }
            if (!TextUtils.isEmpty(dataBean.sourceId)) {
                buider.sourceId = dataBean.sourceId
            }
            // contentId is tested against zero, not for being positive, so any nonzero value is
            // sent.
            if (dataBean.contentId != 0L) {
                buider.setContentId(dataBean.contentId)
            }
            if (!TextUtils.isEmpty(dataBean.page_args)) {
                buider.setPage_args(dataBean.page_args)
            }
            if (!TextUtils.isEmpty(dataBean.distance)) {
                buider.setDistance(dataBean.distance)
            }
            if (!TextUtils.isEmpty(dataBean.remark)) {
                buider.setRemark(dataBean.remark)
            }
            if (!TextUtils.isEmpty(dataBean.qtsRemark)) {
                buider.setQtsRemark(dataBean.qtsRemark)
            }
            if (!TextUtils.isEmpty(dataBean.keywords)) {
                buider.setKeywords(dataBean.keywords)
            }
            // businessId and businessType are checked separately, so either one can be sent
            // without the other.
            if (dataBean.businessId > 0) {
                buider.setBusinessId(dataBean.businessId)
            }
            if (dataBean.businessType > 0) {
                buider.setBusinessType(dataBean.businessType)
            }
            if (dataBean.resourceType > 0) {
                buider.setResourceType(dataBean.resourceType)
            }
            if (dataBean.resourceId > 0) {
                buider.setResourceId(dataBean.resourceId)
            }
            if (!TextUtils.isEmpty(dataBean.dataSource)) {
                buider.dataSource = dataBean.dataSource
            }
            // The bean's isStart flag reaches the builder here, so beans filled by
            // setWorkEntityTrace or setJumpTrace build differently from beans filled by hand.
            EventStatistics.addEvent(buider.builder(dataBean.isStart))
        }
    }

    /**
     * 页面曝光事件上报
     */
    fun traceExposureEvent(positionIdEntity: TrackPositionIdEntity?, positionThi: Long) {
        // Same steps as the click variant, but with event type 1.
        if (positionIdEntity == null) return
        val event = EventEntity
                .EventBuider()
                .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, baseOffset + positionThi)
                .setCurrentId(QTracker.getCurrentPageId())
                .setPage_args(positionIdEntity.page_args)
                .setEventType(1)
                .builder(false)
        EventStatistics.addEvent(event)
    }

    /**
     * 根据 TraceData 上报曝光事件
     */

    fun traceExposureEvent(dataBean: TraceData?) {
        if (dataBean != null) {
            val buider = EventEntity.EventBuider()
                    .setCurrentId(QTracker.getCurrentPageId())
                    .setEventType(1)
            // Field copying matches traceClickEvent(TraceData) step for step; only the event type
            // and the builder flag differ.
            if (dataBean.positionFir != 0L && dataBean.positionSec != 0L && dataBean.positionThi != 0L) {
                buider.setThreePositionId(dataBean.positionFir, dataBean.positionSec, baseOffset + dataBean.positionThi)

            }
            if (!TextUtils.isEmpty(dataBean.sourceId)) {
                buider.sourceId = dataBean.sourceId
            }
            if (dataBean.contentId != 0L) {
                buider.setContentId(dataBean.contentId)
            }
            if (!TextUtils.isEmpty(dataBean.page_args)) {
                buider.setPage_args(dataBean.page_args)
            }
            if (!TextUtils.isEmpty(dataBean.distance)) {
                buider.setDistance(dataBean.distance)
            }
            if (!TextUtils.isEmpty(dataBean.remark)) {
                buider.setRemark(dataBean.remark)
            }
            if (!TextUtils.isEmpty(dataBean.qtsRemark)) {
                buider.setQtsRemark(dataBean.qtsRemark)
            }
            if (!TextUtils.isEmpty(dataBean.keywords)) {
                buider.setKeywords(dataBean.keywords)
            }
            if (dataBean.businessId > 0) {
                buider.setBusinessId(dataBean.businessId)
            }
            if (dataBean.businessType > 0) {
                buider.setBusinessType(dataBean.businessType)
            }
            if (dataBean.resourceType > 0) {
                buider.setResourceType(dataBean.resourceType)
            }
            if (dataBean.resourceId > 0) {
                buider.setResourceId(dataBean.resourceId)
            }
            if (!TextUtils.isEmpty(dataBean.dataSource)) {
                buider.dataSource = dataBean.dataSource
            }
            // Exposure always passes false to the builder, whatever isStart holds.
            EventStatistics.addEvent(buider.builder(false))
        }
    }

}
