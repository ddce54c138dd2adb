package com.bellalia.developer2020.main.videorecorder.ticiadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.b_2;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.TiciBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows switch between a normal and a select layout according to selectMode.
 */
public class TiciListAdapter extends BaseQuickAdapter<TiciBean, b_2> {
    private boolean selectMode;

    public TiciListAdapter(@Nullable List<TiciBean> data) {
        super(R.layout.item_tici, data);

    }

    @Override
    protected void a(b_2 helper, TiciBean item) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is taken as seconds and multiplied by 1000 to get Date milliseconds, so 1
        // becomes 1000.
        helper.a(R.id.title,item.getTitle())
                .a(R.id.message,item.getContent())
                .a(R.id.time,format.format(new Date(item.getCreateTime()* 1000)))
                .a(R.id.tovideo)
                .a(R.id.iv_select)
                .a(R.id.edit);
        // Both branches handle tovideo and iv_select, so a reused row drops the other mode's
        // state.
        if(selectMode){
            helper.a(R.id.tovideo,false)
                    .a(R.id.iv_select,true)
                    .a(R.id.iv_select,item.isSelect()?R.mipmap.ic_tici_select:R.mipmap.ic_tici_unselect);
        }else{
            helper.a(R.id.tovideo,true)
                    .a(R.id.iv_select,false);
        }
    }

    /**
     * Rebinds every row so the visible items show the new mode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
