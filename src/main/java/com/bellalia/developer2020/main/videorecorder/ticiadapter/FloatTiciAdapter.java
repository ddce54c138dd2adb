package com.bellalia.developer2020.main.videorecorder.ticiadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.b_2;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.TiciBean;

import java.util.List;

/**
 * The row whose id equals currentId is marked as in use, and every other row offers a switch.
 */
public class FloatTiciAdapter extends BaseQuickAdapter<TiciBean, b_2> {
    private long currentId;
    public FloatTiciAdapter(@Nullable List<TiciBean> data,long id) {
        super(R.layout.item_float_tici, data);
        this.currentId=id;
    }

    /**
     * Does not refresh the rows, so call notifyDataSetChanged after changing it.
     */
    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    @Override
    protected void a(b_2 helper, TiciBean item) {
        helper.a(R.id.title,item.getTitle())
                .a(R.id.tovideo);
        String btnname;
        // The background is set in both branches, so a reused row never keeps the in-use look.
        if(item.getId()==currentId){
            helper.b(R.id.tovideo).setBackgroundResource(R.drawable.shape_4b107cba_radius_5);
            btnname="正使用";
        }else{
            helper.b(R.id.tovideo).setBackgroundResource(R.drawable.shape_blue_radius_5);
            btnname="切换";
        }
        helper.a(R.id.tovideo,btnname);
    }
}
