/*
 * Shows a purchase code in an inflated layout. show slides it in from the bottom, and the static
 * hide sets it to GONE without animation.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.CodeExitListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.locale.InflaterFactory;

/**
 * Widget, that shows the code of a purchase, that user already made.
 */
public class OfferBought extends LinearLayout {
    private TextView codeView;

    public OfferBought(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view. The exit button's listener gets the widget, and the
        // code text view is kept for setCode.
        InflaterFactory.getInflater(context).inflate(SdkUtils.getResourceId(context, "layout", "offer_bought"), this);
        Button exitButton = (Button)findViewById(SdkUtils.getIdResource(context, "cuponExitButton"));
        exitButton.setOnClickListener(new CodeExitListener(this));
        codeView = (TextView)findViewById(SdkUtils.getIdResource(context, "cuponBoughtCode"));
    }

    public static void hide(OfferBought offerBought) {
        offerBought.setVisibility(GONE);
    }

    final public void show() {
        this.setVisibility(VISIBLE);
        // Visibility is set before the animation starts, so the slide-in is actually drawn.
        Animation startOfferAnimation = AnimationUtils.makeInChildBottomAnimation(this.getContext());
        this.startAnimation(startOfferAnimation);
    }

    public void setCode(String code) {
        codeView.setText(code);
    }

}
