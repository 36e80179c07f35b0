/*
 * Screen for writing one text to a group of users chosen earlier: the MassMessage passed to
 * newInstance names the recipients, and the view shows their count and names. When the send button
 * fires, sendMessage checks the text and recipients, stamps the send time and text onto the
 * MassMessage, and stores it through MassMessageDao. It then hands the message, with a built
 * EMMessage, to the push service if one exists, posts "refreshData" on EventBus and finishes the
 * activity.
 */
package com.ixvonor.cmssellers.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.MassMessage;
import com.ixvonor.cmssellers.im.db.MassMessageDao;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class EditMassMessageFragment extends BaseFragment {

   TextView tvTipsNumber;
   TextView tvNames;
   EditText etChatNewMsg;
   Button btnSend;
   /**
    * Recipients and text of the message being written; it stays null when the fragment was created
    * without arguments, which makes sendMessage refuse to send.
    */
   private MassMessage massMessage;


   public static EditMassMessageFragment newInstance(MassMessage massMessage) {
      EditMassMessageFragment fragment = new EditMassMessageFragment();
      Bundle bundle = new Bundle();
      // The MassMessage class loader lets the Bundle rebuild the parcelable when it is read back.
      bundle.setClassLoader(MassMessage.class.getClassLoader());
      bundle.putParcelable("data", massMessage);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override protected int getLayoutId() {
      return R.layout.frgament_edit_mass_message;
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         // getParcelable needs a class loader that can find MassMessage to rebuild it from the
         // parcel, so it is set on the received Bundle too.
         getArguments().setClassLoader(MassMessage.class.getClassLoader());
         massMessage = getArguments().getParcelable("data");
      }
   }

   @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after the views are bound, since updateUserInfo writes to them.
      updateUserInfo();

   }

   private void updateUserInfo() {
      if (massMessage != null) {
         // With 5 users, for example, the tips_send_msg_user_number format receives 5 as its
         // argument; a count of zero or less clears the text instead.
         if (massMessage.getUserCount() > 0) {
            tvTipsNumber.setText(String.format(getString(R.string.tips_send_msg_user_number), massMessage.getUserCount()));
         } else {
            tvTipsNumber.setText("");
         }

         if (StringHelper.isNotEmpty(massMessage.userNames)) {
            tvNames.setText(massMessage.userNames);
         } else {
            tvNames.setText("");
         }
      }



   }

   /**
    * Both checks show a toast and return before anything is saved or sent, so blank text or an
    * empty recipient list keeps the screen open for correction.
    */
   void sendMessage() {
      if (StringHelper.isEditTextEmpty(etChatNewMsg)) {
         ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.tips_mass_message_empty));
         return;
      }
      if (massMessage == null || massMessage.users == null || massMessage.users.size() <= 0) {
         ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.tips_mass_message_user_error));
         return;
      }
      // The time is set before saveToDb so the stored row gets a send_time and sorts by it in
      // getAllMessages.
      massMessage.msgSendTime = System.currentTimeMillis();
      massMessage.message = StringHelper.getEditTextString(etChatNewMsg);
      // The message is stored even when no push service exists; then no success toast appears, but
      // the refresh event is still posted and the screen still closes.
      saveToDb(massMessage);
      if (AppApplication.getInstance().getPushService() != null) {
         AppApplication.getInstance().getPushService().sendMassMessage(createMessage(massMessage.message), massMessage);
         ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.tips_send_mass_message_success));
      }
      EventBus.getDefault().post("refreshData");

      getActivity().finish();
   }

   private void saveToDb(MassMessage massMessage) {
      if (massMessage != null) {
         MassMessageDao massMessageDao = new MassMessageDao(getActivity());
         massMessageDao.saveMessage(massMessage);
      }
   }

   /**
    * Builds a text EMMessage carrying the sender's avatar, nickname, shop id and shop MId from
    * prefs as attributes, with RYFACE set to false. Empty content returns null instead of a
    * message.
    */
   private EMMessage createMessage(String content) {
      EMMessage sendMessage = null;
      if (content.length() > 0) {
         sendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
         TextMessageBody txtBody = new TextMessageBody(content);
         sendMessage.addBody(txtBody);
         sendMessage.setAttribute("memberImg", prefs.getString("userHead"));
         sendMessage.setAttribute("nickName", prefs.getString("userNikeName"));
         sendMessage.setAttribute("shopid", prefs.getString("userShopId"));
         sendMessage.setAttribute("shopMId", prefs.getString("userShopMid"));
         String shopName = prefs.getString("userShopName");
         // The shop name is added only when non-empty, so receivers find no shopName key rather
         // than an empty value.
         if (StringHelper.isNotEmpty(shopName)) {
            sendMessage.setAttribute("shopName", shopName);
         }
         sendMessage.setAttribute("RYFACE", false);
      }
      return sendMessage;
   }
}
