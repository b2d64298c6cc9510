package cn.valrevan.app.network;

/**
 * 服务器地址
 */
public class ApiConfig {
	/**
	 * The system property ebao.base.url, when set, points the app at another portal (tests and runs
	 * use the stand-in on this machine).
	 */
	public static final String BASE_URL = System.getProperty("ebao.base.url", "https://portal.example:9441/service");

	public static final String PORT_URL = BASE_URL + "/port.htm";
	/** The app's own pages (help, terms, privacy): scheme, host and port of BASE_URL. */
	public static final String APP_URL = BASE_URL.replaceFirst("(://[^/]*).*", "$1") + "/app";

	/**
	 * 30 * 1000 = 30000 ms. This is the first-attempt timeout handed to DefaultRetryPolicy in
	 * CookieStringRequest.
	 */
	public static final int TIMEOUT_MS = 30 * 1000;
	public static final String DETAIL_DOC_URL = BASE_URL + "/docss/detail.htm";
	public static final String CLAIM_DOC_DETAIL_URL = BASE_URL + "/clmana/docdetail.htm";
	public static final String DOC_SSINFO_DETAIL_URL = BASE_URL + "/docssinfo/detail.htm";
	public static final String ACTION_13400_URL = BASE_URL + "/port.htm?action=13400";
	/**
	 * {image_id} must be replaced before either image URL is requested.
	 */
	public static final String IMAGE_URL = BASE_URL+"/common/image/{image_id}.htm";
	public static final String THUMB_IMAGE_URL = BASE_URL+"/common/thumbimage/{image_id}.htm";

	/**
	 * 固定 key
	 */
	public static final String VOLLEY_ERROR_KEY = "volleyError";
	public static final String VOLLEY_NOT_NET_KEY = "volley_not_net";
}
