/*
 * Edits a customer's remark name, gender, birthday, family type and free-text memo. onCreate binds
 * the views and registers the radio-group listeners. It then hands the customer id to an
 * information controller, whose listener fills the form and records the loaded values as saved
 * baselines. The radio groups keep gender and familyType as the checked button's label text.
 * Saving and the back press read the two edit texts into fields, translate the labels back to
 * server codes, and then either compare them or send them. A successful edit posts two refresh
 * events and finishes the activity, and onDestroy detaches both controller listeners.
 */
package com.ixvonor.cmssellers.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.customer.CustomerInformationInfo;
import com.ixvonor.cmssellers.model.CustomerInformationModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.CustomerInformationController;
import com.ixvonor.cmssellers.network.controller.customer.EditCustomerInfoController;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import retrofit.RetrofitError;

public class CustomerRemarkActivity extends BaseActionBarActivity {
    /**
     * Intent extra key for the customer id that is used by both the load request and the save
     * request.
     */
    public static final String ID = "id";
    /**
     * Server gender codes. fillForm also accepts the lower-case forms, but buildCustomerInfo only
     * produces these two.
     */
    public static final String MALE = "M";
    public static final String FEMALE = "F";
    /**
     * Boolean intent extras. When one is set, setupListeners moves the focus to the name field or
     * to the memo field, and the memo field wins if both are set.
     */
    public static final String CUSTOMER_REMARK_NAME = "remarkName";
    public static final String CUSTOMER_REMARK_INFO = "remarkInfo";
    /**
     * Strings posted on EventBus after a successful save.
     */
    private final String REFRESH_CUSTOMER_INFO_DATA = "refreshCustomerInfoData";
    private final String REFRESH_CUSTOMER_DATA = "refreshCustomerData";
    /**
     * Server family-type codes. fillForm maps them, in order, to the student, unmarried, married
     * and have-baby buttons, and buildCustomerInfo and hasUnsavedChanges map those buttons' labels
     * back to the codes.
     */
    public static final String SINGLE_GENTLE_MAN_VALUE = "1";
    public static final String SINGLE_LADY_VALUE = "2";
    public static final String MARRIED_VALUE = "3";
    public static final String HAS_BABY_VALUE = "4";
    /**
     * The gender code exactly as the server sent it, which serves as the baseline in
     * hasUnsavedChanges. It stays null if the server sent none.
     */
    public String genderCode;
    MaterialEditText nameEditText;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    RadioGroup genderGroup;
    TextView birthdayView;
    RadioButton studentRadio;
    RadioButton unmarriedRadio;
    RadioButton marriedRadio;
    RadioButton haveBabyRadio;
    RadioGroup familyGroup;
    MaterialEditText customerInfoEdit;

    private DatePickerDialog birthdayDialog;
    /**
     * Set only by the date picker, as yyyy-M-d without zero padding. The loaded date goes to
     * savedBirthday instead.
     */
    private String birthday;
    /**
     * Label text of the checked family button, not a server code. It is null until a button is
     * checked, either by the user or by fillForm.
     */
    private String familyType;
    /**
     * Label text of the checked gender button, which buildCustomerInfo turns into M or F.
     */
    public String gender;

    /**
     * Edit-text contents captured by hasContentToSave or hasUnsavedChanges just before a save
     * reads them.
     */
    private String memoName;
    private String memo;
    /**
     * Date used to seed the picker, with a zero-based month. A year or day of zero means unknown,
     * and the picker then opens on today.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private EditCustomerInfoController editController;
    private String customerId;
    private boolean showNameFocus = false;
    private boolean showInfoFocus = false;
    /**
     * Values as loaded from the server, compared against the current input to detect unsaved
     * edits.
     */
    private String savedMemoName;
    private String savedBirthday;
    private String savedFamilyType;
    private String savedMemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_customer_remark);
        // Fills the view fields and wires the birthday click, so it must come before any use of
        // the views below.
        ButterKnife.inject(this);
        customerId = getIntent().getStringExtra(ID);
        // The listener fields are initialized when the activity object is built, so they are
        // non-null here even though they are declared further down.
        editController = new EditCustomerInfoController(editListener);
        informationController = new CustomerInformationController(informationListener);
        readIntentFlags();
        // The listeners are registered before loading so that the radio checks made by fillForm
        // pass through them and set gender and familyType.
        setupListeners();
        loadCustomerInfo();
    }

    private void readIntentFlags() {
        showNameFocus = getIntent().getBooleanExtra(CUSTOMER_REMARK_NAME, false);
        showInfoFocus = getIntent().getBooleanExtra(CUSTOMER_REMARK_INFO, false);
    }

    private void setupListeners() {
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the male button sets the female label.
                if (checkedId == maleRadio.getId()) {
                    gender = String.valueOf(maleRadio.getText());
                } else {
                    gender = String.valueOf(femaleRadio.getText());
                }
            }
        });
        familyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id not matched by the three buttons above sets the have-baby label.
                if (checkedId == studentRadio.getId()) {
                    familyType = String.valueOf(studentRadio.getText());
                } else if (checkedId == unmarriedRadio.getId()) {
                    familyType = String.valueOf(unmarriedRadio.getText());
                } else if (checkedId == marriedRadio.getId()) {
                    familyType = String.valueOf(marriedRadio.getText());
                } else {
                    familyType = String.valueOf(haveBabyRadio.getText());
                }
            }
        });
        // Memo focus wins when both extras are true.
        if (showInfoFocus) {
            customerInfoEdit.requestFocus();
            customerInfoEdit.setFocusable(true);
        } else if (showNameFocus) {
            nameEditText.requestFocus();
            nameEditText.setFocusable(true);
        }
    }

    private void loadCustomerInfo() {
        // The controller was built with informationListener, so the response reaches fillForm
        // through handleInfoResult.
        if (informationController != null) {
            informationController.setCustomerId(customerId);
        }
    }

    private void fillForm(CustomerInformationInfo info) {
        // Null info leaves the form untouched. Each field is filled, and its baseline recorded,
        // only when the loaded value is non-empty, so a missing value keeps a null baseline.
        if (info != null) {
            if (StringHelper.isNotEmpty(info.memoName)) {
                nameEditText.setText(info.memoName);
                savedMemoName = info.memoName;
            }
            if (StringHelper.isNotEmpty(info.gender)) {
                // Checking a button fires the group listener from setupListeners, which sets
                // gender to that button's label. A code other than M, m, F or f checks no button
                // but is still stored in genderCode.
                if (MALE.equals(info.gender) || "m".equals(info.gender)) {
                    maleRadio.setChecked(true);
                } else if (FEMALE.equals(info.gender) || "f".equals(info.gender)) {
                    femaleRadio.setChecked(true);
                }
                genderCode = info.gender;
            }
            if (StringHelper.isNotEmpty(info.birthday)) {
                birthdayView.setText(info.birthday);
                savedBirthday = info.birthday;
                // Takes yyyy-M-d, padded or not, as the date picker below saves it. For example,
                // "1990-05-07" gives birthYear 1990, birthMonth 4 (zero-based, as
                // DatePickerDialog takes it) and birthDay 7. Non-digit parts throw
                // NumberFormatException. Only savedBirthday is set; birthday stays empty until a
                // date is picked.
                if (savedBirthday.length() > 8) {
                    // This runs only when the string is longer than 8 characters. For example,
                    // "1990-5-17" (9 characters) is parsed, but "1990-5-7" (8 characters) is not,
                    // so the picker then opens on today.
                    String[] parts = savedBirthday.split("-");
                    birthYear = Integer.valueOf(parts[0]);
                    birthMonth = Integer.valueOf(parts[1]) - 1;
                    birthDay = Integer.valueOf(parts[2]);
                }
            }
            if (StringHelper.isNotEmpty(info.familyType)) {
                // An unknown code checks no button but is still kept as savedFamilyType.
                if (SINGLE_GENTLE_MAN_VALUE.equals(info.familyType)) {
                    studentRadio.setChecked(true);
                } else if (SINGLE_LADY_VALUE.equals(info.familyType)) {
                    unmarriedRadio.setChecked(true);
                } else if (MARRIED_VALUE.equals(info.familyType)) {
                    marriedRadio.setChecked(true);
                } else if (HAS_BABY_VALUE.equals(info.familyType)) {
                    haveBabyRadio.setChecked(true);
                }
                savedFamilyType = info.familyType;
            }
            if (StringHelper.isNotEmpty(info.memo)) {
                customerInfoEdit.setText(info.memo);
                savedMemo = info.memo;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating appends items, so clearing first keeps the menu from holding two save items if
        // it is built again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_customer_remark_save, menu);
        final MenuItem item = menu.findItem(R.id.item_save);
        // The save item shows a custom action view, whose clicks do not reach
        // onOptionsItemSelected on their own. The item title is therefore copied onto that view
        // and its click is forwarded.
        TextView textView = (TextView) item.getActionView().findViewById(R.id.tv_menu_title);
        textView.setText(item.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        // Returns true even when nothing is sent, so the tap always counts as handled.
        if (item.getItemId() == R.id.item_save) {
            if (hasContentToSave()) {
                saveCustomerInfo();
            }
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private boolean hasContentToSave() {
        // Stores the edit-text contents into the fields that buildCustomerInfo reads, so this has
        // to run before saveCustomerInfo.
        memoName = StringHelper.getEditTextString(nameEditText);
        memo = StringHelper.getEditTextString(customerInfoEdit);

        // The save is refused with a toast only when all five inputs are empty. The birthday
        // counts only if it was picked in this session.
        if (StringHelper.isEmpty(memoName) && StringHelper.isEmpty(memo)
                && StringHelper.isEmpty(birthday) && StringHelper.isEmpty(familyType)
                && StringHelper.isEmpty(gender)) {
            ToastHelper.showBriefToast(this, getString(R.string.not_edit));
            return false;
        }
        return true;
    }

    private void saveCustomerInfo() {
        if (editController != null) {
            // The progress dialog is dismissed by editListener on either a result or an error.
            ProgressDialogHelper.showDefaultLoading(this);
            editController.setCustomerInfo(buildCustomerInfo());
        }
    }

    private CustomerInformationInfo buildCustomerInfo() {
        CustomerInformationInfo info = new CustomerInformationInfo();
        info.id = customerId;
        // birthday is null unless a date was picked here, so a loaded birthday that was not
        // changed is not resent.
        info.birthday = birthday;
        info.memoName = memoName;
        info.memo = memo;
        // The label text is matched against the string resources. A label that matches none of
        // them leaves info.familyType null.
        if (StringHelper.isNotEmpty(familyType)) {
            if (getString(R.string.student).equals(familyType)) {
                info.familyType = SINGLE_GENTLE_MAN_VALUE;
            } else if (getString(R.string.unmarried).equals(familyType)) {
                info.familyType = SINGLE_LADY_VALUE;
            } else if (getString(R.string.married).equals(familyType)) {
                info.familyType = MARRIED_VALUE;
            } else if (getString(R.string.has_baby).equals(familyType)) {
                info.familyType = HAS_BABY_VALUE;
            }
        }
        // The gentleman label gives M, any other non-empty label gives F, and no selection sends
        // null.
        info.gender = StringHelper.isEmpty(gender) ? null : getString(R.string.gentleman).equals(gender) ? MALE
                : FEMALE;
        return info;
    }

    void showBirthdayPicker() {
        // Seeds the dialog with the loaded or last picked date when it is known, and with today
        // otherwise. For example, a loaded "1990-05-07" opens on 7 May 1990 (month index 4), while
        // picking 3 June 1991 (monthOfYear 5) stores "1991-6-3".
        if (birthYear > 0 && birthDay > 0) {
            birthdayDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Also updates the seed, so reopening the picker starts on the chosen date.
                    birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    birthdayView.setText(birthday);
                    birthYear = year;
                    birthMonth = monthOfYear;
                    birthDay = dayOfMonth;
                }
            }, birthYear, birthMonth, birthDay);
        } else {
            birthdayDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    birthdayView.setText(birthday);
                    birthYear = year;
                    birthMonth = monthOfYear;
                    birthDay = dayOfMonth;
                }
            }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        birthdayDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The positive button only starts a save. The activity closes from editListener on success
        // and stays open on failure.
        if (hasUnsavedChanges()) {
            new MaterialDialog.Builder(this).content("编辑信息未保存").positiveText("保存").negativeText("退出")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            saveCustomerInfo();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            CustomerRemarkActivity.this.finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    private boolean hasUnsavedChanges() {
        // Refreshes the captured edit-text values, which the positive button's save then sends.
        memoName = StringHelper.getEditTextString(nameEditText);
        memo = StringHelper.getEditTextString(customerInfoEdit);

        // familyTypeCode stays empty when no label matches, and an empty code is skipped in the
        // comparison below.
        String familyTypeCode = "";
        if (StringHelper.isNotEmpty(familyType)) {
            if (getString(R.string.student).equals(familyType)) {
                familyTypeCode = SINGLE_GENTLE_MAN_VALUE;
            } else if (getString(R.string.unmarried).equals(familyType)) {
                familyTypeCode = SINGLE_LADY_VALUE;
            } else if (getString(R.string.married).equals(familyType)) {
                familyTypeCode = MARRIED_VALUE;
            } else if (getString(R.string.has_baby).equals(familyType)) {
                familyTypeCode = HAS_BABY_VALUE;
            }
        }
        // This local genderCode shadows the field, and below it is compared with this.genderCode,
        // the loaded code.
        String genderCode = StringHelper.isEmpty(gender) ? null : getString(R.string.gentleman).equals(gender) ? MALE
                : FEMALE;

        // Only non-empty current values are compared with their baselines, so clearing a loaded
        // field is not reported as a change. For example, a saved memo "vip" with a current memo
        // "vip" and nothing else changed gives false, while a current memo of "vip2" gives true.
        if (StringHelper.isEmpty(memoName) && StringHelper.isEmpty(memo)
                && StringHelper.isEmpty(birthday) && StringHelper.isEmpty(familyType)
                && StringHelper.isEmpty(gender)) {
            return false;
        } else if (StringHelper.isNotEmpty(memoName) && !memoName.equals(savedMemoName)) {
            return true;
        } else if (StringHelper.isNotEmpty(memo) && !memo.equals(savedMemo)) {
            return true;
        } else if (StringHelper.isNotEmpty(birthday) && !birthday.equals(savedBirthday)) {
            return true;
        } else if (StringHelper.isNotEmpty(familyTypeCode) && !familyTypeCode.equals(savedFamilyType)) {
            return true;
        } else if (StringHelper.isNotEmpty(genderCode) && !genderCode.equals(this.genderCode)) {
            return true;
        }
        return false;
    }

    private CompoundButton.OnCheckedChangeListener familyCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckBox checkBox = (CheckBox) buttonView;
            if (isChecked) {
                familyType = String.valueOf(checkBox.getText());
            }
        }
    };

    private CustomerInformationController informationController;
    private UiDisplayListener<CustomerInformationModel> informationListener = new UiDisplayListener<CustomerInformationModel>() {

        @Override
        public void onDataLoaded(CustomerInformationModel data) {
            handleInfoResult(data);
        }

        public void handleInfoResult(CustomerInformationModel result) {
            // A null result, or success without info, is treated as an error. The server's message
            // is shown when present, and the generic server-error text otherwise.
            if (result != null) {
                if (result.success && result.info != null) {
                    fillForm(result.info);
                } else {
                    String defaultMsg = getString(R.string.server_error);
                    String errorMsg = StringHelper.isNotEmpty(result.message) ? result.message : defaultMsg;
                    ToastHelper.showToastText(CustomerRemarkActivity.this, errorMsg);
                }
            } else {
                ToastHelper.showToastRes(CustomerRemarkActivity.this, R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isCache, RetrofitError error) {
            // Errors, cached or not, show the same toast and leave the form as it is.
            ToastHelper.showToastRes(CustomerRemarkActivity.this, R.string.server_error);
        }
    };

    private UiDisplayListener<DefaultBaseModel> editListener = new UiDisplayListener<DefaultBaseModel>() {

        @Override
        public void onDataLoaded(DefaultBaseModel data) {
            handleResult(data);
        }

        public void handleResult(DefaultBaseModel result) {
            // Dismissed first, so the dialog opened by saveCustomerInfo closes on every outcome.
            ProgressDialogHelper.dismissCurrent();
            if (result != null) {
                if (result.success) {
                    ToastHelper.showBriefToast(CustomerRemarkActivity.this, getString(R.string.edit_customer_success));
                    // Both refresh strings are posted before finish so that subscribers can reload
                    // the edited customer.
                    EventBus.getDefault().post(REFRESH_CUSTOMER_DATA);
                    EventBus.getDefault().post(REFRESH_CUSTOMER_INFO_DATA);
                    finish();
                } else {
                    String defaultMsg = getString(R.string.server_error);
                    String errorMsg = StringHelper.isNotEmpty(result.message) ? result.message : defaultMsg;
                    ToastHelper.showToastText(CustomerRemarkActivity.this, errorMsg);
                }
            } else {
                ToastHelper.showToastRes(CustomerRemarkActivity.this, R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isCache, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(CustomerRemarkActivity.this, R.string.server_error);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call for the analytics agent's screen timing.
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
        // Clears the listeners handed to the controllers, whose callbacks update this activity's
        // views and finish it.
        if (editController != null) {
            editController.setListener(null);
        }
        if (informationController != null) {
            informationController.setListener(null);
        }
    }
}
