/*
 * Banner view that keeps ad sets under string keys and shows one set at a time in an AdvertPager.
 * setAds removes any old set and then registers the new one, building one view per ad according to
 * the ad's type. displayAds binds that key's cached AdPagerAdapter to the pager, applies the
 * visibility for the set's type, and rebuilds the indicator points. The maps adLists, viewLists,
 * adapters and typeByKey share keys; removeAds and clearAll keep them in step. After inflation the
 * view finds its children and starts one AutoScrollThread. Clicks map a view's tag back to its ad
 * and report it to AdManager's listener.
 */
package com.cyvaza.j_libs.advert;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.AdvertConfig;
import com.cyvaza.j_libs.R;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.j_libs.views.AdvertPager;
import com.cyvaza.j_libs.views.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

@SuppressLint("NewApi")
public class BillBoard extends LinearLayout implements OnClickListener {

	// 默认广告类型
	private final int defaultType = 1;

	// 视图相关
	private ImageView pointView;

	private Context context;

	// 控件
	AdvertPager pager;
	private LinearLayout pointsLayout;

	// 广告内容列表和视图列表
	HashMap<String, ArrayList<AdItem>> adLists = new HashMap<String, ArrayList<AdItem>>();
	HashMap<String, ArrayList<View>> viewLists = new HashMap<String, ArrayList<View>>();
	// 广告内容分类型ViewPager
	private HashMap<String, AdPagerAdapter> adapters = new HashMap<String, AdPagerAdapter>();

	/**
	 * 广告类型
	 */
	private HashMap<String, Integer> typeByKey = new HashMap<String, Integer>();

	// 是否显示指示点
	private boolean pointsVisible = false;

	// 广告轮播间隔设定
	public int switchInterval = 1000;
	// the time each ad stays as the advert shade page sets it (ms; 0: switchInterval)
	public int interval;
	// the distance a page sets for the board's fling (px; the profile's info tab sets it)
	public int flingDistance;

	// 当前广告类型
	String currentKey = "";

	// 是否销毁了
	boolean detached = false;
	// 自动轮播的线程
	private AutoScrollThread autoScroller = null;
	// 自动轮播handler
	Handler handler = new BillBoardHandler(this);

	public BillBoard(Context context) {
		super(context);
		this.context = context;
	};

	public BillBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BillBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 创建gif广告条目
	 * 
	 * @param ad
	 * @return
	 */
	private View createGifView(AdItem ad) {
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated without a parent; the pager adapter attaches it later.
		View layout = inflater.inflate(R.layout.ad_view_gif, null);
		// 图片控件
		GifImageView image = (GifImageView) layout.findViewById(R.id.ad_gif);

		// 加载图片
		loadAdImage(image, ad);

		return layout;
	}

	/**
	 * 设置选中的指示点
	 * 
	 * @param index
	 */
	void highlightPoint(int index) {
		// 将所有的点（除了被选中点除外），将图片设为未选中状态
		int count = pointsLayout.getChildCount();
		// An index outside 0..count-1 leaves every point gray.
		for (int i = 0; i < count; i++) {
			if (i == index) {
				pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.red_point);
			} else {
				pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.gray_point);
			}

		}
	}

	/**
	 * 显示广告
	 * 
	 * @param type
	 * @param key
	 */
	private void displayAds(Integer type, String key) {
		// A null type means the key has no entry in typeByKey; it falls back to defaultType 1,
		// which hides the board.
		if (type == null) {
			type = defaultType;
		}
		// 根据设定的不同模式，修改控件的显示状态
		switch (type) {
		// Types 0 and 2 show the board, type 1 hides it, and any other type leaves visibility
		// unchanged. Points are shown only for more than one ad; a single ad makes them INVISIBLE.
		// This overrides setPointsVisible.
		case 0:
		case 2:
			if (this.getVisibility() != View.VISIBLE) {
				this.setVisibility(View.VISIBLE);
			}
			// 判断是否显示广告点控件
			if (adLists == null || !adLists.containsKey(key) || adLists.get(key) == null) {

			} else {
				if (adLists.get(key).size() > 1) {
					pointsLayout.setVisibility(View.VISIBLE);
				} else {
					pointsLayout.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case 1:
			if (this.getVisibility() != View.INVISIBLE) {
				this.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
		// 设定PagerAdapter
		AdPagerAdapter adapter;
		adapter = adapters.get(key);
		if (adapter == null) {
			adapter = new AdPagerAdapter(this, viewLists.get(key));
			adapters.put(key, adapter);
		}
		pager.setAdapter(adapter);
		adapters.get(key).notifyDataSetChanged();

		// 修改当前的key和指示点
		this.currentKey = key;
		buildPoints(viewLists.get(key).size());
	}

	/**
	 * 加载广告图片，gif图片先缓存到本地
	 * 
	 * @param image
	 * @param ad
	 */
	private void loadAdImage(GifImageView image, final AdItem ad) {
		// The last path segment is the cache file name; e.g. ".../img/b.gif" is cached as cacheDir
		// + "b.gif". A URL made only of slashes splits to nothing and loads no image.
		String[] urlAfter = ad.imageUrl.split("/");
		int length = urlAfter.length;
		if (length == 0) {
			return;
		}
		String imageName = urlAfter[length - 1];
		final String path = AdvertConfig.cacheDir + imageName;
		// Only the lowercase or uppercase suffix routes to the GIF loader; "Gif" and any other
		// suffix take the other branch.
		if (urlAfter[length - 1].endsWith("gif") || urlAfter[length - 1].endsWith("GIF")) {
			AppConfig.getInstance().loadGif(ad.imageUrl, path, new GifLoadCallback(this, image, path));
		} else {
			h_2.b(context).a(ad.imageUrl).a(new ImageLoadListener(this, image)).a().a(image);
		}
	}

	/**
	 * 创建文字广告条目
	 * 
	 * @param ad
	 * @return
	 */
	private View createTextView(AdItem ad) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.ad_view_text, null);
		MarqueeTextView textView = (MarqueeTextView) layout.findViewById(R.id.ad_text);
		textView.setText(ad.text);
		return layout;
	}

	/**
	 * 创建指示的小圆点
	 * 
	 * @param count
	 *            指示点个数
	 */
	private void buildPoints(int count) {
		// Old points are removed first so the count matches the new set. All points start gray
		// until highlightPoint marks one.
		pointsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			pointView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pointView.setLayoutParams(params);
			pointView.setBackgroundResource(R.drawable.gray_point);
			pointView.setPadding(5, 0, 5, 0);
			pointsLayout.addView(pointView);
		}
	}

	/**
	 * 注册广告
	 * 
	 * @param type
	 * @param key
	 * @param ads
	 */
	private void registerAds(Integer type, String key, ArrayList<AdItem> ads) {
		ArrayList<View> views = new ArrayList<View>();
		// Types 1 and 4 give a GIF view, 2 a text view, 3 a web view, and any other type no view.
		// Tags keep the ad's index i, not its position among the views; e.g. ads of types [1, 9,
		// 2] give two views tagged "0" and "2".
		for (int i = 0; i < ads.size(); i++) {
			View view = null;
			// 根据广告类型创建不同的视图
			AdItem ad = ads.get(i);
			if (ad.type == 1 || ad.type == 4) {
				view = createGifView(ad);
			} else if (ad.type == 2) {
				view = createTextView(ad);
			} else if (ad.type == 3) {
				view = createWebView(ad);
			}
			// 设置tag、点击事件等参数
			if (view != null) {
				view.setTag(String.valueOf(i));
				view.setOnClickListener(this);
				if (ad.type == 3) {
					// The inner WebView carries the same index as its layout.
					view.findViewById(R.id.webView).setTag(String.valueOf(i));
				}
				views.add(view);
			}
		}

		// 注册该key对应的内容和视图
		adLists.put(key, ads);
		viewLists.put(key, views);
		typeByKey.put(key, type);
	}

	/**
	 * 创建webview视图
	 * 
	 * @param ad
	 * @return
	 */
	private View createWebView(AdItem ad) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.ad_view_loop, null);
		WebView webView = (WebView) layout.findViewById(R.id.webView);
		// webView设定。支持JS、文件访问、缩放等
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 加载该广告条目的地址
		webView.loadUrl(ad.webUrl);
		webView.setWebViewClient(new AdWebViewClient(this));
		return layout;
	}

	/**
	 * 滑动向下一页
	 */
	final void scrollToNext() {
		// The next page wraps to the first; e.g. with 3 views, item 2 goes to 0 and item 0 goes to
		// 1. If the current item is past the end, it stays put.
		int itemCount = pager.getCurrentItem();
		if (!StringUtil.isEmpty(currentKey) && adLists.containsKey(currentKey)) {
			int itemLimit = viewLists.get(currentKey).size();
			if (itemLimit == 0) {
				return;
			}
			// 如果到了最后一页，则直接滚动第一页，否则切换到下一页
			if (itemCount + 1 == itemLimit) {
				itemCount = 0;
			} else if (itemCount + 1 < itemLimit) {
				itemCount += 1;
			}
			pager.setCurrentItem(itemCount, true);
		}
	}

	/**
	 * 初始化各组件
	 */
	private void initViews() {
		pager = (AdvertPager) findViewById(R.id.ad_pager);
		pointsLayout = (LinearLayout) findViewById(R.id.layout_quanquan);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// The null check keeps a single scroll thread per instance, even if initViews runs again.
		if (autoScroller == null) {
			autoScroller = new AutoScrollThread(this);
			autoScroller.start();
		}
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		if (this.getVisibility() == View.VISIBLE) {
			this.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置对齐方式
	 * 
	 * @param alignment
	 */
	public void setAlignment(Alignment alignment) {
		// The points layout must have RelativeLayout params, or this cast fails. Setting the other
		// rules to 0 removes them, so a later call can switch alignment.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointsLayout
				.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		switch (alignment) {
		case BOTTOM_LEFT:
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			break;
		case BOTTOM_RIGHT:
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			break;
		case BOTTOM_CENTER:
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			break;
		default:
			break;
		}
		pointsLayout.setLayoutParams(params);
	}

	/**
	 * 启用广告（先移除，再注册）
	 * 
	 * @param type
	 * @param key
	 * @param ads
	 */
	public void setAds(Integer type, String key, ArrayList<AdItem> ads) {
		// Removing first recycles the old GIF drawables and drops the cached adapter, so the next
		// displayAds builds a fresh adapter over the new views.
		removeAds(key);
		registerAds(type, key, ads);
	}

	/** {@link #setAds} under the name the advert shade page uses. */
	public void addAdvert(Integer type, String key, ArrayList<AdItem> ads) {
		setAds(type, key, ads);
	}

	/** Shows the board with the ads of key. */
	public void showChannel(String key) {
		redisplay(key);
		show();
	}

	/** The time each ad stays: interval when a page sets it, else switchInterval. */
	int currentInterval() {
		// E.g. interval 0 gives switchInterval 1000 ms; interval 3000 gives 3000 ms.
		return interval > 0 ? interval : switchInterval;
	}

	/**
	 * 移除广告
	 * 
	 * @param key
	 */
	public void removeAds(String key) {
		// 移除不同的内容和视图
		if (adLists.containsKey(key)) {
			// This empties the list the caller passed to setAds before dropping the map entry.
			adLists.get(key).clear();
			adLists.remove(key);
		}
		if (viewLists.containsKey(key)) {
			ArrayList<View> views = viewLists.get(key);
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);
				// Only views that are GifImageView instances themselves have their drawable
				// recycled.
				if (view instanceof GifImageView) {
					GifDrawable gifDrawable = (GifDrawable) ((GifImageView) view)
							.getDrawable();
					if (gifDrawable != null) {
						gifDrawable.recycle();
					}
				}
			}
			viewLists.get(key).clear();
			viewLists.remove(key);
		}
		if (adapters.containsKey(key)) {
			// The adapter is notified of the change before it is dropped from the map.
			adapters.get(key).notifyDataSetChanged();
			adapters.remove(key);
		}
		if (typeByKey.containsKey(key)) {
			typeByKey.remove(key);
		}
	}

	/**
	 * 设置指示点可见性
	 * 
	 * @param visible
	 */
	public void setPointsVisible(boolean visible) {
		this.pointsVisible = visible;
		// Hiding uses GONE, so the points take no space; the next displayAds may make them visible
		// again.
		if (pointsVisible) {
			pointsLayout.setVisibility(View.VISIBLE);
		} else {
			pointsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示广告控件
	 */
	public void show() {
		if (this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据key重新显示对应内容
	 * 
	 * @param key
	 */
	public void redisplay(String key) {
		displayAds(typeByKey.get(key), key);
	}

	/**
	 * 清除广告及控件
	 */
	public void clearAll() {
		// The adapter is detached first, so the pager no longer holds the views that are about to
		// be released.
		pager.setAdapter(null);
		adLists.clear();
		Set<Entry<String, ArrayList<View>>> entrySet = viewLists.entrySet();
		for (Entry<String, ArrayList<View>> entry : entrySet) {
			ArrayList<View> views = entry.getValue();
			for (int i = 0; i < views.size(); i++) {
				View view = views.get(i);
				if (view instanceof GifImageView) {
					GifDrawable gifDrawable = (GifDrawable) ((GifImageView) view)
							.getDrawable();
					if (gifDrawable != null) {
						gifDrawable.recycle();
					}
				}
			}
		}
		viewLists.clear();
		adapters.clear();
		typeByKey.clear();
	}

	/**
	 * 判断指定的key是否有广告
	 * 
	 * @param key
	 * @return
	 */
	/** {@link #hasAds} under the name the desktop uses: the channel key holds ads. */
	public boolean hasChannel(String key) {
		return hasAds(key);
	}

	public boolean hasAds(String key) {
		return adLists.containsKey(key);
	}

	/**
	 * 获取指定key的所有广告
	 * 
	 * @param key
	 * @return
	 */
	public ArrayList<AdItem> getAds(String key) {
		return adLists.get(key);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (this.getVisibility() == View.VISIBLE) {
			// The tag is the index string set in registerAds, looked up in the currently displayed
			// key's list.
			int index = Integer.parseInt((String) v.getTag());
			AdItem item = adLists.get(currentKey).get(index);
			// Clicks on web ads (type 3) are not reported to the listener.
			if (item.type != 3) {
				if (AdManager.getInstance().getListener() != null) {
					AdManager.getInstance().getListener()
							.onAdClick(currentKey, item);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Everything is released before the view leaves the window; detached is set once that is
		// done.
		clearAll();
		detached = true;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so a BillBoard built from code without inflating
		// its layout has no pager or points layout.
		initViews();
	}

	/** {@link #hasAds} under the name the photo page uses. */
	public boolean hasCache(String key) {
		return hasAds(key);
	}

	/** {@link #showChannel} under the name the photo page uses. */
	public void showCache(String key) {
		showChannel(key);
	}

	/** {@link #hasAds} under the name the profile's dynamic list uses. */
	public boolean hasAd(String key) {
		return hasAds(key);
	}

	/** {@link #showChannel} under the name the profile's dynamic list uses. */
	public void showAd(String key) {
		showChannel(key);
	}

	/** {@link #getAds} under the name the expression shop uses. */
	public ArrayList<AdItem> getAdverts(String key) {
		return getAds(key);
	}

	/** {@link #showChannel} under the name the expression shop uses. */
	public void show(String key) {
		showChannel(key);
	}
}
