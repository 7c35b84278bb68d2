/*
 * Collects OAuth client settings and request parameter names as constants of an interface, which
 * any class can read, or implement to use them unqualified.
 */
package com.norromex.magic;

/**
 * Sina Weibo OAuth settings and request parameter names.
 */
public interface ConstantS {

	public final static String APP_KEY = "YOUR_APP_KEY";

	public static final String REDIRECT_URL = "http://app.example/service/sina/callback.php";

	public static final String PACKAGE_NAME = "packagename";

	public static final String KEY_HASH = "key_hash";
	/**
	 * Fields declared without public are still public static final, as all interface fields are.
	 */
	static final String USER_REDIRECT_URL = "redirect_uri";
	static final String CLIENT_ID = "client_id";
	static final String RESPONSE_TYPE = "response_type";
	static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
	static final String DISPLAY = "display";
	static final String USER_SCOPE = "scope";

}
