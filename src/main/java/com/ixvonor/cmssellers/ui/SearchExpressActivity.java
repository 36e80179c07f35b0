/*
 * Searches express couriers by keyword and lists the matches. The courier list arrives in the
 * intent extra "data", and its names feed the input's auto-complete suggestions. Pressing Enter,
 * or calling search, stores the keyword and passes a SearchExpressParam to an
 * ExpressV2ListController that was built with resultListener. That listener stops the refresh
 * indicators and fills resultAdapter. A swipe refresh reruns the request with the stored keyword,
 * and onDestroy detaches the listener from the controller.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AutoCompleteTextAdapter;
import com.ixvonor.cmssellers.adapter.SearchExpressResultAdapter;
import com.ixvonor.cmssellers.bean.Express;
import com.ixvonor.cmssellers.model.ExpressV2ListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.ExpressV2ListController;
import com.ixvonor.cmssellers.param.SearchExpressParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class SearchExpressActivity extends AppCompatActivity {
    /**
     * These four fields are package-private so the view injector can assign them during
     * ButterKnife.inject.
     */
    AutoCompleteTextView searchInput;
    ImageView clearButton;
    TextView cancelButton;
    SuperRecyclerView recyclerView;

    /**
     * Created on the first request and reused by every later search or refresh.
     */
    private ExpressV2ListController searchController;
    private SearchExpressResultAdapter resultAdapter;
    /**
     * Last keyword passed to search. A swipe refresh before any search sends a null keyWord.
     */
    private String keyword;
    /**
     * onCreate replaces this with the intent's list, which is null if the extra is absent.
     */
    private ArrayList<Express> expressList = new ArrayList<>();
    private AutoCompleteTextAdapter suggestionAdapter;

    /**
     * Both callbacks first clear the swipe and load-more indicators. The list has no adapter until
     * the first response, so each branch attaches resultAdapter only if it is still missing.
     */
    private UiDisplayListener<ExpressV2ListModel> resultListener = new UiDisplayListener<ExpressV2ListModel>() {
        @Override
        public void onDataLoaded(ExpressV2ListModel t) {
            showResult(t);
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(resultAdapter);
            }
            ToastHelper.showToastRes(SearchExpressActivity.this, R.string.server_error);
        }

        // Handles three cases: success replaces the items; a failed meta toasts the server's
        // message; a null model or meta toasts the generic error.
        public void showResult(ExpressV2ListModel model) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
            if (model != null && model.meta != null) {
                if (model.meta.isSuccess()) {
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(resultAdapter);
                    }
                    // Results replace the shown items; a missing or empty list leaves none.
                    resultAdapter.clearItems();
                    if (model.result != null && model.result.data != null && model.result.data.expressList != null && model.result.data.expressList.size() > 0) {
                        resultAdapter.appendItems(model.result.data.expressList);
                    }
                } else {
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(resultAdapter);
                    }
                    // Falls back to the generic text when the server sends an empty msg.
                    String msg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.meta.msg)) {
                        msg = model.meta.msg;
                    }
                    ToastHelper.showToastText(SearchExpressActivity.this, msg);
                }
            } else {
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(resultAdapter);
                }
                ToastHelper.showToastRes(SearchExpressActivity.this, R.string.server_error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_express_view);
        ButterKnife.inject(this);
        // May be null; initViews checks for that before building the names.
        expressList = getIntent().getParcelableArrayListExtra("data");
        initViews();
        // Posting defers until the input is attached, so the focus request and showSoftInput can
        // take effect. The window mode then keeps the keyboard up.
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

    private void initViews() {
        bindListeners();
        recyclerView.hideProgress();
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearch();
            }
        });
        resultAdapter = new SearchExpressResultAdapter(this);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(SearchExpressActivity.this));
        // The names follow expressList's order; couriers A and B give ["A", "B"]. The adapter
        // receives both the names and the full Express objects.
        ArrayList<String> nameList = new ArrayList<>();
        if (expressList != null && expressList.size() > 0) {
            for (Express express :
                    expressList) {
                nameList.add(express.expressName);
            }
        }
        suggestionAdapter = new AutoCompleteTextAdapter(this, R.layout.item_auto_text_view, R.id.tv_name, nameList);
        suggestionAdapter.setExpresses(expressList);
        searchInput.setAdapter(suggestionAdapter);
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the input holds text.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends both a down and an up event. Acting only on ACTION_UP runs one
                // search per press. Returning false still lets the view handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String key = StringHelper.getEditTextString(searchInput);
                    if (StringHelper.isEmpty(key)) {
                        ToastHelper.showToastRes(SearchExpressActivity.this, R.string.search_key_empty);
                    } else {
                        search(key);
                    }
                }
                return false;
            }
        });
    }

    void onFinish() {
        finish();
    }

    /**
     * Puts the keyword into the input, stores it for refreshes, sends the request and hides the
     * keyboard.
     */
    public void search(String keyword) {
        if (StringHelper.isEmpty(keyword)) {
            ToastHelper.showBriefToastRes(this, R.string.search_key_empty);
        } else {
            searchInput.clearFocus();
            searchInput.setText(keyword);
            // Places the cursor at the end; "abc" gives position 3.
            searchInput.setSelection(keyword.length());
            this.keyword = keyword;
            requestSearch();
            // Focus was just cleared, so there may be no focused view to take the window token
            // from.
            if (getCurrentFocus() != null) {
                Utils.hideSoftInput(this, getCurrentFocus().getApplicationWindowToken());
            }
        }
    }

    /**
     * Every call builds a fresh param from the stored keyword. Results come back to
     * resultListener.
     */
    private void requestSearch() {
        if (searchController == null) {
            searchController = new ExpressV2ListController(resultListener);
        }
        searchController.setSearchExpressParam(buildParam());
    }

    private SearchExpressParam buildParam() {
        SearchExpressParam searchExpressParam = new SearchExpressParam();
        searchExpressParam.keyWord = this.keyword;
        return searchExpressParam;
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
        if (searchController != null) {
            // Drops the controller's reference to this activity's listener once the screen is
            // gone.
            searchController.setListener(null);
        }
    }
}
