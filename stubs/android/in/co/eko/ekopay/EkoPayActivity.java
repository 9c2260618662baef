package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for Eko's AEPS SDK screen (a payment service with its own device flow, not rebuilt):
 * it finishes at once with RESULT_OK and a "result" extra that holds the keys it was given.
 */
public class EkoPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        Bundle extras = getIntent().getExtras();
        try {
            if (extras != null) {
                for (String key : extras.keySet()) {
                    result.put(key, String.valueOf(extras.get(key)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        finish();
    }
}
