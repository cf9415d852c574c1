package com.ralletec.huifuquan.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class OkHttpGlideModel implements com.bumptech.glide.d.a_2 {
	@Override
	public void a(Context context, com.bumptech.glide.m builder) {
		// Prefer ARGB_8888 decoding, trading memory for full colour precision.
		builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
	}

	@Override
	public void a(Context context, com.bumptech.glide.l registry) {
		// Both durations on this client are ten minutes.
		b.y okHttpClient = new b.y.a_2()
				.a(10L, TimeUnit.MINUTES)
				.b(10L, TimeUnit.MINUTES)
				.c(true)
				.c();

		registry.a(com.bumptech.glide.load.c.d_2.class, InputStream.class,
				new com.bumptech.glide.integration.okhttp3.b_2.a_2(okHttpClient));
	}
}
