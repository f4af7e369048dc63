/*
 * Builds the SDK's top menu as one of two layouts. One is a logged-in bar with points, name,
 * avatar, leaderboard and filter buttons. The other is a logged-out panel with register and login
 * buttons and their forms. RegistrationChecker picks between them each time createView runs, and
 * each layout is inflated once per fragment instance, cached in a field and reused. onCreateView
 * wraps the chosen layout in a FrameLayout holder, and refreshMenu later empties that holder and
 * calls createView again, so a change in registration swaps the layout in place.
 */
package com.telbevio.sdk.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.BooleanCallback;
import com.telbevio.sdk.EventBatch;
import com.telbevio.sdk.TopMenuFilterClickListener;
import com.telbevio.sdk.GetStartedClickListener;
import com.telbevio.sdk.LeaderboardClickListener;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.TopMenuLoginClickListener;
import com.telbevio.sdk.LoginFormListener;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.PointsRequestCallback;
import com.telbevio.sdk.TopMenuRegisterClickListener;
import com.telbevio.sdk.RegisterFormListener;
import com.telbevio.sdk.RegistrationChecker;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.SessionInfo;
import com.telbevio.sdk.UpdatePlayerRequest;
import com.telbevio.sdk.UserAccountRequest;
import com.telbevio.sdk.TelbeVio;
import com.telbevio.sdk.ui.LoginForm;
import com.telbevio.sdk.ui.PendingImageView;
import com.telbevio.sdk.ui.RegisterForm;

public class TopMenuFragment
  extends Fragment
{
  /**
   * The get-started title and button are shared by both layouts, and bindGetStarted points these
   * fields at whichever layout was inflated last.
   */
  private Button getStartedButton = null;
  private Button leaderboardButton = null;
  private Button filterButton = null;
  /**
   * Starts as NON_LOGINED and is read when the logged-out layout is first inflated, not when a
   * cached layout is reused, so a later change does not alter a layout already built.
   */
  private MenuState menuState = MenuState.NON_LOGINED;
  /**
   * Chooses how the logged-in layout is trimmed on its first inflation; the starting value LOGINED
   * falls to the default branch and leaves the layout as inflated.
   */
  private MenuItemType loggedInState = MenuItemType.LOGINED;
  /**
   * Each layout is cached after its first inflation; null means it has not been built yet for this
   * fragment instance.
   */
  private View loggedInView;
  private View loggedOutView;
  private View getStartedTitle;
  private LinearLayout buttonsLayout;
  /**
   * The forms and buttonsLayout are set only once the logged-out layout is inflated, so the form
   * show and hide methods expect that layout to have been built.
   */
  private RegisterForm registerForm;
  private LoginForm loginForm;
  /**
   * The points, name and avatar views are set only once the logged-in layout is inflated, so
   * setPoints, setName and setAvatar expect that layout to exist.
   */
  private TextView pointsText;
  private TextView nameText;
  private LinearLayout pointsLayout;
  private PendingImageView personalImage;
  
  /**
   * Returns the layout matching the current registration and inflates it against container only
   * for layout parameters, because attach is false and the caller adds the view itself.
   */
  private View createView(LayoutInflater inflater, ViewGroup container)
  {
    View view;
    FragmentActivity resources;
      
    if (RegistrationChecker.isRegistered())
    {
      view = loggedInView;
      if (view == null)
      {
        resources = getActivity();
        
        loggedInView = inflater.inflate(SdkUtils.getResourceId(resources, "layout", "top_menu_logined"), container, false);
        
        pointsLayout = (LinearLayout) loggedInView.findViewById(SdkUtils.getIdResource(resources, "topMenuPoints"));
        
        leaderboardButton = (Button) loggedInView.findViewById(SdkUtils.getIdResource(resources, "topMenuLeaderboardButton"));
        
        filterButton = (Button) loggedInView.findViewById(SdkUtils.getIdResource(resources, "topMenuFilterButton"));
        
        pointsText = (TextView) loggedInView.findViewById(SdkUtils.getIdResource(resources, "topMenuPontsText"));
        
        nameText = (TextView) loggedInView.findViewById(SdkUtils.getIdResource(resources, "topMenuName"));
        
        // Must run before the switch below, whose ENTRY case reads getStartedTitle and
        // getStartedButton.
        bindGetStarted(loggedInView);
        
        this.personalImage = ((PendingImageView) this.loggedInView.findViewById(SdkUtils.getIdResource(resources, "topMenuPersonalImg")));

        this.leaderboardButton.setOnClickListener(new LeaderboardClickListener(this));
        this.filterButton.setOnClickListener(new TopMenuFilterClickListener(this));
        
        view = loggedInView;
        switch (loggedInState) {
        // FILTER shows the filter button in place of the leaderboard button.
        case FILTER:
        	if (RegistrationChecker.isRegistered()) {filterButton.setVisibility(View.VISIBLE);
        	leaderboardButton.setVisibility(View.GONE);
        	}
        	break;
        // PERSONAL hides both buttons and centres the points block, and invalidate requests a
        // redraw with the new gravity.
        case PERSONAL:
        	if (RegistrationChecker.isRegistered())
            {
              filterButton.setVisibility(View.GONE);
              leaderboardButton.setVisibility(View.GONE);
              pointsLayout.setGravity(Gravity.CENTER);
              pointsLayout.invalidate();
            }
        	break;
        case ENTRY:
            getStartedTitle.setVisibility(View.VISIBLE);
            getStartedButton.setEnabled(true);
            break;
        // NO_POINTS hides the points block altogether.
        case NO_POINTS:
            if (pointsLayout != null) {
              pointsLayout.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
      }
      
      // Refreshes player, account and points each time the logged-in menu is shown
      EventBatch eventbatch = new EventBatch();
      UpdatePlayerRequest updateplayerrequest = new UpdatePlayerRequest();
      eventbatch.add(updateplayerrequest);
      UserAccountRequest useraccountrequest = new UserAccountRequest();
      eventbatch.add(useraccountrequest);
      eventbatch.addListener(new PointsRequestCallback(this,
        updateplayerrequest, useraccountrequest));
      RequestManager.getInstance().sendRequest(eventbatch);
    } else
    {
      view = loggedOutView;
      if (view == null)
      {
        resources = getActivity();
        loggedOutView = inflater.inflate(SdkUtils.getResourceId(resources, "layout", "top_menu"), container, false);
        
        // The typeface is loaded from a raw file path each time the logged-out layout is inflated,
        // and it is applied to the register, login and welcome texts.
        Typeface typeface = Typeface.createFromFile(SdkUtils.getRawFilePath(resources, "plumbc_b"));
        View registerButton = loggedOutView.findViewById(SdkUtils.getIdResource(resources, "butRegister"));
        ((TextView) registerButton.findViewById(SdkUtils.getIdResource(resources, "butTextR"))).setTypeface(typeface);
        View loginButton = loggedOutView.findViewById(SdkUtils.getIdResource(resources, "butLogin"));
        ((TextView) loginButton.findViewById(SdkUtils.getIdResource(resources, "butTextL"))).setTypeface(typeface);
        bindGetStarted(loggedOutView);
        
        buttonsLayout = (LinearLayout) loggedOutView
            .findViewById(SdkUtils.getIdResource(resources, "topMenuButtons"));
        ((TextView) loggedOutView.findViewById(SdkUtils.getIdResource(resources, "topPanelWelcomeText")))
            .setTypeface(typeface);
        registerButton.setOnClickListener(new TopMenuRegisterClickListener(this));
        loginButton.setOnClickListener(new TopMenuLoginClickListener(this));
        
        loginForm = (LoginForm) loggedOutView.findViewById(SdkUtils.getIdResource(resources, "loginForm"));
        loginForm.setOnLogin(new LoginFormListener(this));

        registerForm = (RegisterForm) loggedOutView.findViewById(SdkUtils.getIdResource(resources, "registerForm"));
        registerForm.setOnRegister(new RegisterFormListener(this));
        
        view = loggedOutView;
        
        // bindGetStarted has left the button disabled. WELCOME keeps it disabled and hides the
        // register and login buttons, while NON_LOGINED shows them and enables get started.
        switch (menuState)
        {
        case WELCOME:
            if (getStartedButton != null) {
                getStartedButton.setEnabled(false);
              }
            setButtonsVisibility(View.GONE);
            break;
        case NON_LOGINED:
            setButtonsVisibility(View.VISIBLE);
            getStartedTitle.setVisibility(View.VISIBLE);
            getStartedButton.setEnabled(true);
            break;
        default:
            break;
        }
      }
    }
    // A cached view may still be attached to a previous container
    if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
    return view;
  }
  
    
  public static BooleanCallback getProfileCallback(
      TopMenuFragment topMenuFragment) {
	return null;
}

/**
 * Does nothing until the logged-out layout has set buttonsLayout.
 */
private void setButtonsVisibility(int visibilityType) {
	if (buttonsLayout != null) buttonsLayout.setVisibility(visibilityType);
}

/**
 * Points the shared get-started fields at parent's views, attaches the click listener and disables
 * the button; the caller's state switch re-enables it where a state calls for it.
 */
private void bindGetStarted(View parent)
  {
    Context localContext = parent.getContext();
    getStartedTitle = parent.findViewById(SdkUtils.getIdResource(localContext, "top_menu_get_started_title"));

    getStartedButton = (Button) parent.findViewById(SdkUtils.getIdResource(localContext, "topMenuGetStarted"));
    getStartedButton.setOnClickListener(new GetStartedClickListener(this));
    getStartedButton.setEnabled(false);
  }
  
public static RegisterForm getRegisterForm(TopMenuFragment paramTopMenuFragment)
{
   return paramTopMenuFragment.registerForm;
}
  
  public static LoginForm getLoginForm(TopMenuFragment paramTopMenuFragment)
  {
    return paramTopMenuFragment.loginForm;
  }
  /**
   * Needs the fragment's view, which is the holder built in onCreateView, so it works only after
   * that has run. It calls TelbeVio.sendPoints with zeros, clears the holder and rebuilds it
   * through createView. That rebuild picks the layout afresh from registration and detaches a
   * cached layout from any old parent before it is added back.
   */
  public static void refreshMenu(TopMenuFragment paramTopMenuFragment)
  {
    TelbeVio.sendPoints(0, 0);
    ViewGroup localViewGroup = (ViewGroup)paramTopMenuFragment.getView();
    localViewGroup.removeAllViews();
    View localView = paramTopMenuFragment.createView(
        paramTopMenuFragment.getLayoutInflater(null),
        localViewGroup);
    localViewGroup.addView(localView);
  }
  
  public static SessionInfo getSessionInfo(TopMenuFragment paramTopMenuFragment)
  {
    return null;
  }
  
  /**
   * Returns the hosting activity, which is null while the fragment is not attached.
   */
  public static Context getContext(TopMenuFragment paramTopMenuFragment)
  {
    return paramTopMenuFragment.getActivity();
  }
  
	  public final void showLoginHideRegister()
	  {
	    this.registerForm.hide();
	    this.loginForm.show();
	  }
	  
	  /**
	   * A null total leaves the current text unchanged.
	   */
	  public final void setPoints(Integer totalPoints)
	  {
	      if (totalPoints != null) this.pointsText.setText(totalPoints.toString());
	  }
	    
	    public final void setAvatar(String playerImageId)
	    {
	      // A non-empty id is passed to the image view to load. A null or empty id, for example
	      // "", shows the bundled user drawable instead.
	      if ((playerImageId != null) && (!playerImageId.isEmpty())) {
	        this.personalImage.setImgUrl(playerImageId);
	      } else {
	        Drawable drawable = getActivity().getResources().getDrawable(
	            SdkUtils.getResourceId(getActivity(), "drawable", "user"));
	        this.personalImage.setImageDrawable(drawable);
	      }
	    }
	    
	    public final void showRegisterHideLogin()
	    {
	      this.loginForm.hide();
	      this.registerForm.show();
	    }
	    
	    public final void setName(String name)
	    {
	      this.nameText.setText(name);
	    }
	    
	    public final void hideLoginForm()
	    {
	      this.loginForm.hide();
	    }
	    
	    public final void hideRegisterForm()
	    {
	      this.registerForm.hide();
	    }
  /**
   * Reuses the cached layouts for as long as this fragment instance lives, detaching them from any
   * previous parent first. They go into a holder of their own, the view that refreshMenu empties
   * and refills.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    FrameLayout holder = new FrameLayout(inflater.getContext());
    // The holder is passed as container so the layout gets FrameLayout parameters, and it is added
    // here because createView inflates without attaching.
    holder.addView(createView(inflater, holder));
    return holder;
  }	   	
  
}
