/*
 * Deletes one cooperating customer on the server. doInBackground posts the id to the delete
 * endpoint, and onPostExecute checks the JSON status on the UI thread. Only failure is reported,
 * as a short toast. CooperateCustomerMenuListener has already removed the row locally, and it is
 * not restored here.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteCustomerTask extends AsyncTask<String, Integer, String> {
	final CooperateCustomerActivity activity;
	
	DeleteCustomerTask(CooperateCustomerActivity activity) {
		this.activity = activity;
	}


	/**
	 * Only the first id is used. Any exception yields null, which handleDeleteResult reports as a failure.
	 */
	protected String deleteInBackground(String... customerIds) {
		String customerId = customerIds[0];
		String result = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", customerId));
			result = HttpHelper.postForm("http://app.example/mobile/hunter/lTCompany/delete",
					params, activity);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleDeleteResult(String result) {
		boolean deleted = false;
		// A null result from an exception, a "0" response, unparsable JSON or a non-zero status
		// all count as not deleted.
		if (result != null && !result.equals("0")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					deleted = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!deleted) {
			Toast.makeText(activity, R.string.deletefailed, Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	protected String doInBackground(String... param) {
		return deleteInBackground(param);
	}

	@Override
	protected void onPostExecute(String result) {
		handleDeleteResult(result);
	}
}
