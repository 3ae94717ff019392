// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// one VIP product.
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId;
    private String name;
    private double price;
    private double salePrice;
    private String description;
    private String remark;
    private String productValue;
    private String productType;
    private Integer signType;
    private String singleAmount;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public String getProductValue() {
        return productValue;
    }

    public String getProductType() {
        return productType;
    }

    public Integer getSignType() {
        return signType;
    }

    public String getSingleAmount() {
        return singleAmount;
    }
}
