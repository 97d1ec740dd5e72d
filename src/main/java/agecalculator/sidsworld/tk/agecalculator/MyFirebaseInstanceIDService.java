/*
 * Fetches the current Firebase instance ID token on each refresh, logs it, hands it to
 * sendRegistrationToServer, which only logs it, and subscribes to the "global" messaging topic.
 * Each constructor runs this refresh immediately.
 */
package agecalculator.sidsworld.tk.agecalculator;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    /**
     * Static, so the two-argument constructor's overwrite is shared by every instance.
     */
    private static String token="token";

    Context mContext;

    public MyFirebaseInstanceIDService(Context context, String token1) {
        mContext=context;
        token = token1;
        onTokenRefresh();
    }

    public MyFirebaseInstanceIDService() {
        onTokenRefresh();
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
        subscribeToGlobal(refreshedToken);
    }

    /**
     * Subscribes to the "global" topic. The token argument is not used.
     */
    private void subscribeToGlobal(String refreshedToken) {
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }

    private void sendRegistrationToServer(String token) {
        Log.e(TAG,"sendRegistrationToServer: " + token);

    }
}
