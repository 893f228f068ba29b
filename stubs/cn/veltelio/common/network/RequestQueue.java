// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.network.RequestQueue: runs JsonRequests off the main thread.
package cn.veltelio.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static RequestQueue instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestQueue() {
    }

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /** The listener hears onSuccess or onFailure on the main thread. */
    public void add(final JsonRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = request.execute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.listener != null) request.listener.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.listener != null) request.listener.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
