/*
 * Collapsible section made of a header (title and check box) and a content area that receives
 * every child added to this layout except the header itself. Styled attributes pick the header
 * layout and set its text, colour, size, backgrounds and initial expanded state. Toggling the
 * check box or tapping the header button goes through listener objects, which reach the content
 * and check box through the static getters. setChecked slides the content in or out.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.sdk.CollapseAnimationListener;
import com.telbevio.sdk.ExpandCheckListener;
import com.telbevio.sdk.ExpandClickListener;
import com.telbevio.sdk.SdkUtils;

public class ExpandedLayout extends LinearLayout {

	/**
	 * Order matters: obtainStyledAttributes reports each attribute by its position in this array,
	 * and the constructor's switch cases 0 to 6 follow that order.
	 */
	private static final String[] ATTRIBUTE_NAMES = {"text",
													 "useLeft",
													 "expanded",
													 "textColor",
													 "textSize",
													 "expandedBackground",
													 "expandedContentBackground"};
    private Animation.AnimationListener collapseListener     = new CollapseAnimationListener(this);

	private RelativeLayout header;

    private TextView headerText;

    private LinearLayout contentContainer;

    private LinearLayout contentWrap;

    private LinearLayout expandButton;

    private CheckBox checkBox;
	
	/**
	 * Stays true until a content child is added; setChecked animates only once it is false.
	 */
	private boolean isEmpty = true;
	private boolean mExpanded = false;

	public ExpandedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        
        
		TypedArray a = context.obtainStyledAttributes(attrs, SdkUtils.getAttrIds(context, ATTRIBUTE_NAMES));
        boolean useLeft = false;
        int N = a.getIndexCount();
        // The first pass reads only useLeft, because useLeft decides which header layout is
        // inflated, and the other attributes need that layout's views.
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
	            case 1:
		        	useLeft = a.getBoolean(attr, false);
		        	break;
	            default:
	            	break;
            }
        }
        
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        header = (RelativeLayout) inflater.inflate(useLeft ? SdkUtils.getResourceId(context, "layout", "expanded_button_left") 
        												   : SdkUtils.getResourceId(context, "layout", "expanded_button"), null);
        headerText = (TextView) header.findViewById(SdkUtils.getIdResource(context, "expandedText"));
        checkBox = (CheckBox) header.findViewById(SdkUtils.getIdResource(context, "expandedCheckBox"));

        // The content container and wrap live inside the header, so they exist before any child
        // reaches the addView override.
        contentContainer = (LinearLayout) header.findViewById(SdkUtils.getIdResource(context, "expandContent"));
        contentWrap = (LinearLayout) header.findViewById(SdkUtils.getIdResource(context, "expandedContentWrap"));
        expandButton = (LinearLayout) header.findViewById(SdkUtils.getIdResource(context, "expandedButtonLayout"));
        expandButton.setClickable(true);
        
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
			switch (attr)
	        {
		        case 0:
		        	headerText.setText(a.getString(attr));
		        	break;
		        case 1:
		        	a.getBoolean(attr, false);
		        	break;
		        case 2:
		        	mExpanded = a.getBoolean(attr, false);
		        	break;
		        case 3:
		        	headerText.setTextColor(a.getColor(attr, -1));
		        	break;
		        case 4:
		        	headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, 8));
		        	break;
		        case 5:
		        	expandButton.setBackgroundDrawable(a.getDrawable(attr));
		        	break;
		        case 6:
		        	contentWrap.setBackgroundResource(a.getResourceId(attr, -1));
		        	break;
		        default:
		        	break;
	        }
        }
        a.recycle();
        // The initial state is set before the check listener is attached, so setting it does not
        // fire the listener.
        checkBox.setChecked(mExpanded);
        checkBox.setOnCheckedChangeListener(new ExpandCheckListener(this));
        expandButton.setOnClickListener(new ExpandClickListener(this));
                
        // This call reaches the addView override with the header itself, which passes it to the
        // parent class. Children declared in XML are added after construction and go to the
        // content container.
        addView(header);
        invalidate();
	}

	public static LinearLayout getContentWrap(ExpandedLayout layout) {
	    return layout.contentWrap;
	}

	public static CheckBox getCheckBox(ExpandedLayout layout) {
	    return layout.checkBox;
	}
    
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
    	// Every non-header child goes into the content container. When the section starts
    	// expanded, the content wrap becomes visible as soon as it has content.
    	if (!child.equals(header)){
        		contentContainer.addView(child, index, params);
        		isEmpty = false;
        		if (mExpanded) contentWrap.setVisibility(View.VISIBLE);
    	}
    	else super.addView(child, index, params);
    }

    public void setChecked(final boolean checked) {
        mExpanded = checked;
        if (!isEmpty) {
            TranslateAnimation animation;
            if (checked) {
                contentWrap.setVisibility(LinearLayout.VISIBLE);
                // Expanding slides the wrap from one full height above into place; for example, a
                // 200 px wrap starts at -200. Collapsing moves it up by its height and leaves what
                // follows to collapseListener.
                animation = new TranslateAnimation(0.0f, 0.0f, -(contentWrap.getHeight()), 0.0f);
            }
            else {
                animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(contentWrap.getHeight()));
                animation.setAnimationListener(collapseListener);
            }
            // A 500 ms slide on an accelerating curve, used for both directions.
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator(1.0f));
            contentWrap.startAnimation(animation);
        }
    }

    public void setText(String text) {
        headerText.setText(text);
    }
}
