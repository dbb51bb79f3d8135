/*
 * Opens the SMS app to invite a contact, with the message built from a string resource.
 */
package com.beldefen.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldefen.android.R;
import com.beldefen.android.model.Profile;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.util.EventNames;

class SendSmsClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final Profile item;

    SendSmsClickListener(ContactListAdapter adapter, Profile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // invite the contact by sms
        com.umeng.analytics.MobclickAgent.onEvent(adapter.context, EventNames.clickAddFriendByContact);

        // The |username| and |url| placeholders in the resource are replaced with the local
        // username and a download address.
        String msg = adapter.context.getString(R.string.sms_content).replace("|username|",
                LocalDataStore.getUsername())
                .replace("|url|", "http://app.example/download");

        // The recipient is getEmail, the field ContactListAdapter shows as the number.
        // ACTION_SENDTO with an smsto: URI only opens the composer, and the user sends the
        // message.
        Uri smsto = Uri.parse("smsto:" + item.getEmail());
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsto);
        // sms_body prefills the composer's text.
        intent.putExtra("sms_body", msg);

        adapter.context.startActivity(intent);
    }
}
