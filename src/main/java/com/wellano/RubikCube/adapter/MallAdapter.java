/*
 * Binds each DataBean to an item_mall row through BaseQuickAdapter, which owns the list and calls
 * convert once per row. convert sets the title and loads imageRes into the image view,
 * center-cropped, with Glide.
 */
package com.wellano.RubikCube.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.bean.DataBean;

import java.util.List;

public class MallAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    /**
     * The raw List goes to the base class as its data, so element types are not checked here.
     */
    public MallAdapter(List data) {
        super(R.layout.item_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataBean dataBean) {
        holder.setText(R.id.item_mall_title, dataBean.title);

        Glide.with(mContext).load(dataBean.imageRes).centerCrop().into((ImageView) holder.getView(R.id.item_mall_img));
    }
}
