/*
 * Wraps every call the channel makes so that, when the call starts, the non-null values among the
 * app id, token and address are added to its request headers. A null value is left out instead of
 * being sent empty. The keys use the ASCII marshaller, so the values are sent as ASCII header
 * text.
 */
package app.tts;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

/**
 * Puts the credential on the metadata of every call.
 */
public class AuthInterceptor implements ClientInterceptor {
    public static final Metadata.Key<String> APP_ID = Metadata.Key.of("app-id", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> TOKEN = Metadata.Key.of("token", Metadata.ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> ADDRESS = Metadata.Key.of("address", Metadata.ASCII_STRING_MARSHALLER);

    private final String appId;
    private final String token;
    private final String address;

    public AuthInterceptor(String appId, String token, String address) {
        this.appId = appId;
        this.token = token;
        this.address = address;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        // Only start is overridden; every other call method is passed straight to the call that
        // next creates.
        return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RespT> responseListener, Metadata headers) {
                // The headers are added before super.start, because starting the call is what
                // sends them.
                if (appId != null) headers.put(APP_ID, appId);
                if (token != null) headers.put(TOKEN, token);
                if (address != null) headers.put(ADDRESS, address);
                super.start(responseListener, headers);
            }
        };
    }
}
