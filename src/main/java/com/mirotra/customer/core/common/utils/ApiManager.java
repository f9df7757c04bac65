/*
 * Holds the process-wide HTTP client and the Retrofit service instances built on it, plus thread,
 * display, certificate and link-parsing helpers. getHttpClient builds the client lazily from a
 * keystore of bundled certificates, connection specs and interceptors. initApis must run before
 * any service getter, because each getter returns a static field that stays null until initApis
 * fills it. The thread helpers send work to Application.uiHandler or Application.logicHandler, and
 * run it inline when the caller is already on that looper.
 */
package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.mirotra.customer.core.auth.network.AccountApi;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.location.network.GoogleServicesApi;
import com.mirotra.customer.core.common.misc.KeyStoreSslSocketFactory;
import com.mirotra.customer.core.common.network.CustomerAppSettingsApi;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.order.network.OrderApi;
import com.mirotra.customer.core.payment.network.BccKzServicesApi;
import com.mirotra.customer.core.payment.network.CardstreamServicesApi;
import com.mirotra.customer.core.profile.network.ProfileApi;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.store.network.StoresApi;
import com.yumasoft.ypos.sushiwhite.customer.R;

import auth.HttpAuthenticator;
import app.config.AppConfig;
import deeplink.TableDeepLink;
import devices.VendingDevice;
import app.network.interceptors.AuthInterceptor;
import app.network.interceptors.BearerAuthInterceptor;
import app.network.interceptors.HeaderInterceptor;
import app.network.interceptors.LoggingInterceptor;
import app.network.interceptors.OrderInterceptor;
import app.network.interceptors.TimingInterceptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import yl.g0_2;
import yl.l_2;
import yl.z_2;

public class ApiManager {
	private static Retrofit retrofit;
	/**
	 * Built lazily by initHttpClient through getHttpClient; it stays null if that build throws.
	 */
	private static z_2 httpClient;
	private static final Lock clientLock = new ReentrantLock();
	private static StoresApi storesApi;
	private static PromoApi promoApi;
	private static NewsApi newsApi;
	private static MessagesApi messagesApi;
	private static ProfileApi profileApi;
	private static OrderApi orderApi;
	private static AccountApi accountApi;
	private static GoogleServicesApi googleServicesApi;
	private static CardstreamServicesApi cardstreamServicesApi;
	private static BccKzServicesApi bccKzServicesApi;
	private static HomeScreenApi homeScreenApi;
	private static CustomerAppSettingsApi customerAppSettingsApi;

	/**
	 * Runs r synchronously when the caller is already on the main looper, which keeps its order
	 * relative to the surrounding code; otherwise it is queued on Application.uiHandler.
	 */
	public static void runOnMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			Application.uiHandler.post(r);
		}
	}

	/**
	 * delayMillis is unboxed for postDelayed, so a null value throws NullPointerException.
	 */
	public static void postOnMainThreadDelayed(final Runnable runnable, final Long delayMillis) {
		Application.uiHandler.postDelayed(runnable, delayMillis);
	}

	/**
	 * A fresh keystore is filled with nine bundled raw certificates and wrapped in
	 * KeyStoreSslSocketFactory, whose factory and trust manager go to the builder with two
	 * connection specs, a 25-second setting, HttpAuthenticator and four interceptors. Any
	 * exception is logged and leaves httpClient unchanged, so getHttpClient retries on its next
	 * call.
	 */
	public static void initHttpClient() {
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			keyStore.setCertificateEntry("digi_ca", loadCertificate(R.raw.digi_cert_global_root_ca));
			keyStore.setCertificateEntry("digi_g2", loadCertificate(R.raw.digi_cert_global_root_g2));
			keyStore.setCertificateEntry("digi_g3", loadCertificate(R.raw.digi_cert_global_root_g3));
			keyStore.setCertificateEntry("ob_ca", loadCertificate(R.raw.ob_ca));
			keyStore.setCertificateEntry("ob_validation_ca", loadCertificate(R.raw.ob_validation_ca));
			keyStore.setCertificateEntry("ob_host", loadCertificate(R.raw.ob_host));
			keyStore.setCertificateEntry("staging_ypos", loadCertificate(R.raw.staging_ypos));
			keyStore.setCertificateEntry("min_cifry_root", loadCertificate(R.raw.russian_trusted_root_ca));
			keyStore.setCertificateEntry("min_cifry_sub", loadCertificate(R.raw.russian_trusted_sub_ca));

			final KeyStoreSslSocketFactory tm = new KeyStoreSslSocketFactory(keyStore);

			final List connectionSpec = new ArrayList<>();
			connectionSpec.add(new l_2.a_2(l_2.k).a());
			connectionSpec.add(new l_2.a_2(l_2.i).j(g0_2.TLS_1_2).a());

			z_2.a_2 builder = new z_2.a_2()
					.Y(tm, tm.getTrustManager())
					.g(connectionSpec)
					.L(25, TimeUnit.SECONDS)
					.c(new HttpAuthenticator())
					.a(new HeaderInterceptor())
					.a(new OrderInterceptor())
					.a(new AuthInterceptor())
					.b(new BearerAuthInterceptor());

			// AppConfig.FEATURE_DEFAULT picks exactly one of these two interceptors, each added
			// through a different builder method.
			if (AppConfig.FEATURE_DEFAULT) {
				builder.a(new LoggingInterceptor());
			} else {
				builder.b(new TimingInterceptor());
			}

			httpClient = builder.d();

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(" ERROR SSL SETUP " + e);
		}
	}

	/**
	 * httpClient must already be built, since it is dereferenced directly. Both call lists reached
	 * through httpClient.o() are scanned. A call is cancelled only if its request has a non-empty
	 * Authorization header and it is not already cancelled.
	 */
	public static synchronized void cancelAuthorizedRequests() {
		for (yl.e_2 call : (List<yl.e_2>) httpClient.o().m()) {
			if (!TextUtils.isEmpty(call.request().d("Authorization")) && !call.isCanceled()) {
				call.cancel();
			}
		}

		for (yl.e_2 call : (List<yl.e_2>) httpClient.o().n()) {
			if (!TextUtils.isEmpty(call.request().d("Authorization")) && !call.isCanceled()) {
				call.cancel();
			}
		}
		Logger.debug("requests canceled");
	}

	public static boolean isGooglePlayServicesAvailable(Context context) {
		int status = o8.j_2.p().i(context);
		// 0 means the services are available
		return status == 0;
	}

	/**
	 * applyDimension in DIP units multiplies by the display density: 16 dp at density 2.0 gives
	 * 32.0 px. A null context yields 0.
	 */
	public static float dpToPx(Context context, int dp) {
		if (context == null) {
			return 0;
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		return px;
	}

	/**
	 * Same result as dpToPx, computed by hand: 24 dp at density 1.5 gives 36.0.
	 */
	public static float dpToPxByDensity(Context context, int dp) {
		if (context == null) {
			return 0;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float logicalDensity = metrics.density;
		return (float) dp * logicalDensity;
	}

	public static AccountApi getAccountApi() {
		return accountApi;
	}

	public static BccKzServicesApi getBccKzServicesApi() {
		return bccKzServicesApi;
	}

	public static CardstreamServicesApi getCardstreamServicesApi() {
		return cardstreamServicesApi;
	}

	/**
	 * The stream is closed in finally even when parsing fails. Any exception is logged and null is
	 * returned, so a missing or malformed resource reaches the caller as null.
	 */
	private static X509Certificate loadCertificate(int resource) {
		try {
			CertificateFactory cf;
			cf = CertificateFactory.getInstance("X.509");
			InputStream in = new BufferedInputStream(Application.getInstance().getResources().openRawResource(resource));

			Certificate ca;
			try {
				ca = cf.generateCertificate(in);
			} finally {
				in.close();
			}

			return (X509Certificate) ca;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("getCertificate e: " + e);
		}

		return null;
	}

	/**
	 * getResources builds one Resources subclass on its first call, from the base's assets,
	 * metrics and configuration at that time, and reuses it on this wrapper. Only getString(int,
	 * Object...) is changed.
	 */
	public static Context createResourceContextWrapper(Context base) {
		return new ContextWrapper(base) {

			private Resources cachedResources;

			@Override
			public Resources getResources() {
				Resources res = super.getResources();

				if (cachedResources == null) {
					cachedResources = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
						@Override
						public String getString(int id, Object... formatArgs) throws NotFoundException {
							try {
								// Formats with formatArgs; the catch path below handles a
								// mismatched conversion.
								return super.getString(id, formatArgs);
							} catch (IllegalFormatConversionException e) {
								Logger.logException(e);
								// Every occurrence of the failing conversion becomes %s, which
								// accepts any argument: "Total %d" with argument "5" becomes
								// "Total %s" and formats to "Total 5" in the configuration locale.
								String template = super.getString(id).replaceAll("%" + e.getConversion(), "%s");
								return String.format(getConfiguration().locale, template, formatArgs);
							}
						}
					};
				}

				return cachedResources;
			}
		};
	}

	/** A context for dialogs whose formatted strings survive a bad translation. */
	public static Context getDialogContext(Context context) {
		return createResourceContextWrapper(context);
	}

	public static CustomerAppSettingsApi getCustomerAppSettingsApi() {
		return customerAppSettingsApi;
	}

	public static GoogleServicesApi getGoogleServicesApi() {
		return googleServicesApi;
	}

	public static HomeScreenApi getHomeScreenApi() {
		return homeScreenApi;
	}

	public static MessagesApi getMessagesApi() {
		return messagesApi;
	}

	public static NewsApi getNewsApi() {
		return newsApi;
	}

	/**
	 * The outer null test skips the lock once the client exists. The inner test, under clientLock,
	 * stops a thread that waited on the lock from building a second client. If initHttpClient
	 * fails, null is returned.
	 */
	public static z_2 getHttpClient() {
		if (httpClient == null) {
			clientLock.lock();

			if (httpClient == null) {
				initHttpClient();
				clientLock.unlock();
			} else {
				clientLock.unlock();
			}
		}

		return httpClient;
	}

	public static OrderApi getOrderApi() {
		return orderApi;
	}

	public static ProfileApi getProfileApi() {
		return profileApi;
	}

	public static PromoApi getPromoApi() {
		return promoApi;
	}

	public static StoresApi getStoresApi() {
		return storesApi;
	}

	public static void initApis(AppComponent appComponent) {
		retrofit = new Retrofit.Builder()
				.client(getHttpClient())
				.baseUrl(appComponent.getServerConfig().getBaseUrl() + '/')
				.addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
				.build();

		storesApi = retrofit.create(StoresApi.class);
		promoApi = retrofit.create(PromoApi.class);
		newsApi = retrofit.create(NewsApi.class);
		messagesApi = retrofit.create(MessagesApi.class);
		profileApi = retrofit.create(ProfileApi.class);
		orderApi = retrofit.create(OrderApi.class);
		accountApi = retrofit.create(AccountApi.class);
		googleServicesApi = retrofit.create(GoogleServicesApi.class);
		cardstreamServicesApi = retrofit.create(CardstreamServicesApi.class);
		bccKzServicesApi = retrofit.create(BccKzServicesApi.class);
		homeScreenApi = retrofit.create(HomeScreenApi.class);
		messagesApi = retrofit.create(MessagesApi.class);
		customerAppSettingsApi = retrofit.create(CustomerAppSettingsApi.class);

	}

	public float getDensity() {
		DisplayMetrics metrics = Application.getInstance().getResources().getDisplayMetrics();
		float logicalDensity = metrics.density;
		return logicalDensity;
	}

	/**
	 * Hard-wired to false, so isCountryCodeEnabled is false too.
	 */
	public static boolean isMockEnabled() {
		return false;
	}

	/** A build for one tenant (its alias in AppConfig) rather than for many. */
	public static boolean isStandalone() {
		return !TextUtils.isEmpty(app.config.AppConfig.TENANT);
	}

	/** The country code picker is offered with mock data only. */
	public static boolean isCountryCodeEnabled() {
		return isMockEnabled();
	}

	/**
	 * True only when encodedCert parses as an X.509 certificate equal to one of the eight bundled
	 * certificates, since getCertificateAlias finds an alias only for a matching entry. Null input
	 * and the caught exceptions give false.
	 */
	public static boolean isCertificateTrusted(byte[] encodedCert) {
		boolean trusted = false;
		if (encodedCert != null) {
			try {
				KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				keyStore.load(null, null);
				keyStore.setCertificateEntry("digi_ca", loadCertificate(R.raw.digi_cert_global_root_ca));
				keyStore.setCertificateEntry("digi_g2", loadCertificate(R.raw.digi_cert_global_root_g2));
				keyStore.setCertificateEntry("digi_g3", loadCertificate(R.raw.digi_cert_global_root_g3));
				keyStore.setCertificateEntry("ob_ca", loadCertificate(R.raw.ob_ca));
				keyStore.setCertificateEntry("ob_validation_ca", loadCertificate(R.raw.ob_validation_ca));
				keyStore.setCertificateEntry("ob_host", loadCertificate(R.raw.ob_host));
				keyStore.setCertificateEntry("min_cifry_root", loadCertificate(R.raw.russian_trusted_root_ca));
				keyStore.setCertificateEntry("min_cifry_sub", loadCertificate(R.raw.russian_trusted_sub_ca));

				CertificateFactory factory = CertificateFactory.getInstance("X.509");
	        	Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(encodedCert));

				String alias = keyStore.getCertificateAlias(certificate);
				if (alias != null) {
					trusted = true;
				}
	        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
	        	e.printStackTrace();
	        }
		}

		return trusted;
	}

	public static TableDeepLink parseDeepLink(String link) {
    	if (StringUtils.isEmpty(link)) {
			return null;
		}

		String regexTableCode = "[a-zA-Z0-9]{3,}";
		String regexGuid = "(.{36})?";

		String tableLinkReg = "^ypos://s/" + "(.{36})" + "/vd/r/" + regexGuid + "/" + "(" + regexTableCode + "$)";


		Pattern pattern = Pattern.compile(tableLinkReg);
		Matcher matcher = pattern.matcher(link);

		if (matcher.find() && matcher.groupCount() == 3) {
			return new TableDeepLink(matcher.group(1), matcher.group(2));
		}
		return null;
	}

	/** A fridge's QR link (ypos://s/{store}/vd/r/{device}/{code}): its store (deviceId) and device (deviceCode), as ChoosingRefrigeratorFragment hands them on. */
	public static VendingDevice parseVendingDevice(String link) {
		// Unlike parseDeepLink, the second 36-character part is required, so an empty device part
		// gives null.
		Matcher matcher = StringUtils.isEmpty(link) ? null
				: Pattern.compile("^ypos://s/(.{36})/vd/r/(.{36})/[a-zA-Z0-9]{3,}$").matcher(link);
		return matcher != null && matcher.find() ? new VendingDevice(matcher.group(1), matcher.group(2)) : null;
	}

	public static String extractTablePath(String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}

		int start = input.indexOf("ypos://t/");

		if (start == -1) {
			return null;
		}

		int end = start + 9;

		return input.substring(end);
	}

	/**
	 * Same inline-or-post rule as runOnMainThread, for the looper of Application.logicHandler.
	 */
	public static void runOnHandlerThread(Runnable r) {
		if (Looper.myLooper() == Application.logicHandler.getLooper()) {
			r.run();
		} else {
			Application.logicHandler.post(r);
		}
	}
}
