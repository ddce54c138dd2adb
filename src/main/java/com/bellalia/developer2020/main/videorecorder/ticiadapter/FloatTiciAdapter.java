/*
 * Lists items in a floating panel, each showing its title and a button whose click goes to the
 * adapter's child-click listener. The row whose id equals currentId shows a different background
 * and the label 正使用; every other row shows 切换. setCurrentId only stores the id, so rows already
 * bound keep their look until they are bound again.
 */
package com.bellalia.developer2020.main.videorecorder.ticiadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.TiciBean;

import java.util.List;

public class FloatTiciAdapter extends BaseQuickAdapter<TiciBean, BaseViewHolder> {
    private long currentId;
    public FloatTiciAdapter(@Nullable List<TiciBean> data,long currentId) {
        super(R.layout.item_float_tici, data);
        this.currentId=currentId;
    }

    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TiciBean item) {
        helper.setText(R.id.title,item.getTitle())
                .addOnClickListener(R.id.tovideo);
        String buttonText;
        // For example, with currentId 7 only the item with id 7 gets the 正使用 style.
        if(item.getId()==currentId){
            helper.getView(R.id.tovideo).setBackgroundResource(R.drawable.shape_4b107cba_radius_5);
            buttonText="正使用";
        }else{
            helper.getView(R.id.tovideo).setBackgroundResource(R.drawable.shape_blue_radius_5);
            buttonText="切换";
        }
        helper.setText(R.id.tovideo,buttonText);
    }
}
