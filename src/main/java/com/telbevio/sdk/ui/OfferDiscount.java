/*
 * Shows one of four offer states: sale percentage, old and new price, discount amount, or free.
 * Each state has its own container inside a relative layout inflated from resources. setOffer
 * picks the state from the given values, and each setter hides every direct child of that layout
 * before showing its own container. An optional discountSize attribute sets the pixel text size of
 * the TextViews directly inside each container.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.locale.InflaterFactory;

/**
 * View, that holds discount information of offer.
 */
public class OfferDiscount extends LinearLayout {
    /**
     * -1 means the attribute was not set. Only values above 0 change text sizes.
     */
    private float discountSize = -1;
    private RelativeLayout root;
    private LinearLayout saleContainer;
    private TextView saleText;
    private LinearLayout discountContainer;
    private TextView discountText;
    private TextView discountCurrency;
    private LinearLayout newPriceContainer;
    private TextView newPriceText;
    private TextView newPriceCurrency;
    private TextView lastPriceText;
    private TextView lastPriceCurrency;
    private LinearLayout freeContainer;

    private static final String[] attrNames = { "discountSize" };

    public OfferDiscount(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, SdkUtils.getAttrIds(context, attrNames));
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
            case 0:
                // getDimension returns pixels, so the later setTextSizeAll calls use
                // COMPLEX_UNIT_PX.
                this.discountSize = typedArray.getDimension(attr, -1);
            }
        }
        typedArray.recycle();
        context = getContext();
        // Inflated without a parent and added below with match-parent size. The containers are
        // looked up inside this root.
        root = (RelativeLayout)InflaterFactory.getInflater(context).inflate(
                SdkUtils.getResourceId(context, "layout", "offer_discount"), null);
        saleContainer = (LinearLayout)root.findViewById(SdkUtils.getIdResource(context, "offerDiscountSale"));
        saleText = (TextView)saleContainer.findViewById(SdkUtils.getIdResource(context, "offerDiscountSaleText"));
        discountContainer = (LinearLayout)root.findViewById(SdkUtils.getIdResource(context, "offerDiscountD"));
        discountText = (TextView)discountContainer.findViewById(SdkUtils.getIdResource(context, "offerDiscountDText"));
        discountCurrency = (TextView)discountContainer.findViewById(SdkUtils.getIdResource(
                context, "offerDiscountDCurrency"));
        newPriceContainer = (LinearLayout)root.findViewById(SdkUtils.getIdResource(context, "offerDiscountNew"));
        newPriceText = (TextView)newPriceContainer
                .findViewById(SdkUtils.getIdResource(context, "offerDiscountNewPrice"));
        newPriceCurrency = (TextView)newPriceContainer.findViewById(SdkUtils.getIdResource(context,
                "offerDiscountNewPriceCurrency"));
        lastPriceText = (TextView)newPriceContainer.findViewById(SdkUtils.getIdResource(context,
                "offerDiscountLastPrice"));
        lastPriceCurrency = (TextView)newPriceContainer.findViewById(SdkUtils.getIdResource(context,
                "offerDiscountLastPriceCurrency"));
        freeContainer = (LinearLayout)root.findViewById(SdkUtils.getIdResource(context, "offerDiscountFree"));
        LinearLayout loadingLayout = (LinearLayout)root
               .findViewById(SdkUtils.getIdResource(context, "offerDiscountLoading"));
        // The loading layout is sized here too, even though no field keeps it.
        if (discountSize > 0) {
            setTextSizeAll(saleContainer, discountSize);
            setTextSizeAll(discountContainer, discountSize);
            setTextSizeAll(newPriceContainer, discountSize);
            setTextSizeAll(freeContainer, discountSize);
            setTextSizeAll(loadingLayout, discountSize);
        }
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void hideAllChildren() {
        // Hides every direct child of root, so only the container made visible afterwards stays on
        // screen.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setVisibility(GONE);
        }
    }

    private static void setTextSizeAll(LinearLayout linearLayout, float size) {
        // Only direct TextView children are resized. Text nested deeper in a container keeps its
        // size.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof TextView) {
                ((TextView)linearLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    /**
     * Sets one of the types of offers, acording to parameters. It can be
     * either sale, new price, discount or free.
     * 
     * @param sale
     *            Number of percents.
     * @param lastPrice
     *            Price, that client see in offer spec.
     * @param newPrice
     *            Price, that client will spend on offer.
     * @param money
     *            Discount amount.
     * @param currencyString
     */
    public final void setOffer(Integer sale, Double lastPrice, Double newPrice, Double money, String currencyString) {
        // Missing values become -1, which fails every "> 0" test below.
        Integer percents = sale != null ? sale.intValue() : -1;
        Double priceLast = lastPrice != null ? lastPrice.doubleValue() : -1;
        Double priceNew = newPrice != null ? newPrice.doubleValue() : -1;
        // The discount is cut to an int: 4.99 becomes 4, and 0.5 becomes 0, which falls through to
        // free.
        Integer money2 = money != null ? money.intValue() : -1;
        // Sale wins over everything else. With sale null, lastPrice 20.0 and newPrice 15.0 the
        // new-price state is shown, even if money is also given.
        if (percents != null && percents > 0) {
            setSale(percents);
        } else if (priceLast != null && priceNew != null && priceLast > 0 && priceNew > 0) {
            setNewPrice(priceLast, priceNew, currencyString);
        } else if (money2 != null && money2 > 0) {
            setDiscount(money2, currencyString);
        } else {
            // Reached when no value is positive, including when every argument is null.
            setFree();
        }
    }

    /**
     * Shows the discount amount.
     * 
     * @param value
     *            Amount money, that client will be free of in purchase.
     * @param currency
     *            Optional currency text.
     */
    public void setDiscount(int value, String currency) {
        hideAllChildren();
        discountContainer.setVisibility(VISIBLE);
        discountText.setText(String.valueOf(value));
        // With a null currency the text from the layout or from an earlier call stays.
        if (currency != null) {
            discountCurrency.setText(currency);
        }
    }

    /**
     * Shows the offer as free-of-charge.
     */
    public void setFree() {
        hideAllChildren();
        freeContainer.setVisibility(VISIBLE);
    }

    /**
     * Shows the original and the new price.
     * 
     * @param lastPrice
     *            The original price of item in market.
     * @param newPrice
     *            The price of item, that user will pay.
     * @param currency
     *            Optional currency text.
     */
    public void setNewPrice(double lastPrice, double newPrice, String currency) {
        hideAllChildren();
        newPriceContainer.setVisibility(VISIBLE);
        // String.valueOf on a double always adds a decimal part, so 15 is shown as "15.0".
        lastPriceText.setText(String.valueOf(lastPrice));
        newPriceText.setText(String.valueOf(newPrice));
        // Both price labels get the currency only when it is not null. Otherwise their current
        // text stays.
        if (currency != null) {
            lastPriceCurrency.setText(currency);
            newPriceCurrency.setText(currency);
        }
    }

    /**
     * Shows the sale percentage.
     * 
     * @param value
     *            Discount percentage.
     */
    public void setSale(int value) {
        hideAllChildren();
        saleContainer.setVisibility(VISIBLE);
        // Shows only the number. No currency is used for a sale.
        saleText.setText(String.valueOf(value));
    }
}
