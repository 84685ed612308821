/*
 * Serves as the app-wide Application object, holding state that many screens share: a static
 * instance, one pooled HTTP client, a string-keyed bitmap cache, a token-to-int lookup map and a
 * pair of latitude/longitude values. onCreate sets all of this up in order: image loader,
 * instance, HTTP client, map SDK, token map, then the push agent and its handlers. getInstance
 * returns null until onCreate has run. onLowMemory swaps in a fresh HTTP client, while onTerminate
 * only shuts the current pool down.
 */
package zaldero.cn;

import android.app.Application;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import zaldero.cn.http.HttpHelper;

public class MyApplication extends Application {

	/**
	 * Assigned in onCreate and read through getInstance, so it is null for any caller that runs
	 * before onCreate.
	 */
	private static MyApplication instance;
	private HttpClient httpClient;
	private int count = 0;
	/**
	 * LinkedHashMap keeps insertion order, so iterating the map yields entries in the order
	 * initEmojiMap puts them.
	 */
	private Map emojiMap = new LinkedHashMap();
	/**
	 * Keys are whatever strings callers pass to putBitmap; putBitmap recreates the map if it is
	 * ever null.
	 */
	private Map bitmapCache = new HashMap();
	/**
	 * These default coordinates are returned by the getters until setLatitude or setLongitude
	 * replaces them.
	 */
	private double latitude = 22.532588958740234D;
	private double longitude = 114.04673767089844D;

	private PushAgent pushAgent;

	public static MyApplication getInstance() {
		return instance ;
	}

	/**
	 * ThreadSafeClientConnManager pools connections, so the one client returned here can be shared
	 * across threads. Expect-continue makes a request with a body send its headers first and wait
	 * for the server's interim reply before sending the body. ISO-8859-1 is only the default
	 * content charset, and it applies where a request gives none.
	 */
	private HttpClient createHttpClient()
	{
		HttpParams localHttpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(localHttpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(localHttpParams, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(localHttpParams, true);

		SchemeRegistry localSchemeRegistry = new SchemeRegistry();
		// Only these two schemes are registered, on their standard ports 80 and 443; a URL with
		// any other scheme has no socket factory.
		localSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		localSchemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager localClientConnectionManager = new ThreadSafeClientConnManager(localHttpParams, localSchemeRegistry);
		return new DefaultHttpClient(localClientConnectionManager, localHttpParams);
	}

	/**
	 * Both null checks let this run before onCreate has built a client. After shutdown the old
	 * client cannot open connections, which is why onLowMemory builds a new one.
	 */
	private void shutdownConnections() {
		if ((this.httpClient != null) && (this.httpClient.getConnectionManager() != null))
			this.httpClient.getConnectionManager().shutdown();
	}

	/**
	 * Each put overwrites any earlier value for the same key while keeping its first position, so
	 * key order here is the order the map later iterates in.
	 */
	private void initEmojiMap()
	{
		this.emojiMap.put(":angry:", 2130837523);
		this.emojiMap.put(":anguished:", 2130837524);
		this.emojiMap.put(":astonished:", 2130837541);
		this.emojiMap.put(":blush:", 2130837574);
		this.emojiMap.put(":cold_sweat:", 2130837600);
		this.emojiMap.put(":confounded:", 2130837606);
		this.emojiMap.put(":confused:", 2130837607);
		this.emojiMap.put(":disappointed:", 2130837617);
		this.emojiMap.put(":disappointed_relieved:", 2130837618);
		this.emojiMap.put(":fearful:", 2130837629);
		this.emojiMap.put(":flushed:", 2130837630);
		this.emojiMap.put(":grin:", 2130837636);
		this.emojiMap.put(":grinning:", 2130837637);
		this.emojiMap.put(":heart_eyes:", 2130837639);
		this.emojiMap.put(":hushed:", 2130837641);
		this.emojiMap.put(":imp:", 2130837679);
		this.emojiMap.put(":innocent:", 2130837681);
		this.emojiMap.put(":joy:", 2130837693);
		this.emojiMap.put(":kissing_heart:", 2130837694);
		this.emojiMap.put(":kissing_smiling_eyes:", 2130837695);
		this.emojiMap.put(":laughing:", 2130837696);
		this.emojiMap.put(":mask:", 2130837718);
		this.emojiMap.put(":pensive:", 2130837738);
		this.emojiMap.put(":persevere:", 2130837739);
		this.emojiMap.put(":rage:", 2130837770);
		this.emojiMap.put(":scream:", 2130837784);
		this.emojiMap.put(":sleeping:", 2130837803);
		this.emojiMap.put(":sleepy:", 2130837804);
		this.emojiMap.put(":smile:", 2130837805);
		this.emojiMap.put(":smiley:", 2130837806);
		this.emojiMap.put(":smiling_imp:", 2130837807);
		this.emojiMap.put(":smirk:", 2130837808);
		this.emojiMap.put(":sob:", 2130837810);
		this.emojiMap.put(":stuck_out_tongue:", 2130837821);
		this.emojiMap.put(":stuck_out_tongue_closed_eyes:", 2130837822);
		this.emojiMap.put(":stuck_out_tongue_winking_eye:", 2130837823);
		this.emojiMap.put(":sunglasses:", 2130837824);
		this.emojiMap.put(":sweat:", 2130837827);
		this.emojiMap.put(":sweat_smile:", 2130837828);
		this.emojiMap.put(":triumph:", 2130837841);
		this.emojiMap.put(":unamused:", 2130837923);
		this.emojiMap.put(":weary:", 2130837935);
		this.emojiMap.put(":wink:", 2130837938);
		this.emojiMap.put(":worried:", 2130837940);
		this.emojiMap.put(":yum:", 2130837941);

		// Entries from here on follow the first group of tokens, so iteration yields the whole
		// first group before any of these.
		this.emojiMap.put(":100:", 2130837628);
		this.emojiMap.put(":airplane:", 2130837519);
		this.emojiMap.put(":ambulance:", 2130837522);
		this.emojiMap.put(":baby_chick:", 2130837543);
		this.emojiMap.put(":beer:", 2130837571);
		this.emojiMap.put(":beers:", 2130837572);
		this.emojiMap.put(":bus:", 2130837581);
		this.emojiMap.put(":christmas_tree:", 2130837594);
		this.emojiMap.put(":clap:", 2130837596);
		this.emojiMap.put(":congratulations:", 2130837608);
		this.emojiMap.put(":crown:", 2130837610);
		this.emojiMap.put(":dolphin:", 2130837619);
		this.emojiMap.put(":gift_heart:", 2130837631);
		this.emojiMap.put(":guitar:", 2130837638);
		this.emojiMap.put(":icecream:", 2130837645);
		this.emojiMap.put(":lollipop:", 2130837704);
		this.emojiMap.put(":mahjong:", 2130837705);
		this.emojiMap.put(":moneybag:", 2130837719);
		this.emojiMap.put(":muscle:", 2130837720);
		this.emojiMap.put(":ok_hand:", 2130837726);
		this.emojiMap.put(":pig:", 2130837742);
		this.emojiMap.put(":point_up:", 2130837743);
		this.emojiMap.put(":police_car:", 2130837744);
		this.emojiMap.put(":pray:", 2130837761);
		this.emojiMap.put(":punch:", 2130837764);
		this.emojiMap.put(":racehorse:", 2130837766);
		this.emojiMap.put(":ramen:", 2130837771);
		this.emojiMap.put(":ring:", 2130837780);
		this.emojiMap.put(":rose:", 2130837781);
		this.emojiMap.put(":snake:", 2130837809);
		this.emojiMap.put(":strawberry:", 2130837820);
		this.emojiMap.put(":sunny:", 2130837825);
		this.emojiMap.put(":thumbsdown:", 2130837834);
		this.emojiMap.put(":thumbsup:", 2130837835);
		this.emojiMap.put(":trophy:", 2130837842);
		this.emojiMap.put(":umbrella:", 2130837843);
		this.emojiMap.put(":v:", 2130837929);
		this.emojiMap.put(":violin:", 2130837930);
		this.emojiMap.put(":watermelon:", 2130837932);
	}

	/**
	 * A plain lookup that loads nothing. It returns null for an unknown key, and after
	 * recycleBitmaps has cleared the cache it returns null for every key.
	 */
	public Bitmap getBitmap(String paramString) {
		return this.bitmapCache != null ? (Bitmap)this.bitmapCache.get(paramString) : null;
	}

	public void setLatitude(double paramDouble) {
		this.latitude = paramDouble;
	}

	/**
	 * Null or already-recycled bitmaps are dropped silently, so the cache only takes bitmaps that
	 * were live when stored. Storing under an existing key replaces the old entry without
	 * recycling it.
	 */
	public void putBitmap(String paramString, Bitmap paramBitmap) {
		if (this.bitmapCache == null) {
			this.bitmapCache = new HashMap();
		}
		if ((paramBitmap != null) && (!paramBitmap.isRecycled())) {
			this.bitmapCache.put(paramString, paramBitmap);
		}
	}

	public double getLatitude() {
		return this.latitude;
	}

	public void setLongitude(double paramDouble) {
		this.longitude = paramDouble;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public int getCount() {
		return this.count;
	}

	public HttpClient getHttpClient() {
		return this.httpClient;
	}

	/**
	 * Gives null instead of an empty map, so callers must check for null. Otherwise it returns the
	 * live field itself, and changes made through it affect every other caller.
	 */
	public Map getEmojiMap() {
		return !this.emojiMap.isEmpty() ? this.emojiMap : null;
	}

	/**
	 * Recycles each cached bitmap that is non-null and not yet recycled, then empties the cache.
	 * Any view still holding one of these bitmaps must not draw it afterwards.
	 */
	public void recycleBitmaps()
	{
		Iterator localIterator = this.bitmapCache.keySet().iterator();
		while (true) {
			if (!localIterator.hasNext())
			{
				this.bitmapCache.clear();
				return;
			}
			String str = (String)localIterator.next();

			Bitmap localBitmap = (Bitmap)this.bitmapCache.get(str);
			if ((localBitmap != null) && (!localBitmap.isRecycled()))
				localBitmap.recycle();
		}
	}

	@Override
	public void onCreate()
	{
		// The image loader is configured before instance is set, so code run during that setup
		// cannot rely on getInstance.
		super.onCreate();

		try
		{
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.imageDownloader(new BaseImageDownloader(getApplicationContext()) {
						// images come from the server that HttpHelper.resolve points at
						@Override
						protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
							// The URI is passed through HttpHelper.resolve before the stock
							// network download runs, so callers can hand the loader URIs that are
							// not yet resolved.
							return super.getStreamFromNetwork(HttpHelper.resolve(imageUri), extra);
						}
					})
					.build();
			// A failure while building or initialising the loader is swallowed here, so the rest
			// of onCreate still runs.
			ImageLoader.getInstance().init(config);
		}catch (Exception localException) {

		}
		instance = this;
		// The client is created only here and in onLowMemory, so getHttpClient returns null before
		// onCreate.
		this.httpClient = createHttpClient();
		SDKInitializer.initialize(this);
		initEmojiMap();
		pushAgent = PushAgent.getInstance(this);
		// Each handler gets this Application as its context, so it can reach the shared state
		// above.
		pushAgent.setDebugMode(true);
		AppMessageHandler messageHandler = new AppMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);
		
		AppNotificationClickHandler notificationClickHandler = new AppNotificationClickHandler(this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The connection pool is shut down, then the httpClient field is given a new client so
		// later requests still work.
		shutdownConnections();
		this.httpClient = createHttpClient();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Only the pool is shut down here and no new client is made, so the client that
		// getHttpClient still returns can no longer open connections.
		shutdownConnections();
	}
}
