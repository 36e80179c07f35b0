/*
 * Base fragment that inflates the layout id from getLayoutId, binds ButterKnife fields to that
 * view and unbinds them when the view is destroyed. It also puts the shared preferences helper
 * into prefs in onCreate.
 */
package com.ixvonor.cmssellers.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected SharedPreferencesHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"-----onCreate-----");
        prefs =SharedPreferencesHelper.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset nulls the bound view fields so they are not used or held after the view is gone.
        ButterKnife.reset(this);
    }
}
