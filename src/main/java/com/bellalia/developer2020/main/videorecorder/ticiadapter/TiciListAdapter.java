/*
 * Lists items with title, content and creation time, and registers three child click targets per
 * row. A selectMode flag chooses between showing the tovideo button and showing a select icon that
 * reflects each item's isSelect state. setSelectMode redraws all rows so the switch shows at once.
 */
package com.bellalia.developer2020.main.videorecorder.ticiadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.TiciBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TiciListAdapter extends BaseQuickAdapter<TiciBean, BaseViewHolder> {
    private boolean selectMode;

    public TiciListAdapter(@Nullable List<TiciBean> data) {
        super(R.layout.item_tici, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TiciBean item) {
        // Formats with the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is treated as seconds and scaled to milliseconds, so 1,600,000,000 becomes
        // 1,600,000,000,000 for Date.
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.message,item.getContent())
                .setText(R.id.time,format.format(new Date(item.getCreateTime()* 1000)))
                .addOnClickListener(R.id.tovideo)
                .addOnClickListener(R.id.iv_select)
                .addOnClickListener(R.id.edit);
        if(selectMode){
            // In setGone the boolean means visible: true shows the view and false hides it as
            // GONE.
            helper.setGone(R.id.tovideo,false)
                    .setGone(R.id.iv_select,true)
                    .setImageResource(R.id.iv_select,item.isSelect()?R.mipmap.ic_tici_select:R.mipmap.ic_tici_unselect);
        }else{
            helper.setGone(R.id.tovideo,true)
                    .setGone(R.id.iv_select,false);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row so each picks up the new mode.
        notifyDataSetChanged();
    }
}
