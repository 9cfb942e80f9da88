package com.calvovio.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.calvovio.activity.JsBridgeClient;

class WebMessageHandler extends Handler {
    private final MessageWebFragment owner;

    WebMessageHandler(MessageWebFragment owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {


        // MSG_USER carries a user id and MSG_ITEM an item id, both as a String in obj. A non-String
        // obj throws ClassCastException. Other codes are ignored.
        switch (msg.what) {
            case JsBridgeClient.MSG_USER:
                String userid = (String) msg.obj;
                owner.requestProfile(userid);
                break;
            case JsBridgeClient.MSG_ITEM:
                String itemid = (String) msg.obj;
                owner.requestItem(itemid);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
