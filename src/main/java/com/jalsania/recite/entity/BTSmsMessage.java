/*
 * Pairs a phone number with a message body; note that the constructor takes the phone first.
 */
package com.jalsania.recite.entity;

public class BTSmsMessage {

    public String body;
    public String phone;

    public BTSmsMessage(String phone, String body) {
        this.body = body;
        this.phone = phone;
    }
}
