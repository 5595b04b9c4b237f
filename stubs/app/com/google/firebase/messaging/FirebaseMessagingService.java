// Stand-in for Firebase Messaging (the real client needs Google's servers, which these machines lack):
// the service the app extends. Nothing calls its hooks by itself: a test or the launcher plays the push
// server by handing a RemoteMessage to onMessageReceived (or a token to onNewToken).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
