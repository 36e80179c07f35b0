/*
 * Shows one system message from the "data" extra: title, push time and either its text or, when
 * the text is empty, its link. A tap on the message view, wired through the injector, opens the
 * link in WebDetailActivity only when link mode was chosen.
 */
package com.ixvonor.cmssellers.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.im.domain.SystemMessage;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

public class SystemMessageDetailActivity extends BaseActionBarActivity {
    TextView titleView;
    TextView dateView;
    TextView messageView;
    /**
     * Set in onCreate; true only when the content is empty and a link is present.
     */
    private boolean linkMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon = false;
        setContentView(R.layout.activity_system_message_detail);
        ButterKnife.inject(this);
        
        SystemMessage msg = getIntent().getParcelableExtra("data");
        if (msg != null) {
            titleView.setText(msg.msgTitle);
            dateView.setText(msg.msgPushTime);
            // Content takes priority over the link; with neither, the view stays empty and taps do
            // nothing.
            if (StringHelper.isNotEmpty(msg.msgContent)) {
                messageView.setText(msg.msgContent);
                linkMode = false;
            } else if (StringHelper.isNotEmpty(msg.msgLink)) {
                linkMode = true;
                messageView.setText(msg.msgLink);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    void openLink() {
        if (linkMode) {
            // The URL is read back from the text view, which holds the link in link mode.
            String link = messageView.getText().toString();
            if (StringHelper.isNotEmpty(link)) {
                Intent intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("url", link);
                startActivity(intent);
            } 
        }
    }

}
