/*
 * Trampoline activity with no title. It reads the INDEX extra, which defaults to 0, and forwards
 * it to SplashActivity with FROM_NOTIF set when ActivityLifecycleTracker.shouldOpenApp allows. It
 * finishes immediately in either case.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ixnevio.helper.ActivityLifecycleTracker;

public class AlarmNotification extends Activity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       int index=getIntent().getIntExtra("INDEX", 0);
       if(ActivityLifecycleTracker.shouldOpenApp(this))
       {
           Intent intent=new Intent(AlarmNotification.this,SplashActivity.class);           
           intent.putExtra("INDEX", index);
           intent.putExtra("FROM_NOTIF", true);
           startActivity(intent);
       }
       finish();
    }
}
