/*
 * Receives payment results returned by the WeChat open SDK and relays them inside the app as a
 * broadcast limited to this package. onCreate builds the API object from the app id stored under
 * the "wxid" preference and hands it the launching intent. onNewIntent does the same for later
 * intents. The SDK then calls back onResp, which turns pay responses into pay-result extras and
 * finishes the activity.
 */
package link.zhidou.btranslator.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import link.zhidou.zdlibrary.pref.SPUtils;

import toast.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	

	public static final String TAG = "WXPayEntryActivity";
	
    public IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
    	// api must be assigned here before onNewIntent can run, since that method dereferences it.
    	api = WXAPIFactory.createWXAPI(this, SPUtils.getString(this,"wxid", ""));
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent() pointing at the newest intent rather than the one that
		// created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

		// Only pay-type responses with errCode 0, -1 or -2 broadcast and finish; any other type or
		// code leaves the activity open and sends nothing.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
				&& resp.errCode == 0) {
			Intent intent = new Intent("link.zhidou.zdpay.ACTION_PAY_RESULT");
			intent.putExtra("EXTRA_PAY_TYPE",1);
			intent.putExtra("EXTRA_PAY_RESULT",true);
			// Limiting the broadcast to this package means only receivers inside this app get the
			// result.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		} else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
				&& resp.errCode == -1) {
			Intent intent = new Intent("link.zhidou.zdpay.ACTION_PAY_RESULT");
			intent.putExtra("EXTRA_PAY_TYPE",1);
			intent.putExtra("EXTRA_PAY_RESULT",false);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		} else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
				&& resp.errCode == -2) {
			ToastUtils.show(this, "canceled!");
			Intent intent = new Intent("link.zhidou.zdpay.ACTION_PAY_RESULT");
			intent.putExtra("EXTRA_PAY_TYPE",1);
			intent.putExtra("EXTRA_PAY_RESULT",false);
			// Only the -2 branch adds EXTRA_CANCELED, so receivers can tell it from the -1 branch,
			// which sends the same false result.
			intent.putExtra("EXTRA_CANCELED",true);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		}
	}
}
