/*
 * Builds, once at construction, a list of share targets for each installed app that can handle an
 * email send intent carrying a subject from resources and the given text. Each target holds its
 * own copy of the intent, fixed to that app's package, along with the app's icon, label and the
 * share text. getEmailServices returns that same list, so callers see any change made to it.
 */
package com.jaltezo.core.share.email;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.jaltezo.core.R;
import com.jaltezo.core.share.SocialNetwork;

import java.util.ArrayList;
import java.util.List;

public class EmailShare
{
  
  private Context mContext;
  private String mShareText;
  private ArrayList<SocialNetwork> mShareEmail;
  
  public EmailShare(Context context, String shareText)
  {
    mShareEmail = new ArrayList<SocialNetwork>();
    mContext = context;
    mShareText = shareText;
    initEmailServices();
  }
  
  private void initEmailServices()
  {
    Intent i = new Intent(android.content.Intent.ACTION_SEND);
    i.setType("message/rfc822");
    i.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.shareTheme));
    i.putExtra(Intent.EXTRA_TEXT, mShareText);
    ApplicationInfo info = null;
    
    PackageManager pm = mContext.getPackageManager();
    // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which is
    // what a plain startActivity needs.
    List<ResolveInfo> activities = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo resolveInfo : activities)
    {
      String packageName = resolveInfo.activityInfo.packageName;
      // The one intent is reused and re-pinned for each app, so a copy is stored at the end of
      // each pass; otherwise every entry would end up with the last package.
      i.setPackage(packageName);
      try
      {
        info = pm.getApplicationInfo(packageName, 0);
      }
      catch (PackageManager.NameNotFoundException e)
      {
        e.printStackTrace();
        // Apps whose info can't be loaded are left out of the list.
        continue;
      }
      
      Drawable icon = pm.getApplicationIcon(info);
      String name = (String) (info != null ? pm.getApplicationLabel(info) : "(unknown)");
      mShareEmail.add(new SocialNetwork(new Intent(i), icon, name, mShareText));
    }
  }
  
  public ArrayList<SocialNetwork> getEmailServices()
  {
    return mShareEmail;
  }
  
}
