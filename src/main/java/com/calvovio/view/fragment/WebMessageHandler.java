package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

class WebMessageHandler extends Handler {
    private final MessageWebFragment owner;

    WebMessageHandler(MessageWebFragment owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {


        // what 10 carries a user id and 11 an item id, both as a String in obj. A non-String obj
        // throws ClassCastException. Other codes are ignored.
        switch (msg.what) {
            case 10:
                String userid = (String) msg.obj;
                owner.requestProfile(userid);
                break;
            case 11:
                String itemid = (String) msg.obj;
                owner.requestItem(itemid);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
