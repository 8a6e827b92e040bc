/*
 * OkHttp interceptor that sends every request with the given Authorization value.
 */
package mobileservice;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private final String authorization;

    public AuthenticationInterceptor(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any existing Authorization header instead of adding a second one; the
        // value is sent exactly as passed.
        return chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build());
    }
}
