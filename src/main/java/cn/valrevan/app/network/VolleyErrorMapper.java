/*
 * Maps a Volley failure to a message from the app's string resources.
 */
package cn.valrevan.app.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valrevan.ebao.qiqihar.R;

public class VolleyErrorMapper {
	
	public static String getErrorMessage(VolleyError err, Context ctx){
		// Timeouts are checked first. Server and auth failures share the generic message with any
		// unmatched error. Only network and no-connection errors get the no-internet text.
		if(err instanceof TimeoutError){
			return ctx.getResources().getString(R.string.net_timeout);
		}else if(isServerError(err)){
			return ctx.getResources().getString(R.string.generic_error);
		}else if(isNetworkError(err)){
			return ctx.getResources().getString(R.string.no_internet);
		}
		return ctx.getResources().getString(R.string.generic_error);
	}
	
	private static boolean isNetworkError(Object e) {
		return (e instanceof NetworkError) || (e instanceof NoConnectionError);
	}

	private static boolean isServerError(Object e) {
		return (e instanceof ServerError) || (e instanceof AuthFailureError);
	}

}
