/*
 * Lets the seller pick values for each spec column of a commodity, then expands every combination
 * of the chosen values into separate specs that share one stock and price pair. Arguments from
 * newInstance supply the columns, the specs that already exist, a same-commodity template and a
 * category id. onActivityCreated hands a param carrying the category id to the spec controller,
 * and the controller's listener calls fillSpecViews whether or not the response is usable, so the
 * spec rows always get built. Saving validates the rows and inputs, builds the cartesian product,
 * warns when combinations match existing specs, and posts the result on EventBus before finishing
 * the activity.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.SameCommoditySpecColumn;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.event.BulkCommoditySpecEvent;
import com.ixvonor.cmssellers.model.CommoditySpecModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommoditySpecController;
import com.ixvonor.cmssellers.param.commodity.CommoditySpecParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.AddCommoditySpecView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class AddCommoditySpecsFragment extends BaseFragment {
    LinearLayout llContain;
    MaterialEditText etCommodityStock;
    MaterialEditText etCommodityOriginPrice;
    MaterialEditText etCommodityCruPrice;
    View viewLine;

    /**
     * Holds one row view per entry of specColumns, in the same order. save relies on that order to
     * map each part of a combination back to its column.
     */
    private ArrayList<AddCommoditySpecView> specViews = new ArrayList<AddCommoditySpecView>();
    private ArrayList<SpecColumn> specColumns = new ArrayList<SpecColumn>();
    /**
     * Holds the specs already on the commodity, which save compares against new combinations to
     * find duplicates. It may be null when the argument was absent.
     */
    private ArrayList<CommoditySpec> existingSpecs;
    /**
     * Scratch list that is rebuilt on every save. cartesianProduct consumes and replaces its
     * entries, so it is cleared first.
     */
    private ArrayList<ArrayList<String>> specValueLists = new ArrayList<ArrayList<String>>();
    /**
     * The result handed out in BulkCommoditySpecEvent. It is cleared at the start of each save, so
     * a save after a cancelled conflict dialog starts fresh.
     */
    private ArrayList<CommoditySpec> bulkCommoditySpec = new ArrayList<>();
    /**
     * stock, originPrice and currentPrice are set only by validateInput, and their values are
     * copied into every generated spec.
     */
    private String stock = "";
    private double originPrice;
    private double currentPrice;
    private SameCommodity sameCommodity;
    private CommoditySpecController specController;
    private String categoryId;

    /**
     * The four values travel in the arguments bundle under the keys that onCreate reads back, so
     * the keys in both places must match.
     */
    public static AddCommoditySpecsFragment newInstance(ArrayList<SpecColumn> data,
                                                        ArrayList<CommoditySpec> specs,
                                                        SameCommodity sameCommodity,
                                                        String categoryId
    ) {
        AddCommoditySpecsFragment addCommoditySpecsFragment = new AddCommoditySpecsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        args.putParcelableArrayList("specs", specs);
        args.putParcelable("sameCommodityData", sameCommodity);
        args.putString("categoryId", categoryId);
        addCommoditySpecsFragment.setArguments(args);
        return addCommoditySpecsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_commodity_spec;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            specColumns = getArguments().getParcelableArrayList("data");
            existingSpecs = getArguments().getParcelableArrayList("specs");
            sameCommodity = getArguments().getParcelable("sameCommodityData");
            categoryId = getArguments().getString("categoryId");
        }
        // Registered here and unregistered in onDestroy, so onEvent receives strings for the whole
        // life of the fragment, including while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSpecs();
    }

    private void loadSpecs() {
        // The controller is created once with the listener below and reused on later calls.
        // onDestroy detaches the listener again.
        if (specController == null) {
            specController = new CommoditySpecController(listener);
        }
        specController.setSpecParam(buildSpecParam());
    }

    private CommoditySpecParam buildSpecParam() {
        CommoditySpecParam param = new CommoditySpecParam();
        param.categoryId = categoryId;
        return param;
    }

    private UiDisplayListener<CommoditySpecModel> listener = new UiDisplayListener<CommoditySpecModel>() {
        @Override
        public void onDataLoaded(CommoditySpecModel dataModel) {
            handleModel(dataModel);
        }

        // A missing meta, a failed meta or a missing column list all fall back to fillSpecViews
        // with null. The rows are still built in these cases, just without values from the server.
        private void handleModel(CommoditySpecModel dataModel) {
            if (dataModel != null && dataModel.meta != null) {
                if (dataModel.meta.isSuccess()) {
                    if (dataModel.result != null && dataModel.result.data != null && dataModel.result.data.columnList != null) {
                        //merge现有数据
                        fillSpecViews(dataModel.result.data.columnList, sameCommodity);
                    } else {
                        fillSpecViews(null, sameCommodity);
                    }
                } else {
                    fillSpecViews(null, sameCommodity);
                }
            } else {
                fillSpecViews(null, sameCommodity);
            }
        }

        @Override
        public void onError(boolean showErrorView, RetrofitError error) {
            fillSpecViews(null, sameCommodity);
        }
    };

    /**
     * For column i, availableValues comes from the server column and selectedValues from the
     * template column whose name matches case-insensitively. With several matches the last one
     * wins, because the loops never break; with no match, both stay empty lists. Example: column
     * "Color" matches a server column "color" holding [Red, Blue], so the row offers Red and Blue.
     */
    private void fillSpecViews(ArrayList<SameCommoditySpecColumn> dataModel,
                               SameCommodity sameCommodity) {
        if (specColumns != null && specColumns.size() > 0) {
            for (int i = 0; i < specColumns.size(); i++) {
                ArrayList<String> availableValues = new ArrayList<String>();
                ArrayList<String> selectedValues = new ArrayList<String>();
                if (dataModel != null && dataModel.size() > 0) {
                    for (SameCommoditySpecColumn columnModel : dataModel) {
                        if (StringHelper.isNotEmpty(columnModel.columnName) && columnModel.columnName.equalsIgnoreCase(specColumns.get(i).columnName))
                            availableValues = columnModel.columnValue;
                    }
                }
                AddCommoditySpecView specView = new AddCommoditySpecView(getActivity());
                if (sameCommodity != null) {
                    if (sameCommodity.commoditySpecList != null && sameCommodity.commoditySpecList.size() > 0) {
                        for (SameCommoditySpecColumn specColumn : sameCommodity.commoditySpecList) {
                            if (StringHelper.isNotEmpty(specColumns.get(i).columnName) && specColumns.get(i).columnName.equalsIgnoreCase(specColumn.columnName))
                                selectedValues = specColumn.columnValue;
                        }
                    }
                }
                specView.bindSpecColumn(specColumns.get(i), availableValues, selectedValues);

                specViews.add(specView);
                // Inserting at index i places the rows, in column order, ahead of the children
                // that llContain already holds from the layout.
                llContain.addView(specView, i);
            }
        }
        // Template prices prefill the price fields only when they are non-empty; the stock field
        // is never prefilled.
        if (sameCommodity != null) {
            if (StringHelper.isNotEmpty(sameCommodity.commodityOriginalPrice)) {
                etCommodityOriginPrice.setText(sameCommodity.commodityOriginalPrice);
            }
            if (StringHelper.isNotEmpty(sameCommodity.commodityCurrentPrice)) {
                etCommodityCruPrice.setText(sameCommodity.commodityCurrentPrice);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items from the host or from an earlier inflation from stacking up
        // with this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_live_manage, menu);
        final MenuItem menuItem = menu.findItem(R.id.item_new);
        View menuItemView = menuItem.getActionView();
        TextView tv = (TextView) menuItemView.findViewById(R.id.tv_menu_title);
        tv.setText(R.string.menu_save);
        // The item shows a custom action view, which takes the click itself. The listener
        // therefore forwards the click to onOptionsItemSelected so that it reaches save.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.item_new) {
            handled = true;
            save();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void save() {
        // validateAll also fills stock, originPrice and currentPrice, so it must run before any
        // spec is built.
        if (validateAll()) {
            specValueLists.clear();
            bulkCommoditySpec.clear();

            if (specViews != null && specViews.size() > 0) {
                for (AddCommoditySpecView specView : specViews) {
                    // getSpec yields the values chosen in one row, and list positions match
                    // specColumns.
                    specValueLists.add(specView.getSpec());
                }
            }
            ArrayList<String> cartesianList = new ArrayList<String>();
            // cartesianProduct needs at least one list, and this check guarantees that.
            if (specValueLists != null && specValueLists.size() > 0) {
                cartesianList = cartesianProduct(specValueLists);
            }
            boolean shouldDisplayDialog = false;
            String conflictSpecs = "";

            if (cartesianList != null && cartesianList.size() > 0) {
                for (String spec : cartesianList) {
                    CommoditySpec commoditySpec = new CommoditySpec();
                    commoditySpec.specStock = stock;
                    commoditySpec.specOriginalPrice = String.valueOf(originPrice);
                    commoditySpec.specCurrentPrice = String.valueOf(currentPrice);
                    commoditySpec.specColumnValues = new ArrayList<>();
                    // Combinations of two or more columns are joined with commas, so splitting
                    // gives one value per column by index. A lone column yields values with no
                    // comma, and that column then gets the whole string. Example: with columns
                    // Color and Size, "Red,S" gives Color=Red and Size=S.
                    if (spec.contains(",")) {
                        String[] singleSpecArray = spec.split(",");
                        for (int i = 0; i < specColumns.size(); i++) {
                            SpecColumn specColumn = new SpecColumn();
                            specColumn.columnId = specColumns.get(i).columnId;
                            specColumn.columnName = specColumns.get(i).columnName;
                            specColumn.columnValue = singleSpecArray[i];
                            commoditySpec.specColumnValues.add(specColumn);
                        }
                    } else {
                        for (int i = 0; i < specColumns.size(); i++) {
                            SpecColumn specColumn = new SpecColumn();
                            specColumn.columnId = specColumns.get(i).columnId;
                            specColumn.columnName = specColumns.get(i).columnName;
                            specColumn.columnValue = spec;
                            commoditySpec.specColumnValues.add(specColumn);
                        }
                    }
                    // A match is decided by CommoditySpec's equals. Each conflicting spec adds its
                    // column values run together, followed by a "、" separator; for example, Red,S
                    // and Blue,M give "RedS、BlueM、".
                    if (existingSpecs != null && existingSpecs.size() > 0 && existingSpecs.contains(commoditySpec)) {
                        shouldDisplayDialog = true;
                        if (commoditySpec.specColumnValues != null && commoditySpec.specColumnValues.size() > 0) {
                            for (SpecColumn column : commoditySpec.specColumnValues) {
                                conflictSpecs += column.columnValue;
                            }
                            conflictSpecs += "、";
                        }
                    }
                    // Conflicting combinations are still added; the dialog only asks whether to go
                    // on.
                    bulkCommoditySpec.add(commoditySpec);
                }
            }
            //展示Dialog
            String tempString = "";
            if (StringHelper.isNotEmpty(conflictSpecs)) {
                // Drops the trailing separator, so "RedS、BlueM、" becomes "RedS、BlueM".
                tempString = conflictSpecs.substring(0, conflictSpecs.length() - 1);
            }
            if (shouldDisplayDialog) {
                CharSequence dialogTitle = String.format(getActivity().getString(R.string.dialog_spec_title), tempString);
                Spannable span = new SpannableString(dialogTitle);
                // The blue span starts at offset 7 of the formatted title. The placeholder in
                // dialog_spec_title must sit at that position for the conflict list to be the
                // highlighted part.
                span.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_blue)), 7, 7 + tempString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Cancel only dismisses the dialog and keeps the fragment open. Confirm posts the
                // same event as the no-conflict branch below and then finishes the activity.
                new AlertDialog.Builder(getActivity())
                        .setMessage(span)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BulkCommoditySpecEvent event = new BulkCommoditySpecEvent();
                        event.bulkCommoditySpec = bulkCommoditySpec;
                        EventBus.getDefault().post(event);
                        getActivity().finish();
                    }
                }).show();
            } else {
                BulkCommoditySpecEvent event = new BulkCommoditySpecEvent();
                event.bulkCommoditySpec = bulkCommoditySpec;
                EventBus.getDefault().post(event);
                getActivity().finish();
            }
        }
    }

    /**
     * Folds the lists pairwise: the first two lists are replaced by their comma-joined product,
     * and the call recurses until one list remains, which is returned. Example: [[Red, Blue], [S,
     * M]] becomes "Red,S", "Red,M", "Blue,S", "Blue,M"; a third list [Cotton] would then give
     * "Red,S,Cotton" and so on. The argument is modified in place. A null list in either of the
     * first two positions makes the result null, and save then builds no specs.
     */
    private ArrayList<String> cartesianProduct(ArrayList<ArrayList<String>> set) {
        // With one list left, that list itself is returned rather than a copy. The caller must
        // pass at least one list.
        if (set.size() <= 1) {
            return set.get(0);
        } else if (set.size() >= 2) {
            ArrayList<String> temp = new ArrayList<String>();
            ArrayList<String> a = set.get(0);
            ArrayList<String> b = set.get(1);
            if (a == null || b == null) return null;

            for (String aA : a) {
                for (String aB : b) {
                    temp.add(aA + "," + aB);
                }
            }

            set.remove(0);
            set.remove(0);
            set.add(0, temp);
            return cartesianProduct(set);
        }
        return null;
    }

    private boolean validateAll() {
        boolean pass = true;
        // The loop does not stop at the first failing row, so validateSpec runs on every row.
        if (specViews != null && specViews.size() > 0) {
            for (AddCommoditySpecView specView : specViews) {
                if (!specView.validateSpec()) {
                    pass = false;
                }
            }
        }

        // the price and stock inputs are only checked once every spec view is valid
        if (pass && !validateInput()) {
            pass = false;
        }

        return pass;
    }

    private boolean validateInput() {
        // An empty stock becomes "99". Otherwise only its length is checked, so up to seven
        // characters pass: "9999999" is accepted and "10000000" is rejected.
        stock = StringHelper.getEditTextString(etCommodityStock);
        if (StringHelper.isEmpty(stock)) {
            stock = "99";
        } else if (stock.length() >= 8) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_stock);
            return false;
        }

        // 校验原价
        if (StringHelper.isEditTextEmpty(etCommodityOriginPrice)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_old_price_empty);
            return false;
        }

        try {
            // Any exception from parsing is reported as a bad-price toast instead of propagating.
            originPrice = StringHelper.parseDoubleTruncated(StringHelper.getEditTextString(etCommodityOriginPrice));
        } catch (Exception e) {
            ToastHelper.showBriefToastRes(getActivity(),
                    R.string.tips_input_price_error);
            return false;
        }

        // Both prices go through the same upper-bound check.
        if (!StringHelper.isLessThanTenMillion(originPrice)) {
            ToastHelper
                    .showBriefToastRes(getActivity(), R.string.tips_price);
            return false;
        }

        //校验现价
        if (StringHelper.isEmpty(StringHelper.getEditTextString(etCommodityCruPrice))) {
            // A blank current price copies the original price, so both prices are set whenever
            // this method returns true.
            currentPrice = originPrice;
        } else {
            try {
                currentPrice = StringHelper.parseDoubleTruncated(StringHelper.getEditTextString(etCommodityCruPrice));
            } catch (Exception e) {
                ToastHelper.showBriefToastRes(getActivity(),
                        R.string.tips_input_price_error);
                return false;
            }
            if (!StringHelper.isLessThanTenMillion(currentPrice)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.tips_price);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause, keyed by TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * EventBus callback. Only the "hideSoftInput" string acts, and only while some view in the
     * activity holds focus.
     */
    public void onEvent(String eventString) {
        if (StringHelper.isNotEmpty(eventString)) {
            if ("hideSoftInput".equals(eventString)) {
                // hide keyboard
                if (getActivity().getCurrentFocus() != null) {
                    hideKeyboard();
                }
            }
        }
    }


    /**
     * A view's window token identifies the whole window, so using the current-price field hides
     * the keyboard whichever field has focus. The soft input mode then keeps the keyboard hidden
     * when the window regains focus.
     */
    private void hideKeyboard() {
        if (etCommodityCruPrice != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(etCommodityCruPrice.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the controller's listener unhooks this fragment's callbacks from it.
        EventBus.getDefault().unregister(this);
        if (specController != null) {
            specController.setListener(null);
        }
    }

    /**
     * Asks before discarding. Giving up finishes the activity without posting any spec event,
     * while the other button just closes the dialog.
     */
    public void onBackPressed() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.tips_give_up_save)
                .negativeText(R.string.bt_no_give_up)
                .positiveText(R.string.bt_give_up)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
