// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.network.ResponseListener: result of a JsonRequest, on the main thread.
package cn.veltelio.common.network;

public interface ResponseListener<T> {
    void onSuccess(T response);

    void onFailure(Exception exception);
}
