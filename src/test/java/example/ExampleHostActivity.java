/*
 * A host activity that, in onCreate, installs an EventLog printing every event to standard output,
 * then inits ADManager and forwards each lifecycle callback to it. Start and resume are forwarded
 * after the super call, while pause, stop and destroy are forwarded before it. The library
 * therefore starts its work after the activity does and stops it before the activity does.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.event.EventLog;

import java.util.Map;

/**
 * A host app's part: it logs the library's events, inits it and forwards its lifecycle.
 */
public class ExampleHostActivity extends Activity {

    private final ADManager ads = ADManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ads.updateEventLog(new EventLog() {
            @Override
            public void event(String key) {
                System.out.println("event " + key);
            }

            @Override
            public void event(String key, String label, String category) {
                System.out.println("event " + key + " " + label + " " + category);
            }

            @Override
            public void event(String key, Map<String, String> params) {
                System.out.println("event " + key + " " + params);
            }
        });
        // The event log is installed before init, so it is already in place for anything init
        // reports.
        ads.init(this, new InitOptions(this));
        ads.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ads.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.onResume(this);
    }

    @Override
    protected void onPause() {
        ads.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ads.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ads.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // ADManager sees the back press first; the activity handles it itself only when the
        // library returns false.
        if (!ads.onBackPressed(this)) {
            super.onBackPressed();
        }
    }
}
