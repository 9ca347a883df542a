/*
 * Gets an online licence for the device, then tells registered callbacks whether it worked.
 * `login` stores the credentials and starts a background thread. If a valid licence is already
 * loaded, the thread reports success at once. Otherwise it checks the network and walks a
 * CAS-style sign-in: fetch the login form, post the credentials, follow the redirect for a session
 * cookie, then POST device details to fetch the licence text. The licence is written under the
 * app's files directory and handed to `Environment`. Each outcome goes to `handler` as message
 * 12306 (failure, `String`) or 12307 (success, `LicenseStatus`), which fans out to every callback
 * in `loginCallbacks`.
 */
package com.torrerio.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CloudLicenseManager {
	/**
	 * The credentials are static, so they are shared across every manager instance;
	 * `postCredentials` reads them after `login` sets them.
	 */
	private static String username = "";
	private static String password = "";
	private final String trialIdsUrl = "https://license.vendor-online.example/api/web/v1/ilicense/license/trial/ids";
	/**
	 * Set in the constructor to `<filesDir>/cloud/`; the trailing slash matters because
	 * `requestLicense` passes it on unchanged to `Environment.jni_setLicensePath`.
	 */
	private String licensePath = "";

	private static CloudLicenseManager instance;

	/**
	 * Static because the nested `KeyStoreSocketFactory.createSocketFactory` reads it to open the
	 * keystore asset, so it must be set before the HTTP client is built.
	 */
	private static Context context;

	private DefaultHttpClient httpClient = null;

	/**
	 * Fan-out list for `handler`; `setLoginCallback` keeps it free of duplicates.
	 */
	private Vector<LicenseLoginCallback> loginCallbacks = new Vector<CloudLicenseManager.LicenseLoginCallback>();

	public interface LicenseLoginCallback {
		void loginSuccess(LicenseStatus licenseStatus);

		void loginFailed(String message);
	}

	/**
	 * Each call builds a new manager (and so a new HTTP client) and replaces both the static
	 * `instance` and the static `context`.
	 */
	public static CloudLicenseManager getInstance(Context context2) {
		instance = new CloudLicenseManager(context2);
		return instance;
	}

	private CloudLicenseManager(Context context2) {

		context = context2;

		licensePath = context2.getFilesDir().getAbsolutePath() + "/cloud/";

		// Both the connect timeout and the socket read timeout are 60000 ms, so a stalled server
		// step can hold the login thread for up to a minute.
		httpClient = HttpClientFactory.getInstance2().createHttpClient();
		httpClient.getParams().setIntParameter("http.socket.timeout", 60000);
		httpClient.getParams().setIntParameter(
				"http.connection.timeout", 60000);
	}

	/**
	 * Returns at once; the result arrives later through the registered callbacks, so register them
	 * before calling this.
	 */
	public void login(String username2, String password2) {

		username = username2;
		password = password2;

		// 本身有许可，那么直接加载，否则，请求在线证书
		new Thread() {

			@Override
			public void run() {

				// Short-circuit: an already valid licence is reported as success without touching
				// the network or the credentials.
				if (Environment.getLicenseStatus().isLicenseValid()) {
					LicenseStatus licenseStatus2 = Environment.getLicenseStatus();
					Message message =  handler.obtainMessage(12307);
					message.obj = licenseStatus2;
					handler.sendMessage(message);
					return;
				}
				String macAddress = Environment.getMacAddress();
				// The cheap check of the local network comes first, then the ping to the server;
				// each failure posts its own message and ends the thread.
				if (!isNetworkConnected(context)) { // 是否有网络连接
					Message message =  handler.obtainMessage(12306);
					message.obj = "无网络连接";
					handler.sendMessage(message);
					Log.e("GeoVendor", "无网络连接");
				} else if (!isNetworkOnline()) { // 是否可以连接到服务器
					Message message =  handler.obtainMessage(12306);
					message.obj = "无法连接到GeoVendor许可服务器";
					handler.sendMessage(message);
					Log.e("GeoVendor", "无法连接到GeoVendor许可服务器");
				} else {
					try {
						// The four steps share one `LoginSession` and must run in this order,
						// because each step fills fields that the next step reads.
						LoginSession session = new LoginSession();
						fetchLoginPage(session);
						// A false result means the POST drew no `Location` header, which is
						// reported as a wrong username or password.
						if (!postCredentials(session)) {
							Message message =  handler.obtainMessage(12306);
							message.obj = "用户名密码错误";
							handler.sendMessage(message);
							return;
						}

						// fetch session cookie
						fetchSessionCookie(session);

						// fetch license file
						requestLicense(session.cookie, macAddress);
					} catch (Exception e) {
						String errMsg = "登录服务器异常：" + e.toString();
						Message message =  handler.obtainMessage(12306);
						message.obj = errMsg;
						handler.sendMessage(message);
						Log.e("GeoVendor", e.toString());
					}
				}
			}
		}.start();
	}

	/**
	 * Issues the first GET so the server sets a JSESSIONID cookie in the client's cookie store,
	 * then lets `parseLoginPage` pull out the form fields. Any exception is rethrown unchecked to
	 * the login thread.
	 */
	private void fetchLoginPage(LoginSession session) {
		URI loginUri;
		try {
			loginUri = new URI("https://sso.vendor.example/login?service=http://www.vendor-online.example/shiro-cas");
			HttpGet httpGet = getHttpGet(loginUri);
			HttpResponse httpResponse = httpClient.execute(httpGet);

			parseLoginPage(httpResponse, session);

			httpGet.abort();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Posts the login form with the hidden fields taken from the first page. Because redirects are
	 * not followed, success shows up as a `Location` header on this response, stored in
	 * `session.location` for `fetchSessionCookie`.
	 */
	private boolean postCredentials(LoginSession session) {

		try {
			URI loginUri = new URI(
					"https://sso.vendor.example/login?service=http://www.vendor-online.example/shiro-cas");
			HttpPost httpPost = getHttpPost(loginUri);
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();

			formparams.add(new BasicNameValuePair("username", username));
			formparams.add(new BasicNameValuePair("password", password));
			formparams.add(new BasicNameValuePair("lt", session.loginTicket));
			formparams.add(new BasicNameValuePair("execution", session.execution));
			formparams.add(new BasicNameValuePair("_eventId", session.eventId));
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(formparams, Charset.UTF8.name());

			// The cookie captured by `parseLoginPage` is sent explicitly here, on top of whatever
			// the client's cookie store adds.
			httpPost.setHeader("Cookie", session.cookie);

			httpPost.setEntity(entityRequest);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getHeaders("Location").length == 0) {
				Log.e("GeoVendor", "there is no location");
				return false;
			} else {
				session.location = httpResponse.getHeaders("Location")[0].getValue();
			}

			httpPost.abort();

			return true;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Follows the stored redirect by hand and then rereads JSESSIONID from the cookie store. If no
	 * such cookie is present, `session.cookie` becomes null.
	 */
	private void fetchSessionCookie(LoginSession session) {

		try {
			URI loginUri = new URI(session.location);
			HttpGet httpGet = getHttpGet(loginUri);

			httpClient.execute(httpGet);
			String sessionCookie = null;
			// If the store holds several JSESSIONID cookies (for example for different paths), the
			// last one in the list wins.
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			for (Cookie cookie : cookies) {
				if ("JSESSIONID".equals(cookie.getName())) {
					sessionCookie = cookie.getName() + "=" + cookie.getValue();
				}
			}
			session.cookie = sessionCookie;

			httpGet.abort();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Requires a JSESSIONID cookie from the first GET and throws if there is none. It then reads
	 * the `lt`, `_eventId` and `execution` hidden inputs that `postCredentials` sends back.
	 */
	private void parseLoginPage(HttpResponse httpResponse, LoginSession session) {

		try {
			String sessionCookie = null;
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			for (Cookie cookie : cookies) {
				if ("JSESSIONID".equals(cookie.getName())) {
					sessionCookie = cookie.getName() + "=" + cookie.getValue();
				}
			}

			if (sessionCookie == null || sessionCookie.isEmpty()) {
				throw new Exception("there is no jsessionid");
			} else {
				session.cookie = sessionCookie;
			}

			String response = "";
			// On a non-200 status a failure message is posted, but the method carries on with an
			// empty `response`. Jsoup's `attr` then yields an empty string for each of the three
			// fields.
			if (HttpStatus.SC_OK == httpResponse.getStatusLine()
					.getStatusCode()) {
				HttpEntity entityResponse = httpResponse.getEntity();
				try {
					response = EntityUtils.toString(entityResponse,
							Charset.UTF8.name());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String errMsg = "登录失败，Error Code "
						+ httpResponse.getStatusLine().getStatusCode();
				Message message =  handler.obtainMessage(12306);
				message.obj = errMsg;
				handler.sendMessage(message);
			}

			Document doc = Jsoup.parse(response);
			session.loginTicket = doc.select("input[name=lt]").attr("value");
			session.eventId = doc.select("input[name=_eventId]").attr("value");
			session.execution = doc.select("input[name=execution]").attr("value");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns 0 on success, the HTTP status when it is not 200, or otherwise the server's JSON
	 * `code`. Each non-zero path also posts a failure message.
	 */
	private int requestLicense(String cookie, String macAddress) {
		try {
			JSONObject jsonObject = buildLicenseRequest(macAddress);
			HttpEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");

			HttpPost httpPost = new HttpPost();
			httpPost.addHeader("Content-Type",
					"application/json;charset=utf-8");
			httpPost.setHeader("Cookie", cookie);
			// The app key travels as a query parameter, and the session cookie from
			// `fetchSessionCookie` authorises the call.
			URI uri = URI.create(trialIdsUrl + "?appKey=<APP_KEY>");
			httpPost.setURI(uri);
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			httpPost.abort();

			int resultCode = response.getStatusLine().getStatusCode();
			if (resultCode != HttpStatus.SC_OK) {
				String errMsg = "请求许可失败，Error Code " + resultCode;
				Message message =  handler.obtainMessage(12306);
				message.obj = errMsg;
				handler.sendMessage(message);
				Log.e("GeoVendor", errMsg);
				return resultCode;
			}
			String jsonString = EntityUtils.toString(response.getEntity());
			JSONObject reponseObj = new JSONObject(jsonString);
			// `code` is read before checking for `data`, so that both error branches can report
			// it.
			int statusCode = reponseObj.getInt("code");
			if (reponseObj.has("data")) {
				JSONObject data = reponseObj.getJSONObject("data");
				data.getString("license");
				if (data.has("license")) {
					String licenseString = data.getString("license");
					
					String company = "";
					String licensename = "cloud.slm";
					// The licence always lands at `licensePath + "cloud.slm"`, and
					// `writeLicenseFile` overwrites any earlier copy.
					writeLicenseFile(licensePath, licensename, licenseString);
					
					// The native side is pointed at the directory only after the file is written.
					// The `LicenseStatus` read below therefore reflects the new licence.
					Environment.jni_setLicensePath(licensePath);

					String name = "";
					if (data.has("username")) {
						name = data.getString("username");
					}
					if (data.has("company")) {
						company = data.getString("company");
					}
					// The watermark is company followed by user name with no separator; for
					// example company "AB" and username "cd" give "ABcd". A missing field
					// contributes an empty string.
					Environment.jni_SetUserWaterMaker(company+name);
					
					LicenseStatus licenseStatus2 = Environment.getLicenseStatus();
					Message message =  handler.obtainMessage(12307);
					message.obj = licenseStatus2;
					handler.sendMessage(message);

					return 0;
				} else {
					String errMsg = "License Error Code " + statusCode;
					Message message =  handler.obtainMessage(12306);
					message.obj = errMsg;
					handler.sendMessage(message);
					Log.e("GeoVendor", errMsg);
					return statusCode;
				}

			} else {
				String errMsg = "License Error Code " + statusCode;
				Message message =  handler.obtainMessage(12306);
				message.obj = errMsg;
				handler.sendMessage(message);
				Log.e("GeoVendor", errMsg);
				return statusCode;
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Builds a body shaped like
	 * `{"machine":{"name":"Android","macAddr":...},"software":{"productType":"70000","version":"8C"}}`.
	 * The values are sent as strings, exactly as written.
	 */
	private JSONObject buildLicenseRequest(String macAddress)
			throws JSONException {
		JSONObject jInputObj = new JSONObject();

		JSONObject machine = new JSONObject();
		machine.put("name", "Android");
		machine.put("macAddr", macAddress);
		jInputObj.put("machine", machine);

		JSONObject software = new JSONObject();
		software.put("productType", "70000");
		software.put("version", "8C");
		jInputObj.put("software", software);

		return jInputObj;
	}

	/**
	 * Returns false for a null context, a missing `ConnectivityManager` or no active network.
	 * Otherwise the active network must be both available and connected.
	 */
	private static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager == null) {
				return false;
			}
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
			}
		}
		return false;
	}

	/**
	 * Runs a single-packet ping and blocks until it exits, which is why it is only called from the
	 * login thread. Exit status 0 means reachable; any other status, or an I/O or interrupt error,
	 * gives false.
	 */
	private static boolean isNetworkOnline() {
		Runtime runtime = Runtime.getRuntime();
		try {
			Process ipProcess = runtime
					.exec("ping -c 1 www.vendor-online.example");
			int exitValue = ipProcess.waitFor();
			if (exitValue == 0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return false;
	}

	private static HttpPost getHttpPost(URI uri) {
		HttpPost httpPost = new HttpPost(uri);

		CloudLicenseManager.initRequest(httpPost, uri);
		return (HttpPost) httpPost;
	}

	private static HttpGet getHttpGet(URI uri) {
		HttpGet httpGet = new HttpGet();

		CloudLicenseManager.initRequest(httpGet, uri);
		return (HttpGet) httpGet;
	}

	/**
	 * Every request built through these helpers carries a form-encoded content type, including the
	 * GETs.
	 */
	private static void initRequest(HttpRequestBase request, URI uri) {
		request.setURI(uri);
		request.addHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=utf-8");
	}

	/**
	 * Creates the directory if needed and throws `IllegalArgumentException` if that fails. It then
	 * deletes any old file and writes `content` fresh. I/O errors are printed and swallowed, so
	 * the caller continues as if the write succeeded.
	 */
	private void writeLicenseFile(String path, String fileName, String content) {
		File pfile = new File(path);
		if (!pfile.exists()) {
			if (!pfile.mkdirs()) {
				throw new IllegalArgumentException(path + " is not a correct directory");
			}
		}
		
		File file = new File(path, fileName);

		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();// 如果文件不存在，就创建该文件

			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
			long fileLength = file.length(); // 文件长度，字节数

			// The file was just recreated, so its length is 0 and this seek starts writing at the
			// beginning. `getBytes()` uses the platform default charset.
			randomFile.seek(fileLength);
			randomFile.write(content.getBytes());

			randomFile.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Rethrows any throwable unchecked, so failures reach the login thread's handler
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to `T` is erased at run time, so the original checked or unchecked throwable
		// propagates unchanged. The `RuntimeException` return type only lets callers write `throw
		// sneakyThrow(e)`.
		throw (T) thrown;
	}

	/**
	 * One lazily created, synchronized factory; each `createHttpClient` call still returns a
	 * separate client with its own connection manager.
	 */
	static class HttpClientFactory {

		private static HttpClientFactory instance;

		private HttpClientFactory() {
		}

		public static synchronized HttpClientFactory getInstance2() {
			if (instance == null) {
				instance = new HttpClientFactory();
			}
			return instance;
		}

		public synchronized DefaultHttpClient createHttpClient() {
			BasicHttpParams params = new BasicHttpParams();

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// HTTPS connections go through `KeyStoreSocketFactory`, built from the bundled BKS
			// asset, so this method needs the static `context` already set.
			schemeRegistry.register(new Scheme("https",
					KeyStoreSocketFactory.createSocketFactory(), 443));

			ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			DefaultHttpClient client = new DefaultHttpClient(connManager, params);
			// Redirects are not followed automatically
			client.setRedirectHandler(new RedirectHandler() {
				public URI getLocationURI(HttpResponse response, HttpContext context) {
					return null;
				}

				// Returning false hands the 302 response from the credential POST back to the
				// caller untouched, which is what lets `postCredentials` read its `Location`
				// header.
				public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
					return false;
				}
			});
			return client;
		}

		/**
		 * Socket creation uses its own `SSLContext`, not the parent's. Its key managers come from
		 * the bundled keystore, and a null trust-manager array means the platform's default trust
		 * managers are used.
		 */
		static class KeyStoreSocketFactory extends SSLSocketFactory {
			private SSLContext sslContext;

			public KeyStoreSocketFactory(KeyStore truststore)
					throws NoSuchAlgorithmException, KeyManagementException,
					KeyStoreException, UnrecoverableKeyException {

				super(truststore);

				try {
					sslContext = SSLContext.getInstance("TLS");
					KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
					kmf.init(truststore, "<KEYSTORE_PASSWORD>"
							.toCharArray());

					sslContext.init(kmf.getKeyManagers(), null, null);
				} catch (Exception e) {

				}

			}

			/**
			 * Layers TLS over an existing socket, then runs the parent's hostname verifier against
			 * `host`. That verifier throws an `IOException` when the certificate does not match.
			 */
			@Override
			public Socket createSocket(Socket socket, String host, int port,
					boolean autoClose) throws IOException {
				SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
						.createSocket(socket, host, port, autoClose);
				getHostnameVerifier().verify(host, sslSocket);
				return sslSocket;
			}

			@Override
			public Socket createSocket() throws IOException {
				return sslContext.getSocketFactory().createSocket();
			}

			/**
			 * Loads the `ver/online.bks` asset into a keystore of the default type. Any failure is
			 * logged and yields null.
			 */
			public static SSLSocketFactory createSocketFactory() {
				try {
					KeyStore truststore = KeyStore.getInstance(KeyStore
							.getDefaultType());
					truststore.load(null, null);
					truststore.load(context.getAssets()
							.open("ver/online.bks"), "<KEYSTORE_PASSWORD>"
							.toCharArray());
					return new KeyStoreSocketFactory(truststore);
				} catch (Throwable t) {
					Log.d("SSLTrustAllSocketFactory", t.getMessage());
					t.printStackTrace();
				}
				return null;
			}
		}

	}

	/**
	 * Mutable carrier passed through the four login steps. The cookie is set by `parseLoginPage`
	 * and later replaced by `fetchSessionCookie`; the three form fields come from the login page,
	 * and `location` from the credential POST.
	 */
	static class LoginSession {
		public String loginTicket;
		public String cookie;
		public String location;
		public String eventId;
		public String execution;

		private LoginSession() {
		}
	}

	// 处理消息的Handler对象
	private Handler handler = new Handler() {
		// Built with the no-argument `Handler` constructor, so it runs on the `Looper` of the
		// thread that created the manager. That is where every callback is invoked, regardless of
		// which thread posted the message.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 12306: // login failed
				for (LicenseLoginCallback callback : loginCallbacks) {
					callback.loginFailed((String)msg.obj);
				}
				break;
			case 12307: // login succeeded
			    for (LicenseLoginCallback callback : loginCallbacks) {
                    callback.loginSuccess((LicenseStatus)msg.obj);
                }
				break;
			}
		};
	};

	/**
	 * Returns false and adds nothing if the same callback object is already registered; every
	 * registered callback receives every later result.
	 */
	public boolean setLoginCallback(LicenseLoginCallback licenseLoginCallback) {
		if (loginCallbacks.contains(licenseLoginCallback)) {
			return false;
		}
		loginCallbacks.add(licenseLoginCallback);
		return true;
	}
}
