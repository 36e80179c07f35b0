/*
 * Base activity that shows a single content fragment, supplied by the subclass, inside the shared
 * fragment container layout.
 */
package com.ixvonor.cmssellers.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.R;

public abstract class BaseAbstractActionBarActivity extends BaseActionBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_base);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding again would stack a second copy in the container.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().add(R.id.container, createContentFragment()).commit();
        }
    }

    public abstract Fragment createContentFragment();
}
