package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Mail;
import com.cyvaza.re.data.beans.MailInfo;

import java.util.List;

/**
 * A mail box's rows, one layout (item_mail): the outbox's (Mail: the user written to, the mail's
 * start, its time; taps go to the list's item click) and the admin mails' (MailInfo: the sender,
 * the title, its time; a tap goes to the click listener set, the row's view, id mail_item, tagged
 * with its mail; a long press offers reply (100), copy (101) and the sender's mails (102), each
 * item's intent carrying the mail as "mailinfo"); and the letters between the user (ownUid) and
 * another (MailInfo: the sender, the time, the text or "[语音]"; a tap on a voice letter plays it; a
 * long press offers copy (101) and, on one's own letters, resend (102), as the letter page reads them).
 */
public class MailAdapter extends BaseAdapter {

	private final List<?> mails;
	private final Context context;
	/** The profile's entry code of these rows' users. */
	final int source;
	private View.OnClickListener itemClickListener;
	/** The user whose letters these are (0: not the letters). */
	private final long ownUid;
	private android.media.MediaPlayer player;

	/** Hears that a voice letter's file was fetched: its local path, or null when it failed. */
	public interface VoiceCallback {
		void onVoiceReady(MailInfo info, String path);
	}

	public MailAdapter(List<Mail> mails, Context context, int source) {
		this.mails = mails;
		this.context = context;
		this.source = source;
		this.ownUid = 0;
	}

	public MailAdapter(Context context, List<MailInfo> mails) {
		this(context, mails, 0);
	}

	public MailAdapter(Context context, List<MailInfo> mails, long ownUid) {
		this.mails = mails;
		this.context = context;
		this.source = 0;
		this.ownUid = ownUid;
	}

	/** Plays the voice letter at path (a file or an address). */
	public void playVoice(String path) {
		stopVoice();
		player = new android.media.MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			stopVoice();
		}
	}

	/** Stops the voice letter that plays, if any. */
	public void stopVoice() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** Fetches the voice letter's file (its address, voicePath) into the cache; callback hears the file's path. */
	public void downloadVoice(final MailInfo info, final VoiceCallback callback) {
		com.cyvaza.libs.framework.request.RequestFactory.download().withContext(context).setUrl(info.voicePath)
				.setCacheDir(context.getCacheDir().getAbsolutePath()).setFileName("letter_" + info.msgId + ".amr")
				.withCallbackLogged(new syvelio.mage.download.DownloadCallback() {
					@Override
					public void onSuccess(java.io.File file) {
						callback.onVoiceReady(info, file.getAbsolutePath());
					}

					@Override
					public void onDownloadFailed(int code, String message) {
						callback.onVoiceReady(info, null);
					}
				});
	}

	/** Ready to show the rows (the list is read as it is at each layout). */
	public void init() {
		notifyDataSetChanged();
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
		notifyDataSetChanged();
	}

	public Mail getMail(int position) {
		return (Mail) mails.get(position);
	}

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_mail, null);
		Object item = getItem(position);
		if (item instanceof MailInfo && ownUid != 0) {
			final MailInfo info = (MailInfo) item;
			show(row, info.senderName, info.sendTime, info.type == 1 ? context.getString(R.string.letter_voice) : info.content);
			row.setOnClickListener(info.type != 1 ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playVoice(info.voicePath);
				}
			});
			row.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					Intent intent = new Intent().putExtra("mailinfo", info);
					menu.add(0, 101, 0, R.string.mail_menu_copy).setIntent(intent);
					if (info.senderUid == ownUid) {
						menu.add(0, 102, 1, R.string.letter_menu_resend).setIntent(intent);
					}
				}
			});
		} else if (item instanceof MailInfo) {
			final MailInfo info = (MailInfo) item;
			show(row, info.senderName, info.sendTime, info.title);
			row.setTag(info);
			row.setOnClickListener(itemClickListener);
			row.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					Intent intent = new Intent().putExtra("mailinfo", info);
					menu.add(0, 100, 0, R.string.mail_menu_reply).setIntent(intent);
					menu.add(0, 101, 1, R.string.mail_menu_copy).setIntent(intent);
					menu.add(0, 102, 2, R.string.mail_menu_sender).setIntent(intent);
				}
			});
		} else {
			Mail mail = (Mail) item;
			show(row, mail.nickname, mail.time, mail.title == null || mail.title.isEmpty() ? mail.content : mail.title);
		}
		return row;
	}

	private static void show(View row, String user, String time, String content) {
		((TextView) row.findViewById(R.id.mail_user)).setText(user);
		((TextView) row.findViewById(R.id.mail_time)).setText(time);
		((TextView) row.findViewById(R.id.mail_content)).setText(content);
	}
}
