/*
 * Renders the sign-in day list with two row layouts. Every row except the last uses layout a with
 * SignViewHolder, and the last row uses layout b with SignItemViewHolder. Both holders share the
 * VosViewHolder type, so binding always goes through render with the matching VosBean.
 */
package com.obdatix.point.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obdatix.common.adapter.BaseListAdapter
import com.obdatix.point.R
import com.obdatix.point.entity.VosBean
import com.obdatix.point.view.SignItemViewHolder
import com.obdatix.point.view.SignViewHolder
import com.obdatix.point.view.VosViewHolder

/**
 * 签到列表
 */
class SignAdapter : BaseListAdapter<VosViewHolder,VosBean>(){


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VosViewHolder {

        return when(i){

            // The view type comes from getItemViewType, so TYPE_B is created exactly once, for the
            // last row.
            TYPE_B -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.point_item_sign_b, parent, false)

                SignItemViewHolder(root);
            }

            else ->{
                val root = LayoutInflater.from(parent.context).inflate(R.layout.point_item_sign_a, parent, false)
                SignViewHolder(root)
            }
        }

    }

    override fun onBindViewHolder(holder: VosViewHolder, i: Int) {
        // The base class's binding runs first, then the holder draws its item.
        super.onBindViewHolder(holder, i)
        holder.render(items[i])
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {

        return when(position){
            // With 7 items, position 6 is TYPE_B and positions 0 to 5 are TYPE_A; with one item,
            // that single row is TYPE_B.
            items.size-1 ->TYPE_B//最后一个位置显示B类型
            else -> TYPE_A
        }
    }


    companion object{
        const val TYPE_A = 1
        const val TYPE_B = 2
    }

}
