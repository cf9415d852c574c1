/*
 * Glide module that prefers ARGB_8888 decoding and routes every GlideUrl load through its own
 * OkHttp client.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class OkHttpGlideModel implements com.bumptech.glide.module.GlideModule {
	@Override
	public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
		builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, com.bumptech.glide.Glide registry) {
		// Connect and read each wait up to 10 minutes, and failed connections are retried. A
		// stalled image request therefore holds its Glide load for a long time.
		okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder()
				.connectTimeout(10L, TimeUnit.MINUTES)
				.readTimeout(10L, TimeUnit.MINUTES)
				.retryOnConnectionFailure(true)
				.build();

		registry.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class,
				new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okHttpClient));
	}
}
