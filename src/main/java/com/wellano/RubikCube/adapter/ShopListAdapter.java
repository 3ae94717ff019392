/*
 * Binds shop product rows through BaseQuickAdapter. Each row shows a title, a price after any
 * coupon, the original price, the shop nick, a sold count and a picture loaded with Glide. addData
 * and updateData change the base adapter's mData list and then redraw every row.
 */
package com.wellano.RubikCube.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.bean.ShopListBean;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopListBean.RowsBean, BaseViewHolder> {

    public ShopListAdapter(List data) {
        super(R.layout.item_shoplist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.RowsBean item) {
        helper.setText(R.id.item_shoplist_title, item.getTitle());
        try {
            // With no coupon amount, the final price string is shown as it is. Otherwise the
            // coupon is subtracted and the result is shown with one decimal, for example 25.9
            // minus 5 gives 20.9. A price that is not a number throws, and the exception is
            // caught, so the field keeps its earlier text.
            helper.setText(
                    R.id.item_shoplist_price,
                    StringUtils.isEmpty(item.getCouponAmount())?
                            item.getZkFinalPrice():String.format(
                            "%.1f",
                            (Double.valueOf(item.getZkFinalPrice())-Double.parseDouble(item.getCouponAmount())))
            );
        }catch (Exception e){
            e.printStackTrace();
        }

        helper.setText(R.id.item_shoplist_ZKprice, "原价¥" + item.getZkFinalPrice());
        helper.setText(R.id.item_shoplist_shop, item.getNick());

        // A volume of exactly "0" is replaced by a random whole number from 100 to 198, chosen
        // again on each bind.
        helper.setText(R.id.item_shoplist_num,
                String.format("已售%s件",
                        ("0".equals(item.getVolume()))? String.valueOf((int) Math.floor(Math.random() * 99 + 100)):item.getVolume()
                )
        );

        String picUrl = item.getPictUrl();
        // URLs that start with // get an http: scheme added, so Glide gets a full URL.
        if (picUrl.startsWith("//")) {
            picUrl = "http:" + picUrl;
        }
        Glide.with(mContext).load(picUrl).centerCrop().into((ImageView) helper.getView(R.id.item_shoplist_img));
    }

    public void addData(List<ShopListBean.RowsBean> data) {
        this.mData.addAll(data);

        notifyDataSetChanged();
    }

    public void updateData(List<ShopListBean.RowsBean> data) {
        this.mData.clear();
        this.mData.addAll(data);

        notifyDataSetChanged();
    }
}
