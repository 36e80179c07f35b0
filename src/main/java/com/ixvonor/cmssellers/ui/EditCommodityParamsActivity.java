package com.ixvonor.cmssellers.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Edits the commodity parameters, one per line. The text comes in and goes back under "data".
 */
public class EditCommodityParamsActivity extends BaseActionBarActivity {

    EditText paramsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_commodity_params);
        paramsEdit = (EditText) findViewById(R.id.et_params);
        paramsEdit.setHint(R.string.hint_commodity_params);
        String data = getIntent().getStringExtra("data");
        if (StringHelper.isNotEmpty(data)) {
            paramsEdit.setText(data);
            paramsEdit.setSelection(data.length());
        }
    }

    private void saveParams() {
        Intent intent = new Intent();
        intent.putExtra("data", StringHelper.getEditTextString(paramsEdit).trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_customer_remark_save, menu);
        final MenuItem item = menu.findItem(R.id.item_save);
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
        if (item.getItemId() == R.id.item_save) {
            saveParams();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
