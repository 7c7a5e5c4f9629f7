package com.cyvaza.j_libs.manager;

import android.content.Context;
import android.view.LayoutInflater;

import com.cyvaza.j_libs.R;
import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.advert.BillBoard;

import java.util.HashMap;

/**
 * 广告管理：按名称保存广告板（BillBoard），广告点击交给宿主设置的监听器。
 */
public class AdManager {

	/** 广告点击：key 为广告板上当前显示的广告分类，item 为被点击的广告。 */
	public interface AdClickListener {
		void onAdClick(String key, AdItem item);
	}

	private static final AdManager instance = new AdManager();

	private final HashMap<String, BillBoard> boards = new HashMap<String, BillBoard>();

	private AdClickListener listener;

	public static AdManager getInstance() {
		return instance;
	}

	public AdClickListener getListener() {
		return listener;
	}

	public void setListener(AdClickListener listener) {
		this.listener = listener;
	}

	/** Registers the page lifecycle callback of the host (part re's J_Application) on the program's Application. */
	public void registerActivityCallback(android.app.Application.ActivityLifecycleCallbacks callback) {
		((android.app.Application) syvelio.mage.MageContext.getInstance().getContext().getApplicationContext())
				.registerActivityLifecycleCallbacks(callback);
	}

	/**
	 * 创建广告板并以 name 登记，之前同名的广告板被替换。
	 */
	public BillBoard createBillBoard(Context context, String name) {
		BillBoard board = (BillBoard) LayoutInflater.from(context).inflate(R.layout.billboard, null);
		boards.put(name, board);
		return board;
	}

	/** The board's type of an advert's type (1, 4 pictures, 2 text, 3 web page: AdItem's). */
	public Integer getType(int advertType) {
		return Integer.valueOf(advertType);
	}

	/**
	 * 以 name 登记的广告板，没有时为 null。
	 */
	public BillBoard getBillBoard(String name) {
		return boards.get(name);
	}

	/**
	 * 移除登记，下次使用须重新创建。
	 */
	public void removeBillBoard(String name) {
		boards.remove(name);
	}

	/** {@link #getBillBoard} under the name the group room uses. */
	public BillBoard getBoard(String name) {
		return getBillBoard(name);
	}

	/** The board named name, made first when there is none (the discover tab's). */
	public BillBoard getBillBoard(Context context, String name) {
		BillBoard board = getBillBoard(name);
		return board != null ? board : createBillBoard(context, name);
	}

	/** {@link #getBillBoard} under the name the discover tab uses: null while none was made. */
	public BillBoard getAdSystem(String name) {
		return getBillBoard(name);
	}

	/** {@link #removeBillBoard} under the name the discover tab uses. */
	public void releaseAdSystem(String name) {
		removeBillBoard(name);
	}

	/** {@link #removeBillBoard} under the name the desktop uses. */
	public void removeBoard(String name) {
		removeBillBoard(name);
	}

	/** {@link #createBillBoard} under the name the group room uses. */
	public BillBoard createBoard(Context context, String name) {
		return createBillBoard(context, name);
	}

	/** {@link #releaseAdSystem} under the name the photo page uses. */
	public void release(String name) {
		releaseAdSystem(name);
	}

	/** {@link #getBillBoard} under the name the profile's dynamic list uses. */
	public BillBoard getChannel(String name) {
		return getBillBoard(name);
	}

	/** {@link #getBillBoard} under the name the friend's dynamic page uses: null while none was made. */
	public BillBoard getController(String name) {
		return getBillBoard(name);
	}

	/** {@link #removeBillBoard} under the name the profile's dynamic list uses. */
	public void removeChannel(String name) {
		removeBillBoard(name);
	}

	/** The ads of the board named name dropped (the board stays registered). */
	public void removeAds(String name) {
		BillBoard board = getBillBoard(name);
		if (board != null) {
			board.clearAll();
		}
	}
}
