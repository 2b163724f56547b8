// Stand-in for the Facebook SDK's CallbackManager: routes activity results to registered callbacks.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

/**
 * A concrete class here, whereas the Facebook SDK's CallbackManager is an interface.
 */
public class CallbackManager {
    private final SparseArray<Callback> mCallbacks = new SparseArray<>();

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        mCallbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
