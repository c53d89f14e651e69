/*
 * Wraps the FeedbackAPI screen for an Activity. setAppKey initializes the SDK with the activity's
 * Application, showFeedback attaches JSON extra info and opens the screen, and checkNew reports
 * unread replies to native code.
 */
package com.drarenix.feedback;

import android.app.Activity;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackManager {
    private Activity _activity;

    public FeedbackManager(Activity context) {
        _activity = context;
    }

    public void setAppKey(String strAppKey) {
        FeedbackAPI.init(_activity.getApplication(), strAppKey);
    }

    public void showFeedback(String strJSONData) {
        try {
            // Malformed JSON only skips the extra info; the feedback screen still opens.
            JSONObject jsonData = new JSONObject(strJSONData);
            FeedbackAPI.setAppExtInfo(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.openFeedbackActivity();
    }

    public void checkNew() {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onError(int nErrorCode, String strErrorMessage) {
            }

            @Override
            public void onSuccess(int nCount) {
                // Errors and a zero count are ignored, so native code is notified only when at
                // least one unread reply exists.
                if (nCount > 0) {
                    feedbackNewCountNotify(nCount);
                }
            }
        });
    }

    public native void feedbackNewCountNotify(int nCount);
}
