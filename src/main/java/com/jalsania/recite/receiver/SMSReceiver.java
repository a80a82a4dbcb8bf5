/*
 * Listens for incoming SMS broadcasts and turns each PDU in the intent extras into a BTSmsMessage.
 * When a message qualifies, it pulls a six-digit code out of the body. Any code found goes to
 * every StringCallback held by the CallbackRegistry singleton, so anything waiting for a code must
 * register there before the message arrives.
 */
package com.jalsania.recite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.jalsania.common.core.Core;
import com.jalsania.recite.R;
import com.jalsania.recite.entity.BTSmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CallbackRegistry;
import unnamed.StringCallback;

public class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())){
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null){
            return;
        }

        // A long SMS arrives as several PDUs, and each one is handled on its own, so one message
        // can yield a code for each part.
        for(Object pdu: (Object[]) bundle.get("pdus")) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
            if (sms == null){
                continue;
            }
            BTSmsMessage message = new BTSmsMessage(sms.getOriginatingAddress(), sms.getMessageBody());
            CallbackRegistry registry = CallbackRegistry.getInstance();
            String resultCode;
            // the verification code is the first six-digit number of a message from the service number or naming the app
            if ("10690000000000".equals(message.phone)
                    || message.body.contains(Core.getContext().getString(R.string.app_name))) {
                String body = message.body;
                body.trim();
                // find() takes the first run of six digits and nothing bounds the match, so
                // "12345678" yields "123456".
                Matcher matcher = Pattern.compile("\\d{6}").matcher(body);
                if (matcher.find()) {
                    resultCode = matcher.group();
                } else {
                    resultCode = null;
                }
            } else {
                resultCode = null;
            }
            // A null code reaches no callback; that covers a message that does not qualify and a
            // body with no match.
            if(TextUtils.isEmpty(resultCode) == false){
                for (StringCallback callback : registry.callbacks) {
                    callback.onResult(resultCode);
                }
            }
        }
    }
}
