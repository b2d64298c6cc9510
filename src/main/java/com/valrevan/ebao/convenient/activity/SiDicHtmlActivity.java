/*
 * Shows a document detail page in the inherited browser screen and lets the user share it through
 * the Umeng social library. getIntentExtra reads the share text, the share image and one of four
 * document keys, and builds `url` from the first non-empty key in a fixed priority order. initView
 * uses mContext and isShare set there, so getIntentExtra has to run before it. initView then shows
 * the share button and puts a progress dialog into the library's global Config, which onDestroy
 * removes again. The share board listener picks content per platform; SHARE_MEDIA.TENCENT first
 * goes through OAuth, and that result comes back through onActivityResult.
 */
package com.valrevan.ebao.convenient.activity;

import cn.valrevan.app.network.ApiConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

public class SiDicHtmlActivity extends BrowserActivity implements
		View.OnClickListener {
	
	/**
	 * Intent extra keys read in getIntentExtra: one of DOC_SSID, INDOID, DOC_ID or DOC_SPLITID
	 * picks the page, ISSHARE controls the share button, and SHARE_CONTENT and SHARE_IMAGE supply
	 * the shared text and picture.
	 */
	public static final String  DOC_ID="docId";
	public static final String  DOC_SPLITID="docSplitId";
	public static final String	DOC_SSID="docSsId";
	public static final String	INDOID="infoId";
	public static final String	ISSHARE="isShare";
	public static final String	SHARE_CONTENT="share_content";
	public static final String  SHARE_IMAGE="share_image";
	
	private Context mContext;
	 /* 友盟分享相关 */
	private UMShareAPI mShareAPI = null;
	private String share_content;
	private boolean isShare;
	private UMImage image;
	private CustomProgressDialog dialog;	// 交给分享库的对话框

	@Override
	protected void getIntentExtra() {
		mContext=this;
		Intent mIntent = getIntent();
		share_content=mIntent.getStringExtra(SHARE_CONTENT);
		// A missing ISSHARE extra counts as true, so the share button shows unless the caller
		// passes false.
		isShare=mIntent.getBooleanExtra(ISSHARE, true);
		
		// A missing or empty SHARE_IMAGE falls back to the launcher icon resource; otherwise the
		// extra's string is handed to UMImage as is.
		if(TextUtils.isEmpty(mIntent.getStringExtra(SHARE_IMAGE))){
			image = new UMImage(mContext, R.drawable.ic_launcher);
		}else{
			image=new UMImage(mContext, mIntent.getStringExtra(SHARE_IMAGE));
		}
		// The first non-empty key wins, so with both DOC_SSID and DOC_ID set, the DETAIL_DOC_URL
		// form with docSsId is loaded. If all four are empty, `url` keeps whatever value it
		// already had.
		if (mIntent.getStringExtra(DOC_SSID) != null && !mIntent.getStringExtra(DOC_SSID).equals("")) {
			url = ApiConfig.DETAIL_DOC_URL + "?" +
					"docSsId=" + mIntent.getStringExtra(DOC_SSID);
		}
		else if(mIntent.getStringExtra(INDOID) != null && !TextUtils.isEmpty(mIntent.getStringExtra(INDOID))){
			url= ApiConfig.DOC_SSINFO_DETAIL_URL + "?" +
					"infoId=" + mIntent.getStringExtra(INDOID);
		}
		else if (mIntent.getStringExtra(DOC_ID) != null && !mIntent.getStringExtra(DOC_ID).equals("")) {
			// Unlike the other branches this joins with '&' rather than '?', so ACTION_13400_URL
			// must already carry a query string for the result to be well formed.
			url = ApiConfig.ACTION_13400_URL + "&docId="+mIntent.getStringExtra(DOC_ID);
		}
		else if (mIntent.getStringExtra(DOC_SPLITID) != null && !mIntent.getStringExtra(DOC_SPLITID).equals("")){
			url = ApiConfig.CLAIM_DOC_DETAIL_URL + "?" +
					"docSplitId="+mIntent.getStringExtra(DOC_SPLITID);
		}
	}

	@Override
	protected void initView() {
		// mShareAPI must be set before any share or OAuth result arrives, because the TENCENT
		// branch and onActivityResult dereference it.
		mShareAPI=UMShareAPI.get(mContext);
		super.initView();
		setTitle("详情");
		dialog = new CustomProgressDialog(this, " ");
		dialog.setCancelable(true);
		// Config.dialog is a static field shared by every page that uses the library, so onDestroy
		// has to clear it.
		Config.dialog = dialog;
		// With isShare false the right button keeps its inherited state and gets no click
		// listener.
		if(isShare){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setImageResource(R.drawable.web_detial_share_selector);
			btnRight.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		// 分享库的全局 Config 不再持有本页的对话框
		if (Config.dialog == dialog) {
			Config.dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA,
					SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.TENCENT)
					.setShareboardclickCallback(shareBoardlistener).open();
			break;
		}
	}
	
	
	/**
	 * The share text differs by platform. SINA gets share_content with url appended and no target
	 * link. WEIXIN_CIRCLE uses share_content as its title. The remaining platforms use the
	 * share_title string resource as the title.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform config, SHARE_MEDIA platform) {

			// TENCENT is not shared directly: authorization runs first, and
			// umAuthListener.onComplete sends the share.
			if(platform.equals(SHARE_MEDIA.TENCENT)){
				mShareAPI.doOauthVerify(SiDicHtmlActivity.this,
						platform, umAuthListener);
			}else if(platform.equals(SHARE_MEDIA.SINA)){
				new ShareAction(SiDicHtmlActivity.this).setPlatform(platform)
				.setCallback(umShareListener)
				.withText(share_content+url)
				.withMedia(image)
				.share();
			}else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
				new ShareAction(SiDicHtmlActivity.this).setPlatform(platform)
	            .setCallback(umShareListener)
	            .withText(share_content)
	            .withTitle(share_content)
	            .withMedia(image)
	            .withTargetUrl(url)
	            .share();
	        }else{
				new ShareAction(SiDicHtmlActivity.this).setPlatform(platform)
						.setCallback(umShareListener)
						.withText(share_content)
						.withMedia(image)
						.withTargetUrl(url)
						.withTitle(getString(R.string.share_title))
						.share();
			}
		}
	};
	
	
	/**
	 * Only a completed authorization leads to a share; an error or a cancel only shows a toast.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// The share uses the same text form as the SINA branch: the shared text followed
			// directly by url.
			new ShareAction(SiDicHtmlActivity.this).setPlatform(SHARE_MEDIA.TENCENT)
					.setCallback(umShareListener)
					.withText(share_content+url)
					.withMedia(image)
					.share();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(SiDicHtmlActivity.this.getApplicationContext(), "Authorize fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(SiDicHtmlActivity.this.getApplicationContext(), "Authorize cancel",
					Toast.LENGTH_SHORT).show();
		}
	};
	
	/* 分享 */
	private UMShareListener umShareListener = new UMShareListener() {
		// A toast appears only for the six platforms on the share board; any other platform gets
		// no feedback.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if(platform.equals(SHARE_MEDIA.SINA)){
	    		Toast.makeText(SiDicHtmlActivity.this, "新浪 分享成功啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.QQ)){
	    		Toast.makeText(SiDicHtmlActivity.this, "QQ 分享成功啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.QZONE)){
	    		Toast.makeText(SiDicHtmlActivity.this, "QQ空间 分享成功啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.WEIXIN)){
	    		Toast.makeText(SiDicHtmlActivity.this, "微信 分享成功啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
	    		Toast.makeText(SiDicHtmlActivity.this, "微信朋友圈 分享成功啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.TENCENT)){
	    		Toast.makeText(SiDicHtmlActivity.this, "腾讯微博 分享成功啦", Toast.LENGTH_SHORT).show();
	    	}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			if(platform.equals(SHARE_MEDIA.SINA)){
	    		Toast.makeText(SiDicHtmlActivity.this, "新浪 分享失败啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.QQ)){
	    		Toast.makeText(SiDicHtmlActivity.this, "QQ 分享失败啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.QZONE)){
	    		Toast.makeText(SiDicHtmlActivity.this, "QQ空间 分享失败啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.WEIXIN)){
	    		Toast.makeText(SiDicHtmlActivity.this, "微信 分享失败啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
	    		Toast.makeText(SiDicHtmlActivity.this, "微信朋友圈 分享失败啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.TENCENT)){
	    		Toast.makeText(SiDicHtmlActivity.this, "腾讯微博 分享失败啦", Toast.LENGTH_SHORT).show();
	    	}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			if(platform.equals(SHARE_MEDIA.SINA)){
	    		Toast.makeText(SiDicHtmlActivity.this, "新浪 分享取消啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.QQ)){
	    		Toast.makeText(SiDicHtmlActivity.this, "QQ 分享取消啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.QZONE)){
	    		Toast.makeText(SiDicHtmlActivity.this, "QQ空间 分享取消啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.WEIXIN)){
	    		Toast.makeText(SiDicHtmlActivity.this, "微信 分享取消啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
	    		Toast.makeText(SiDicHtmlActivity.this, "微信朋友圈 分享取消啦", Toast.LENGTH_SHORT).show();
	    	}else if(platform.equals(SHARE_MEDIA.TENCENT)){
	    		Toast.makeText(SiDicHtmlActivity.this, "腾讯微博 分享取消啦", Toast.LENGTH_SHORT).show();
	    	}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on so that the library can finish the OAuth flow started for TENCENT.
		super.onActivityResult(requestCode, resultCode, data);
		/** 将结果交给友盟处理授权回调 */
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
}
