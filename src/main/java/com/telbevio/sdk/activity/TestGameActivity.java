/*
 * Test harness activity that shows the login layout with its test buttons made visible. It wires
 * click listeners from the SDK, each constructed with this activity. Three UpdatedLayout fields
 * are read and written only through public static accessors that take the activity as a parameter,
 * so code outside the class can reach them. Nothing in onCreate assigns these fields, so they stay
 * null until a setter is called.
 */
package com.telbevio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telbevio.sdk.ContentGalleryClickListener;
import com.telbevio.sdk.FeaturedButtonClickListener;
import com.telbevio.sdk.FeaturedLayoutClickListener;
import com.telbevio.sdk.ForgotPasswordClickListener;
import com.telbevio.sdk.GalleryClickListener;
import com.telbevio.sdk.R;
import com.telbevio.sdk.ui.UpdatedLayout;

public class TestGameActivity extends Activity
{
  private UpdatedLayout loginLayout;
  private UpdatedLayout loginExitLayout;
  private UpdatedLayout mainLayout;

  /**
   * Static accessor pairs take the activity instance explicitly rather than acting on this.
   */
  public static UpdatedLayout getLoginLayout(TestGameActivity paramTestGameActivity)
  {
    return paramTestGameActivity.loginLayout;
  }

  public static void setLoginLayout(TestGameActivity paramTestGameActivity, UpdatedLayout paramUpdatedLayout)
  {
    paramTestGameActivity.loginLayout = paramUpdatedLayout;
  }

  public static UpdatedLayout getLoginExitLayout(TestGameActivity paramTestGameActivity)
  {
    return paramTestGameActivity.loginExitLayout;
  }

  public static void setLoginExitLayout(TestGameActivity paramTestGameActivity, UpdatedLayout paramUpdatedLayout)
  {
    paramTestGameActivity.loginExitLayout = paramUpdatedLayout;
  }

  public static UpdatedLayout getMainLayout(TestGameActivity paramTestGameActivity)
  {
    return paramTestGameActivity.mainLayout;
  }

  public static void setMainLayout(TestGameActivity paramTestGameActivity, UpdatedLayout paramUpdatedLayout)
  {
    paramTestGameActivity.mainLayout = paramUpdatedLayout;
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Every view looked up below must exist in R.layout.login, or findViewById returns null and
    // the setOnClickListener call throws.
    setContentView(R.layout.login);
    findViewById(R.id.loginFogetButton).setOnClickListener(new ForgotPasswordClickListener(this));
    // These two buttons get no listener here. They are handed to ContentGalleryClickListener
    // together with the activity.
    Button loginButton = (Button)findViewById(R.id.loginButton);
    Button exitButton = (Button)findViewById(R.id.loginExitButton);
    // The test button panel is forced visible whatever visibility the layout declares.
    findViewById(R.id.loginTestButtons).setVisibility(android.view.View.VISIBLE);
    // The scroller's listener is given the login and exit buttons found above, plus the activity.
    findViewById(R.id.mainContentGalleryScroller).setOnClickListener(new ContentGalleryClickListener(this, loginButton, exitButton));
    findViewById(R.id.mainGallery).setOnClickListener(new GalleryClickListener(this));
    findViewById(R.id.mainFeaturedLayout).setOnClickListener(new FeaturedLayoutClickListener(this));
    findViewById(R.id.mainFeaturedButton).setOnClickListener(new FeaturedButtonClickListener(this));
  }
}
