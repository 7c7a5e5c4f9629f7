/*
 * Shows one author's name and text and a list of that author's expressions. The name and text
 * arrive as intent extras. The list starts empty, is bound to AuthorAdapter when the content is
 * set up, and is requested from AuthorDetailRequest by author name once the activity is created.
 */
package com.cyvaza.re.ui.activity.expression;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.net.request.AuthorDetailRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.AuthorAdapter;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class AuthorDetailActivity extends CommTitleActivity {
	
	ArrayList<ExpressionBean> comments;
	AuthorAdapter adapter;
	
	private String content;
	private String author;
	
	private TextView authorView;
	private TextView contentView;
	private ListView listView;

	/**
	 * The list exists from construction and is never reassigned here, so the adapter built in
	 * isAdvertShadeTransition always gets a non-null list.
	 */
	public AuthorDetailActivity() {
		comments = new ArrayList<ExpressionBean>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so author and content are already set if the base
		// class builds the content during its own onCreate. Missing extras leave them null.
		Intent intent = getIntent();
		author = intent.getStringExtra("author");
		content = intent.getStringExtra("content");
		super.onCreate(savedInstanceState);
		// The request is sent only after super.onCreate and is keyed by the author name alone.
		loadAuthorExpressions();
	}

	private void loadAuthorExpressions() {
		AuthorDetailRequest request = new AuthorDetailRequest(this, new AuthorDetailCallback(this));
		request.load(author);
	}

	@Override
	protected String getTitleString() {
		return "作者详情";
	}

	@Override
	protected void setupTitleButtons(TextView leftTextView, ImageView rightImageView) {
		rightImageView.setVisibility(View.GONE);
		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText("我的表情");
		leftTextView.setOnClickListener(new MyExpressionClickListener(this));
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.ui_expression_person_body, null);
	}


	@Override
	protected void isAdvertShadeTransition() {
		// These lookups need the view from isLoginOrRegisterTransition to be attached first, or
		// they find nothing.
		authorView = (TextView) findViewById(R.id.person_author_text);
		contentView = (TextView) findViewById(R.id.person_content_text);
		listView = (ListView) findViewById(R.id.person_expressions_list);
		
		authorView.setText(author);
		contentView.setText(content);

		adapter = new AuthorAdapter(comments, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AuthorItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.Pic_author_details), 233000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.Pic_author_details), 233000, false);
	}
	

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
