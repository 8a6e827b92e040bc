/*
 * Produces Retrofit proxies for the mobile API from one shared static Retrofit.Builder that holds
 * the base URL and a Gson converter. Each createService call sets a new OkHttp client on that
 * builder, with a connect timeout in seconds and, in the token variant, an
 * AuthenticationInterceptor, then builds a fresh Retrofit. Because the builder is shared, the
 * latest client stays on it until the next call replaces it.
 */
package mobileservice;

import Conf.SgpProperties;
import Util.Util_2;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

  private static Gson gson = Util_2.createGson();
  
  private static Retrofit.Builder builder = new Retrofit.Builder()
      .baseUrl(SgpProperties.URL_MOBILE_API)
      .addConverterFactory(GsonConverterFactory.create(gson));

  /**
   * Built without a custom client at class load; createService overwrites it on each call.
   */
  private static Retrofit authenticatedRetrofit = builder.build();

  private static Retrofit retrofit = builder.build();

  public static <S> S createService(Class<S> serviceClass, String token, Long timeout) {  
  
    // The interceptor receives the full "Bearer <token>" value, so callers pass only the raw
    // token.
    AuthenticationInterceptor interceptor = new AuthenticationInterceptor("Bearer " + token);

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS);

    httpClient.addInterceptor(interceptor);

    builder.client(httpClient.build()); 
    authenticatedRetrofit = builder.build();

    return authenticatedRetrofit.create(serviceClass);
  }

  public static <S> S createService(Class<S> serviceClass, Long timeout) {
    
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS);

    builder.client(httpClient.build());
    retrofit = builder.build();

    return retrofit.create(serviceClass);
  }
}
