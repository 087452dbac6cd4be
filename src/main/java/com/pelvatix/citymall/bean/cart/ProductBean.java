/*
 * Product bean carrying its specs, bundled sub-products and per-spec cart counts, parcelled
 * through SerialParcelable. Each nested class implements Serializable, and both parcelling and
 * deepCopy depend on that. deepCopy serializes the whole tree to bytes and reads it back, giving a
 * product whose specs, discounts, deposit items and bundled products are new objects. SpecsBean
 * keeps two settable counts, the confirmed shopcartNum and the requested shopcartNumCopy.
 */
package com.pelvatix.citymall.bean.cart;

import com.pelvatix.citymall.bean.SerialParcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * A product with its specs; shopcartNum is a spec's count in the cart.
 */
public class ProductBean extends SerialParcelable {
    private String productID;
    private String productName;
    private String imgUrl;
    private String bundlingGoodsType;
    /**
     * Bundled products are ProductBeans themselves, so the tree may nest, and deepCopy copies
     * every level.
     */
    private List<ProductBean> bundlingGoodsDetails;
    private List<SpecsBean> specs;

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBundlingGoodsType() {
        return bundlingGoodsType;
    }

    public List<ProductBean> getBundlingGoodsDetails() {
        return bundlingGoodsDetails;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    /**
     * A copy that shares nothing with this product.
     */
    public ProductBean deepCopy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // try-with-resources closes the ObjectOutputStream, which flushes its buffered bytes;
            // reading before that could see a partial stream.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(this);
            }
            // Example: after copy.getSpecs().get(0).setShopcartNum(3), the first spec of the
            // original keeps its old count.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (ProductBean) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A field that is not Serializable raises NotSerializableException, which is an
            // IOException, so it surfaces here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Required by Parcelable; SerialParcelable.creator casts the serialized object back to
     * ProductBean.
     */
    public static final Creator<ProductBean> CREATOR = creator(ProductBean.class);

    public static class SpecsBean implements Serializable {
        private String specID;
        private String productID;
        private String specContent;
        private String saleUnitName;
        private double productPrice;
        /**
         * Counts are doubles, so fractional quantities pass through unchanged.
         */
        private double shopcartNum;
        /**
         * The count asked for, which becomes shopcartNum once the server accepts it.
         */
        private double shopcartNumCopy;
        private DiscountBean discount;
        private List<DepositProductsBean> depositProducts;

        public String getSpecID() {
            return specID;
        }

        public String getProductID() {
            return productID;
        }

        public String getSpecContent() {
            return specContent;
        }

        public String getSaleUnitName() {
            return saleUnitName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getShopcartNum() {
            return shopcartNum;
        }

        public void setShopcartNum(double shopcartNum) {
            this.shopcartNum = shopcartNum;
        }

        public double getShopcartNumCopy() {
            return shopcartNumCopy;
        }

        public void setShopcartNumCopy(double shopcartNumCopy) {
            this.shopcartNumCopy = shopcartNumCopy;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        public List<DepositProductsBean> getDepositProducts() {
            return depositProducts;
        }

        /**
         * Only the rule type name of the spec's discount is kept.
         */
        public static class DiscountBean implements Serializable {
            private String discountRuleTypeName;

            public String getDiscountRuleTypeName() {
                return discountRuleTypeName;
            }
        }

        /**
         * A deposit item (crate, bottle) that comes with the spec.
         */
        public static class DepositProductsBean implements Serializable {
            private String productName;
            private double productPrice;
            /**
             * Count of this deposit item, a double like the cart counts.
             */
            private double depositNum;

            public String getProductName() {
                return productName;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public double getDepositNum() {
                return depositNum;
            }
        }
    }
}
