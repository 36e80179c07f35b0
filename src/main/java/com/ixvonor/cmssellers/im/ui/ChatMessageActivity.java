/*
 * Runs a one-to-one chat screen. onCreate reads the peer id, loads that conversation and fills the
 * list from it. Every send path builds an EMMessage, attaches the sender profile from preferences,
 * adds the message to the conversation, and then reloads the whole list from the conversation. A
 * high-priority broadcast receiver refreshes the list and marks messages read when the same peer
 * writes. The static activityInstance is set in onCreate and cleared in onDestroy only if it still
 * points here. In send mode, a commodity card waiting in preferences is sent once and then
 * cleared.
 */
package com.ixvonor.cmssellers.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.im.adapter.ChatAdapter;
import com.ixvonor.cmssellers.im.adapter.VoicePlayClickListener;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import pl.droidsonroids.gif.GifDrawable;

/**
 * One-to-one chat with the user whose IM id comes in the "id" extra ("title" is the name shown).
 * Text, face, picture and commodity messages are added to the conversation with status CREATE;
 * ChatAdapter sends each one when it binds its row.
 */
public class ChatMessageActivity extends BaseActionBarActivity {

    /**
     * Request code for the picture chooser; onActivityResult handles only results carrying this
     * code.
     */
    private static final int REQUEST_CODE_PICTURE = 1;

    /**
     * The open chat screen, or null. IMMsgReceiver reads it to skip the notification for the
     * user being chatted with.
     */
    public static ChatMessageActivity activityInstance;

    /**
     * Id of the voice message that is playing, or null. VoicePlayClickListener writes it and
     * ChatAdapter shows that row animated.
     */
    public String playMsgId;

    RecyclerView recyclerView;
    EditText inputView;
    Button sendButton;
    ImageView faceButton;
    ImageView pictureButton;
    GridView faceGrid;

    /**
     * Null or empty only when the screen finishes right after starting; every other path assumes
     * it is set.
     */
    private String toChatUsername;
    private EMConversation conversation;
    private ChatAdapter adapter;
    /**
     * Sorted once, so the grid order is stable; a grid position indexes directly into this list.
     */
    private final List<String> faceKeys = new ArrayList<String>();

    /**
     * The intent carries no isNeedSendMsg flag, so no waiting commodity card is sent from this
     * entry point.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * A new message from the user of this chat is shown at once and marked read. The broadcast is
     * not stopped: IMMsgReceiver sees this screen open and raises no notification.
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            String msgId = intent.getStringExtra("msgid");
            // The match ignores case; messages from other peers are left for other receivers, and
            // this screen does not change.
            if (toChatUsername != null && toChatUsername.equalsIgnoreCase(from)) {
                EMMessage message = EMChatManager.getInstance().getMessage(msgId);
                if (message != null) {
                    try {
                        // A failed read receipt is only printed, and the list still refreshes.
                        EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The unread count is zeroed because the new message is visible on screen.
                conversation.resetUnreadMsgCount();
                refreshMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        // Set before the id check, so it is set even when the screen finishes at once; onDestroy
        // clears it again.
        activityInstance = this;

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        inputView = (EditText) findViewById(R.id.et_input);
        sendButton = (Button) findViewById(R.id.btn_send);
        faceButton = (ImageView) findViewById(R.id.iv_face);
        pictureButton = (ImageView) findViewById(R.id.iv_picture);
        faceGrid = (GridView) findViewById(R.id.gv_face);

        toChatUsername = getIntent().getStringExtra("id");
        if (StringHelper.isEmpty(toChatUsername)) {
            // Only one-to-one chats are opened here; without a peer there is nothing to show.
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        setTitle(StringHelper.isNotEmpty(title) ? title : toChatUsername);

        // The unread count is reset on open because the whole conversation is about to be shown.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.resetUnreadMsgCount();

        adapter = new ChatAdapter(this);
        // ChatAdapter gets a nickname only when a title came in; without one, it is never set.
        if (StringHelper.isNotEmpty(title)) {
            adapter.setOtherNickName(title);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // refreshMessages needs both the adapter and the conversation, so it runs only after both
        // are assigned.
        refreshMessages();

        initInputViews();
        initFaceGrid();

        // The receiver is registered only after the conversation exists, which is why onDestroy
        // unregisters only when conversation is non-null.
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Ahead of IMMsgReceiver (priority 3).
        filter.setPriority(5);
        registerReceiver(newMessageReceiver, filter);

        // Started from the message center to share a commodity: the card waits in prefs.
        if (getIntent().getBooleanExtra("isNeedSendMsg", false)) {
            SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
            String commodityInfo = prefs.getString("commodityInfo");
            if (StringHelper.isNotEmpty(commodityInfo)) {
                // The preference is emptied after sending, so a later chat opened in send mode
                // does not send the same card again.
                sendCommodity(commodityInfo);
                prefs.putString("commodityInfo", "");
            }
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    private void initInputViews() {
        sendButton.setText(R.string.button_send);
        // The button starts disabled and is enabled only by the watcher once the text holds a
        // non-space character.
        sendButton.setEnabled(false);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of spaces keeps the button disabled.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceGrid.setVisibility(View.GONE);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click, so whitespace-only text is never sent; the field is
                // cleared only after a send.
                String content = StringHelper.getEditTextString(inputView);
                if (content.trim().length() > 0) {
                    sendText(content);
                    inputView.setText("");
                }
            }
        });
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceGrid.getVisibility() == View.VISIBLE) {
                    faceGrid.setVisibility(View.GONE);
                } else {
                    // The keyboard is hidden before the face grid shows, so the two never cover
                    // the screen together.
                    Utils.hideSoftInput(ChatMessageActivity.this, inputView.getWindowToken());
                    faceGrid.setVisibility(View.VISIBLE);
                }
            }
        });
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceGrid.setVisibility(View.GONE);
                Intent intent = new Intent(ChatMessageActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // Up to 9 pictures can be chosen, in multi mode, with the camera offered as a
                // source.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                startActivityForResult(intent, REQUEST_CODE_PICTURE);
            }
        });
    }

    /**
     * The faces are the keys of the application's face map, each shown from its GIF in assets.
     */
    private void initFaceGrid() {
        faceKeys.addAll(AppApplication.getInstance().getFaceMap().keySet());
        Collections.sort(faceKeys);
        faceGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return faceKeys.size();
            }

            @Override
            public Object getItem(int position) {
                return faceKeys.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused; any other view is replaced by a new ImageView.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(ChatMessageActivity.this);
                String path = AppApplication.getInstance().getFaceMap().get(faceKeys.get(position));
                try {
                    // A face GIF that fails to open leaves that cell blank instead of breaking the
                    // grid.
                    imageView.setImageDrawable(new GifDrawable(getAssets(), path));
                } catch (IOException e) {
                    imageView.setImageDrawable(null);
                }
                return imageView;
            }
        });
        faceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The face key itself becomes the message text, and sendFace marks it with RYFACE
                // true.
                sendFace(faceKeys.get(position));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each chosen path becomes its own picture message, sent in the order the chooser returned
        // them.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (paths != null) {
                for (String path : paths) {
                    sendPicture(path);
                }
            }
        }
    }

    private EMMessage createTextMessage(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        return message;
    }

    /**
     * The sender's profile travels with every message, as in the mass message.
     */
    private void addUserAttributes(EMMessage message) {
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // The peer id is set as the receiver before the profile attributes are added.
        message.setReceipt(toChatUsername);
        message.setAttribute("memberImg", prefs.getString("userHead"));
        message.setAttribute("nickName", prefs.getString("userNikeName"));
        message.setAttribute("shopid", prefs.getString("userShopId"));
        message.setAttribute("shopMId", prefs.getString("userShopMid"));
        String shopName = prefs.getString("userShopName");
        // shopName is added only when non-empty, while the other four attributes are always set,
        // even when their stored value is empty.
        if (StringHelper.isNotEmpty(shopName)) {
            message.setAttribute("shopName", shopName);
        }
    }

    private void sendText(String content) {
        EMMessage message = createTextMessage(content);
        addUserAttributes(message);
        // RYFACE false marks the body as plain text rather than a face key.
        message.setAttribute("RYFACE", false);
        addToConversation(message);
    }

    private void sendFace(String faceKey) {
        EMMessage message = createTextMessage(faceKey);
        addUserAttributes(message);
        message.setAttribute("RYFACE", true);
        addToConversation(message);
    }

    /**
     * The body is the commodity's JSON, which ChatAdapter shows as a card.
     */
    private void sendCommodity(String commodityJson) {
        EMMessage message = createTextMessage(commodityJson);
        addUserAttributes(message);
        message.setAttribute("RYFACE", false);
        // The extra commodityInfo flag, together with RYFACE false, marks the text body as
        // commodity JSON.
        message.setAttribute("commodityInfo", true);
        addToConversation(message);
    }

    private void sendPicture(String filePath) {
        File file = new File(filePath);
        // A path that no longer exists on disk is skipped without any message.
        if (!file.exists()) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(file));
        addUserAttributes(message);
        message.setAttribute("RYFACE", false);
        addToConversation(message);
    }

    private void addToConversation(EMMessage message) {
        conversation.addMessage(message);
        refreshMessages();
    }

    private void refreshMessages() {
        // The whole list is reloaded from the conversation each time, then scrolled to the newest
        // row; nothing scrolls when there are no messages.
        adapter.clearItems();
        adapter.appendItems(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open face grid, and only a second press leaves the screen.
        if (faceGrid.getVisibility() == View.VISIBLE) {
            faceGrid.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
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
        // A voice message stops playing when the chat leaves the screen.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentListener != null) {
            VoicePlayClickListener.currentListener.stopPlayVoice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // conversation is null only after the early finish, when no receiver was registered;
        // unregistering a receiver that was never registered would throw IllegalArgumentException.
        if (conversation != null) {
            unregisterReceiver(newMessageReceiver);
        }
        // Cleared only when it still points here, so a newer chat screen opened in the meantime
        // keeps its reference.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
