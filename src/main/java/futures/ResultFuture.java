package futures;
public final class ResultFuture {
    public final com.google.common.util.concurrent.ListenableFuture<Boolean> future;
    public ResultFuture(com.google.common.util.concurrent.ListenableFuture<Boolean> f) { future = f; }
}
