/*
 * Searches for matching commodities through three stacked panels: history, number results and
 * commodity results, and setSearchMode shows just one of them. Typing schedules a number search
 * that runs one second after the last change. The search button, Enter, a history entry or a
 * CommodityNumber event run a commodity search, which is also recorded in history. A SameCommodity
 * event closes the screen. Back leaves number results for commodity results once a commodity
 * search has run; otherwise it closes the screen.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.CommodityNumber;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.fragment.commodity.SearchSameCommodityResultFragment;
import com.ixvonor.cmssellers.fragment.commodity.SearchSameNumberResultFragment;
import com.ixvonor.cmssellers.fragment.search.SearchSameCommodityHistoryFragment;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class SearchSameCommodityActivity extends BaseActionBarActivity {
    /**
     * These container fields are assigned by the view injector.
     */
    FrameLayout historyContainer;
    FrameLayout numberContainer;
    FrameLayout commodityContainer;

    /**
     * These views belong to the custom action bar view inflated in initSearchBar, so they are
     * looked up by hand.
     */
    private EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;
    private SearchSameCommodityHistoryFragment historyFragment;
    private SearchSameNumberResultFragment numberResultFragment;
    private SearchSameCommodityResultFragment commodityResultFragment;
    private Commodity commodity;
    /**
     * Which panel is shown. It starts at 0, history.
     */
    private int searchMode = 0;
    /**
     * Set by the first commodity search, and read by onBackPressed.
     */
    private boolean hasSubmitted = false;
    /**
     * Turned off before a submitted search, so the setText inside search schedules no typed
     * search. It is turned back on at the end of search.
     */
    private boolean autoSearchEnabled = true;
    // Message 1 triggers a delayed search once typing has paused
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A pending typed search does nothing while commodity results are shown. Typing only
            // returns to number results after the input is emptied, which resets the mode to 0.
            if (msg.what == 1){
                handler.removeMessages(1);
                if (StringHelper.isNotEmpty(StringHelper.getEditTextString(searchInput))){
                    if (searchMode != 2){
                        setSearchMode(1);
                        submitCurrentInput();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_same_commodity);
        ButterKnife.inject(this);
        // Registration lets the two onEvent methods receive posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        readIntentCommodity();
        initUi();
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                searchInput.setFocusable(true);
                searchInput.setSelected(true);
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
    }

    private void readIntentCommodity() {
        // Gives the extras the class loader needed to unmarshal the Parcelable Commodity.
        getIntent().setExtrasClassLoader(Commodity.class.getClassLoader());
        commodity = getIntent().getParcelableExtra("data");
    }

    private void initUi() {
        initSearchBar();
        initFragments();
        // Runs after the injector and initFragments, so the containers exist; the screen opens on
        // history.
        setSearchMode(0);
    }

    private void initSearchBar() {
        // The bar is inflated without a parent and then placed as the action bar's custom view.
        View barView = LayoutInflater.from(this).inflate(R.layout.include_search_same_commodity_view, null, false);
        searchInput = (EditText) barView.findViewById(R.id.et_search_content);
        clearButton = (ImageView) barView.findViewById(R.id.iv_search_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text triggers afterTextChanged, which returns to history and hides this
                // button.
                searchInput.setText("");
                searchInput.clearFocus();
            }
        });
        searchButton = (TextView) barView.findViewById(R.id.tv_search);
        actionBar.setCustomView(barView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        actionBar.setDisplayShowCustomEnabled(true);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the input always returns to the history panel.
                if (StringHelper.isEmpty(s.toString())){
                    if (searchMode != 0){
                        setSearchMode(0);
                    }
                }
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Each change removes the pending message and posts a new one 1000 ms later.
                // Changes at 0, 400 and 700 ms therefore give one search at about 1700 ms.
                if (autoSearchEnabled && StringHelper.isNotEmpty(s.toString())){
                    if (handler != null){
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1,1000);
                    }
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit submission shows commodity results and blocks the typed search that
                // rewriting the input would otherwise schedule.
                if (StringHelper.isNotEmpty(StringHelper.getEditTextString(searchInput))){
                    setSearchMode(2);
                    autoSearchEnabled = false;
                    submitCurrentInput();
                }
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handling only ACTION_UP means one submission per Enter press; returning false
                // leaves default key handling intact.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    if (StringHelper.isNotEmpty(StringHelper.getEditTextString(searchInput))){
                        setSearchMode(2);
                        autoSearchEnabled = false;
                        submitCurrentInput();
                    }
                }
                return false;
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an input that holds text shows number results for that text again.
                if (StringHelper.isNotEmpty(StringHelper.getEditTextString(searchInput))){
                    setSearchMode(1);
                    submitCurrentInput();
                }
            }
        });
    }

    private void initFragments(){
        // Fragments already in the containers are reused, for example those restored after
        // recreation. Only missing ones are created, each with its own commit.
        historyFragment = (SearchSameCommodityHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_history);
        numberResultFragment = (SearchSameNumberResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_number);
        commodityResultFragment = (SearchSameCommodityResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_commodity);
        if (historyFragment == null) {
            historyFragment = SearchSameCommodityHistoryFragment.newInstance2();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_history,historyFragment).commit();
        }
        if (numberResultFragment == null) {
            numberResultFragment = SearchSameNumberResultFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_number,numberResultFragment).commit();
        }
        if (commodityResultFragment == null) {
            // The commodity comes from the intent and may be null.
            commodityResultFragment = SearchSameCommodityResultFragment.newInstance(commodity);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_commodity,commodityResultFragment).commit();
        }
    }

    private void submitCurrentInput(){
        String input = StringHelper.getEditTextString(searchInput);
        if (StringHelper.isEmpty(input)){
            ToastHelper.showToastRes(this,R.string.search_key_empty);
        }else {
            search(input);
        }
    }

    /**
     * Acts according to the current mode, so callers set the mode first. Mode 1 only updates
     * number results. Mode 2 rewrites the input, records history, updates commodity results and
     * hides the keyboard. Mode 0 only re-enables auto search.
     */
    public void search(String keyword) {
        if (StringHelper.isEmpty(keyword)) {
            ToastHelper.showBriefToastRes(this, R.string.search_key_empty);
        } else {
            if (searchMode == 2) {
                searchInput.setText(keyword);
                searchInput.setSelection(keyword.length());
                searchInput.clearFocus();
            }
            if (searchMode == 1 && numberResultFragment != null){
                numberResultFragment.search(keyword);
            }
            if (searchMode == 2) {
                hasSubmitted = true;
                if (historyFragment != null){
                    historyFragment.addHistory(keyword);
                }
                if (commodityResultFragment != null){
                    commodityResultFragment.search(keyword);
                }
            }
            if (searchMode == 2){
                if (getCurrentFocus() != null) {
                    Utils.hideSoftInput(this, getCurrentFocus().getApplicationWindowToken());
                }
            }
            // Re-enabled after any non-empty keyword, so later typing schedules searches again.
            autoSearchEnabled = true;
        }
    }

    /**
     * search has already added the entry to history before promoteHistory runs.
     */
    public void searchFromHistory(String content){
        autoSearchEnabled = false;
        setSearchMode(2);
        search(content);
        if (historyFragment != null){
            historyFragment.promoteHistory(content);
        }
    }

    /**
     * Runs a commodity search for the event's commodityNo, with auto search blocked during the
     * input rewrite.
     */
    public void onEvent(CommodityNumber number) {
        if (number != null) {
            autoSearchEnabled = false;
            setSearchMode(2);
            search(number.commodityNo);
        }
    }

    /**
     * This parameter shadows the commodity field; any non-null event closes the screen.
     */
    public void onEvent(SameCommodity commodity){
        if (commodity != null){
            finish();
        }
    }

    // 0: history, 1: number results, 2: commodity results
    private void setSearchMode(int searchMode) {
        // A second argument of false shows a container and true hides it. Any value other than 0,
        // 1 or 2 changes neither the mode nor the panels.
        switch (searchMode) {
            case 0:
                this.searchMode = 0;
                ViewHelper.setViewGoneOrVisible(historyContainer,false);
                ViewHelper.setViewGoneOrVisible(numberContainer,true);
                ViewHelper.setViewGoneOrVisible(commodityContainer,true);
                break;
            case 1:
                this.searchMode = 1;
                ViewHelper.setViewGoneOrVisible(historyContainer,true);
                ViewHelper.setViewGoneOrVisible(numberContainer,false);
                ViewHelper.setViewGoneOrVisible(commodityContainer,true);
                break;
            case 2:
                this.searchMode = 2;
                ViewHelper.setViewGoneOrVisible(historyContainer,true);
                ViewHelper.setViewGoneOrVisible(numberContainer,true);
                ViewHelper.setViewGoneOrVisible(commodityContainer,false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // History, commodity results, or number results before any commodity search all close the
        // screen.
        if (searchMode == 1 && hasSubmitted){
            setSearchMode(2);
        }else {
            finish();
        }
    }
}
