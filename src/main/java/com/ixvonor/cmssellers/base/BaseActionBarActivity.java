/*
 * Base activity for screens that use the support action bar. It removes the bar's elevation, tints
 * the back arrow with the title colour, enables the up button and maps the home item to
 * onBackPressed. It registers a receiver for the "com.cmssellers.logout" broadcast in onCreate and
 * unregisters it in onDestroy. Receiving that broadcast calls onLogout, which finishes the
 * activity unless a subclass overrides it. Subclasses get the preferences helper in prefs and can
 * swap the arrow for a clear icon with applyClearIcon.
 */
package com.ixvonor.cmssellers.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

public class BaseActionBarActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected ActionBar actionBar;
    protected SharedPreferencesHelper prefs;
    protected boolean showBackIcon = true;
    protected BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null and action checks make sure onLogout runs only for the logout broadcast.
            if(intent != null && "com.cmssellers.logout".equals(intent.getAction())){
                onLogout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("_______",this.getClass().getSimpleName());
        actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setElevation(0);
        // Lollipop and later tint the drawable directly. Older versions apply the same colour
        // through an SRC_ATOP colour filter, which paints the icon in the title colour while
        // keeping its alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material,null);
            if(upArrow != null){
                upArrow.setTint(getResources().getColor(R.color.title_color));
            }
            // Assumes the theme supplies an action bar; this call is not null-checked.
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }else{

            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            if(upArrow != null){
                upArrow.setColorFilter(getResources().getColor(R.color.title_color), PorterDuff.Mode.SRC_ATOP);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        prefs = SharedPreferencesHelper.getInstance();

        //register logout receiver
        IntentFilter filter = new IntentFilter("com.cmssellers.logout");
        // Registered in every onCreate and paired with the unregister in onDestroy. Dropping the
        // register makes unregisterReceiver throw, and dropping the unregister leaks the receiver.
        registerReceiver(logoutReceiver,filter);

        // Called last, so an override already sees actionBar and prefs set.
        setupActionBarDisplay();
    }

    /**
     * Tints the clear icon the same way as the back arrow and makes it the home indicator,
     * replacing the arrow set in onCreate. Unlike onCreate, it does nothing to the bar when no
     * action bar exists.
     */
    protected void applyClearIcon(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable clearIcon = getResources().getDrawable(R.drawable.abc_ic_clear_material,null);
            if(clearIcon != null){
                clearIcon.setTint(getResources().getColor(R.color.title_color));
            }
            if(getSupportActionBar() != null){
                getSupportActionBar().setHomeAsUpIndicator(clearIcon);
            }
        }else{
            Drawable clearIcon = getResources().getDrawable(R.drawable.abc_ic_clear_material);
            if(clearIcon != null){
                clearIcon.setColorFilter(getResources().getColor(R.color.title_color), PorterDuff.Mode.SRC_ATOP);
            }
            if(getSupportActionBar() != null){
                getSupportActionBar().setHomeAsUpIndicator(clearIcon);
            }
        }
    }

    /**
     * Turns off any custom view and shows the up affordance. Subclasses override this to change
     * the bar. It does nothing without an action bar.
     */
    protected void setupActionBarDisplay(){
        if(actionBar != null){
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean isSelected = false;
        // The home (up) item behaves like the back key. Every other item goes to the superclass,
        // and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isSelected = true;
                break;
            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isSelected;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //unregister receiver
        unregisterReceiver(logoutReceiver);
    }

    /**
     * Finishes only this activity. Each open activity derived from this class holds its own
     * receiver, so one broadcast finishes all of them.
     */
    protected void onLogout(){
        finish();
    }
}
