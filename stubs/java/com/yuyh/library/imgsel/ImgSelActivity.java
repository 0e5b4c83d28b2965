// Stand-in for ImgSel's com.yuyh.library.imgsel.ImgSelActivity: returns the paths in `picked` at once.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    public static final ArrayList<String> picked = new ArrayList<>();

    /**
     * The config is dropped here, unlike the library, whose picker uses its settings.
     */
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, new ArrayList<>(picked)));
        finish();
    }
}
