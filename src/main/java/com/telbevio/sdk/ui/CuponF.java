/*
 * Compound coupon view that inflates a base layout holding a placeholder stub, then fills that
 * stub once with either a full content layout or a custom image layout. After binding, setters
 * push text, image URLs and the code and pin into the bound views. The static getters let listener
 * objects, such as the QR click and coupon image listeners, read this view's private state. One of
 * bindViews or bindCustomViews must run before any setter that uses its views, because those
 * fields stay null until then.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.CouponImageCallback;
import com.telbevio.sdk.CouponImageListener;
import com.telbevio.sdk.CuponQrListener;
import com.telbevio.sdk.ImageSize;
import com.telbevio.sdk.QrClickListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.StringUtils;
import com.telbevio.sdk.locale.InflaterFactory;

public class CuponF extends UpdatedLayout {
    private PendingImageView qrImage;
    private OfferDiscount    discount;
    private ImageFlipper     imageFlipper;
    private TextView         descriptionText;
    private TextView         titleText;
    private TextView         pointsText;
    private TextView         validText;
    private ViewStub         contentStub;
    private LayoutInflater   inflater;
    /**
     * Stored by setOnQrCodeClickListener and read through getQrClickListener by the
     * QrClickListener that bindViews attaches to qrImage.
     */
    private CuponQrListener  qrClickListener;
    private PendingImageView customImage;
    /**
     * Stored only by the two-argument setCouponImageUrl, and only for a non-empty URL; listeners
     * read it through getImageCallback.
     */
    private CouponImageCallback imageCallback;
    
    public CuponF(Context context) {
        super(context);
        initLayout();
    }
    
    public CuponF(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public static PendingImageView getQrImage(CuponF cupon) {
        return cupon.qrImage;
    }

    public static CuponQrListener getQrClickListener(CuponF cupon) {
        return cupon.qrClickListener;
    }

    public static PendingImageView getCustomImage(CuponF cupon) {
        return cupon.customImage;
    }

    public static CouponImageCallback getImageCallback(CuponF cupon) {
        return cupon.imageCallback;
    }

    private void initLayout() {
        Context context = getContext();
        inflater = InflaterFactory.getInflater(context);
        // With this view passed as parent, inflate attaches the layout here and returns this view,
        // so the cast and the stub lookup work on this view itself.
        LinearLayout root = (LinearLayout) inflater.inflate(SdkUtils.getResourceId(context, "layout", "cupon_f"), this);
        contentStub = (ViewStub) root.findViewById(SdkUtils.getIdResource(context, "cupon_content"));
    }
    
    public final OfferDiscount getDiscount() {
        return discount;
    }

    public final void bindViews(Context context) {
        // A ViewStub can be inflated only once, so the field is cleared afterwards. A later call
        // of either bind method skips inflation and only repeats the lookups against whichever
        // content was inflated first.
        if (contentStub != null){
            contentStub.setLayoutResource(SdkUtils.getLayoutResource(context, "cupon_full_inc"));
            contentStub.inflate();
            contentStub = null;
        }
        // These lookups expect the full content layout, and qrImage must be found there because a
        // click listener is set on it right away.
        imageFlipper = (ImageFlipper) findViewById(SdkUtils.getIdResource(context, "cuponImage"));
        discount = (OfferDiscount) findViewById(SdkUtils.getIdResource(context, "cuponDiscount"));
        titleText = (TextView) findViewById(SdkUtils.getIdResource(context, "cuponTitle"));
        descriptionText = (TextView) findViewById(SdkUtils.getIdResource(context, "cuponInformation"));
        pointsText = (TextView) findViewById(SdkUtils.getIdResource(context, "cuponPoints"));
        validText = (TextView) findViewById(SdkUtils.getIdResource(context, "cuponValid"));
        qrImage = (PendingImageView) findViewById(SdkUtils.getIdResource(context, "cuponQRImage"));
        qrImage.setOnClickListener(new QrClickListener(this));
    }

	public final ImageSize createImageSize() {
        // Both sizes come from dimension resources in pixels, so the image size follows the
        // device's resource qualifiers.
        int width = SdkUtils.getDimenPixelSize(getContext(), "cupon_img_width");
        int height = SdkUtils.getDimenPixelSize(getContext(), "cupon_img_height");
        return new ImageSize(width, height);
	}

	public final void bindCustomViews(Context context) {
        if (contentStub != null){
            contentStub.setLayoutResource(SdkUtils.getLayoutResource(context, "cupon_custom_inc"));
            contentStub.inflate();
            contentStub = null;
        }
        customImage = (PendingImageView) findViewById(SdkUtils.getIdResource(context, "customImage"));
	}

    public void setCodeAndPin(String code, String pin) {
        Context context = getContext();
        // The code stub can be found only until it is inflated, because inflation replaces it in
        // the hierarchy. So only the first call fills in code and pin, and later calls change
        // nothing.
        ViewStub codeStub = (ViewStub) findViewById(SdkUtils.getIdResource(context, "cupon_code_stub"));
        if (codeStub != null){
            // A null or empty pin picks the layout without a pin field. The null checks below then
            // skip whichever TextView the chosen layout lacks.
            if (pin == null || pin.length() == 0)
                codeStub.setLayoutResource(SdkUtils.getLayoutResource(context, "cupon_code_nopin_inc"));
            else
                codeStub.setLayoutResource(SdkUtils.getLayoutResource(context, "cupon_code_inc"));
            View codeView = codeStub.inflate();
            TextView cuponCode = (TextView) codeView.findViewById(SdkUtils.getIdResource(context, "cuponCode"));
            TextView cuponPin = (TextView) codeView.findViewById(SdkUtils.getIdResource(context, "cuponPin"));
            if (cuponCode != null) cuponCode.setText(code);
            if (cuponPin != null) cuponPin.setText(pin);
        }
    }
    
    public void setCouponImageUrl(String url){
    	if (StringUtils.isNotEmpty(url)){
    		// The listener is attached before the URL is set, so load events for this URL reach
    		// it. An empty URL leaves the image and listener untouched.
    		customImage.setImageLoadingListener(new CouponImageListener(this));
			customImage.setImgUrl(url);
    	}
    }

    public void setCouponImageUrl(String url, CouponImageCallback callback){
    	if (StringUtils.isNotEmpty(url)){
    		// The callback is replaced only when the URL is non-empty; otherwise any earlier
    		// callback stays in place.
    		imageCallback = callback;
    		customImage.setImageLoadingListener(new CouponImageListener(this));
			customImage.setImgUrl(url);
    	}
    }

    public void setDescription(String text) {
        descriptionText.setText(text);
    }

    public void setImages(String images[]) {
        // URLs are set before flipping starts so the flipper has images to cycle through.
        imageFlipper.setImageUrls(images);
        imageFlipper.startFlipping();
    }
    
    public void setOnQrCodeClickListener(CuponQrListener listener) {
        
        qrClickListener = listener;
    }
    
    public void setPoints(String points) {
        pointsText.setText(points);
    }
    
    public void setQRImageUrl(String url) {
        qrImage.setImgUrl(url);
    }
    
    
    public void setTitle(String title) {
        titleText.setText(title);
    }
    
    public void setValid(String valid) {
        
        validText.setText(valid);
    }

    
}
