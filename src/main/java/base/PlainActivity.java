package base;

import android.os.Bundle;
import android.widget.TextView;

import com.pelmerel.R;

import config.AppConstants;

/**
 * The plain screen that stands for a screen of the larger program which this part does not hold:
 * it shows the title it is given (AppConstants.EXTRA_TITLE), else its own label, and nothing else.
 */
public class PlainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        String title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
        ((TextView) findViewById(R.id.plain_title)).setText(title != null ? title : getTitle());
    }
}
