/*
 * Shows a splash screen that plays an upward animation on its layout. On Android 6.0 and later it
 * first requests, in one call, whichever of three runtime permissions are not yet granted. After
 * 1500 ms it opens MainActivity and finishes. The Handler created in onCreate is shared with
 * onDestroy, which clears its pending messages. Permission results are only logged, and nothing
 * else depends on them.
 */
package com.example.yasuo.circleprogessbar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST_ACCESS_WIFI_STATE = 201;
    private static final int PERMISSIONS_REQUEST_INTERNET = 202;
    private static final int PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE = 203;
    private static final int PERMISSIONS_REQUEST_GET_ACCOUNTS = 204;
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 205;
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 206;
    /**
     * The code sent with the combined request and matched in onRequestPermissionsResult.
     */
    private static final int MULTI_PERMISSION = 207;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Log.d("LogPermission","hehe");
        // Runtime permission checks exist only from API 23 (M); on older versions the whole block
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permerssionGetAccount = ActivityCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS");
            Log.e("LogPermission", permerssionGetAccount + "/m");
            int permerssionWrite = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            Log.e("LogPermission", permerssionWrite + "/m");
            int permerssionRead = ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            Log.e("LogPermission", permerssionRead + "/m");

            ArrayList<String> list = new ArrayList<>();

            // These rationale results are only logged and do not change which permissions are
            // requested.
            Log.d("LogPermission",ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.GET_ACCOUNTS")+"hehe");
            Log.d("LogPermission",ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")+"hehe");
            Log.d("LogPermission",ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")+"hehe");

            if (permerssionGetAccount != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.GET_ACCOUNTS");
            }

            if (permerssionWrite != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }

            if (permerssionRead != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.READ_EXTERNAL_STORAGE");
            }

            // Requests only the missing ones; for example, if only READ_EXTERNAL_STORAGE is
            // denied, the array has that single entry. The dialog is asynchronous, so onCreate
            // carries on.
            if(list.size() > 0){
                ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), MULTI_PERMISSION);
            }
        }
        LinearLayout lnView = findViewById(R.id.lnView);
        Animation up = AnimationUtils.loadAnimation(this,R.anim.goup_anim);
        lnView.startAnimation(up);

        // The timer starts right away and does not wait for the permission dialog, so navigation
        // happens whatever the user answers. onDestroy cancels it, so Back or a rotation within
        // 1500 ms opens no main screen from this instance.
        handler = new Handler();

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including the delayed
        // navigation Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTI_PERMISSION:
                Log.e("LogPermissionLength",permissions.length + "/m");
               // permissions and grantResults are parallel arrays. An interrupted request can
               // deliver them empty, and then nothing is logged.
               if(permissions.length>0) {
                   for (int i = 0; i < permissions.length; i++) {
                       Log.e("LogPermission", permissions[i] + grantResults[i] + "/m");
                   }
               }
        }

        // The switch has no break or default, so every request code reaches the superclass, which
        // can forward results to fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
