/*
 * Carries the fields of one tracking event, which TraceReporter turns into a click or exposure
 * event and sends only the fields that hold a value. Constructors first store the three position
 * ids, then copy fields from a given entity through setWorkEntityTrace or setJumpTrace. Both of
 * those methods set isStart. setTracePositon can later refill the position ids and page_args. All
 * fields are public and mutable, so callers can also set qtsRemark or keywords directly.
 */
package com.obdatix.common.dataengine.bean

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.entity.WorkEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.lib.Remark

open class TraceData {
    var page_args: String = ""

    var sourceId: String = ""

    var contentId: Long = 0

    var distance: String? = null

    var remark: String? = null

    var businessId: Long = 0

    var businessType: Int = 0

    var positionFir: Long = 0

    var positionSec: Long = 0

    var positionThi: Long = 0

    var qtsRemark: String? = null

    var dataSource: String = ""

    var keywords: String? = null

    /**
     * Stays false until setWorkEntityTrace or setJumpTrace runs; TraceReporter passes it to the
     * builder only for click events.
     */
    var isStart: Boolean = false

    var resourceType: Int = 0

    var resourceId: Long = 0

    constructor()
    constructor(positionFir: Long, positionSec: Long, positionThi: Long) {
        this.positionFir = positionFir
        this.positionSec = positionSec
        this.positionThi = positionThi
    }

    constructor(positionFir: Long, positionSec: Long, positionThi: Long, workEntity: WorkEntity?) {
        this.positionFir = positionFir
        this.positionSec = positionSec
        this.positionThi = positionThi
        // A null entity leaves every field except the positions at its default, isStart included.
        workEntity?.run {
            setWorkEntityTrace(this)
        }
    }
    constructor(positionFir: Long, positionSec: Long, positionThi: Long, jumpEntity: JumpEntity?) {
        this.positionFir = positionFir
        this.positionSec = positionSec
        this.positionThi = positionThi
        jumpEntity?.run {
            setJumpTrace(this)
        }
    }
    constructor(workEntity: WorkEntity?) {
        workEntity?.run {
            setWorkEntityTrace(this)
        }
    }

    constructor(jumpEntity: JumpEntity?){
        jumpEntity?.run {
            setJumpTrace(this)
        }
    }

    /**
     * Text fields are copied only when non-empty, so earlier values survive a blank source.
     * businessId is taken from partJobId even when that is zero, and businessType is always set to
     * 1. remark holds the sourceTag in a Remark that fastjson serializes to a JSON string.
     */
    fun setWorkEntityTrace(workEntity: WorkEntity) {
        if (!TextUtils.isEmpty(workEntity.sourceId)) {
            sourceId = workEntity.sourceId
        }
        if (!TextUtils.isEmpty(workEntity.distance)) {
            distance = workEntity.distance
        }
        businessType = 1
        businessId = workEntity.partJobId
        if (!TextUtils.isEmpty(workEntity.sourceTag)) {
            val remark = Remark()
            remark.sourceTag = workEntity.sourceTag
            this.remark = JSON.toJSONString(remark)
        }
        if (!TextUtils.isEmpty(workEntity.dataSource)) {
            dataSource = workEntity.dataSource
        }
        isStart = true
    }

    fun setJumpTrace(jumpEntity: JumpEntity) {
        if (!TextUtils.isEmpty(jumpEntity.sourceId)) {
            sourceId = jumpEntity.sourceId
        }
        if (jumpEntity.contentId > 0) {
            contentId = jumpEntity.contentId
        }
        if (!TextUtils.isEmpty(jumpEntity.distance)) {
            distance = jumpEntity.distance
        }
        // businessId wins over partJobId. For example, businessId 0 with partJobId 42 gives
        // businessId 42 and type 1, while businessId 7 keeps the entity's own type. If both are 0,
        // neither field changes.
        if (jumpEntity.businessId > 0) {
            businessId = jumpEntity.businessId
            businessType = jumpEntity.businessType
        } else if (jumpEntity.partJobId > 0) {
            businessId = jumpEntity.partJobId
            businessType = 1
        }
        if (jumpEntity.resourceType > 0) {
            resourceType = jumpEntity.resourceType
        }
        if (jumpEntity.resourceId > 0) {
            resourceId = jumpEntity.resourceId
        }
        if (!TextUtils.isEmpty(jumpEntity.dataSource)) {
            dataSource = jumpEntity.dataSource
        }
        isStart = true
    }

    /**
     * Takes the first two ids and page_args from the entity but the third id from the argument,
     * which shadows any member of that name inside run; a null entity changes nothing.
     */
    fun setTracePositon(trackPositionIdEntity: TrackPositionIdEntity?, positionThi:Long){
        trackPositionIdEntity?.run {
            this@TraceData.positionFir = this.positionFir
            this@TraceData.positionSec = this.positionSec
            this@TraceData.page_args = this.page_args
            this@TraceData.positionThi = positionThi
        }
    }
}
