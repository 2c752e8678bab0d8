package cards.davno.di.module

import cards.davno.data.api.ServerApi

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {

    /**
     * Unscoped, so every consumer gets a fresh builder and changes to one do not reach another
     * client.
     */
    @Provides
    fun provideClientBuilder(): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
        // Connect, write and read each time out after 60 seconds, and then the call fails with an
        // IOException.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60, TimeUnit.SECONDS)
        return clientBuilder
    }

    @Provides
    @Singleton
    fun provideServerApi(clientBuilder: OkHttpClient.Builder): ServerApi {
        // Retrofit needs the base URL to end with "/" to resolve relative endpoint paths. The
        // RxJava2 adapter lets ServerApi methods return Rx types. The system property
        // postcards.server points the app at another server, e.g. http://127.0.0.1:8080/.
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("postcards.server", "https://postcards.example/"))
                .client(clientBuilder.build())
                .build()
        return retrofit.create(ServerApi::class.java)
    }
}
