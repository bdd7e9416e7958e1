/*
 * Hosts a web game page inside an AgentWeb container and bridges it to native code. onCreate
 * builds the web view through LoadUrl, then starts an orientation listener that forces portrait
 * unless the static canOrientation flag is set. LoadUrl wires a JavaScript bridge, starts Adjust
 * with a token looked up by channelCode, and calls a page function each time a page finishes
 * loading. The lifecycle overrides forward pause, resume and destroy to the web view and Adjust,
 * and the key handler lets the page take keys first.
 */
package com.brinono.cassinograndevencedor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnDeviceIdsRead;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

public class MainActivity extends AppCompatActivity {

    private AgentWeb mAgentWeb;

    private  String url = "https://h5.game-portal.example/index.html?startapp=2bf293d8e273bfbacc3117965e1f950ec07beec5d1bce4b0541934e2f357ed15df913a83eef9603df88db735fa65fa7d";
    private  String adid="";
    private String copyText = "";
    private String channelCode = "50002";
    public  static String  network="";
    private int isApk = 1;

    /**
     * Static and false by default; while false, every known sensor reading locks the screen to
     * portrait.
     */
    public static boolean canOrientation;
    private OrientationEventListener orientationEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LoadUrl();


        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The listener reports ORIENTATION_UNKNOWN when the device lies near flat;
                // returning leaves the current orientation untouched.
                if (orientation == ORIENTATION_UNKNOWN) { /* 螢幕方向無法判斷 */
                    return;
                }

                //主動解綁旋轉
                if (!canOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); /* 鎖定成直向 */
                    return;
                }

                //旋轉設定角度
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); /* 鎖定成反橫向 */
                    }
                    //倒立
                    else if (orientation > 170 && orientation < 190) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT); /* 鎖定成反直向 */
                    }
                    else if (orientation > 260 && orientation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); /* 鎖定為橫向 */
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); /* 鎖定成直向 */
                }
            }
        };

        // Without a usable sensor the listener is never enabled, so no rotation is ever requested
        // here.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    /**
     * Each call builds a new AgentWeb in the container view and loads url, replacing the previous
     * mAgentWeb reference.
     */
    public void LoadUrl(){
        Logger.d("LoadUrl");
        mAgentWeb = AgentWeb.with(this)//傳入Activity or Fragment
                .setAgentWebParent(this.findViewById(R.id.container), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//傳入AgentWeb的父控 制器
                .useDefaultIndicator()// 使用默認進度條
                .createAgentWeb()
                .ready()
                .go(url);



        AndroidInterface androidInterface =  new AndroidInterface(mAgentWeb, this);
        copyText = androidInterface.getClipboardText();
        // The Adjust token is read from the map the bridge returns for this channel; a missing key
        // gives a null token.
        String token = androidInterface.AdjustEventConfig(channelCode).get("token");
        Adjust.onCreate(new AdjustConfig(this, token, AdjustConfig.ENVIRONMENT_PRODUCTION));
        // Page scripts reach the bridge object under the name android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);

        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("copyText",copyText);
                Logger.d("SetGaid",adid);
                Logger.d("SetChannelCode",channelCode);
                Logger.d("SetNetWork",network);
                // Runs on every finished page load, not only the first, so SetisApk is called with
                // "1" each time; the log lines above only echo current field values.
                mAgentWeb.getJsAccessEntrace().quickCallJs("SetisApk", "1");

            }
        });

        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);


    }

    public void getGoogleAdId(Context activity){
        Logger.d("googleAdId"+"---------start");
        Adjust.getGoogleAdId(activity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                Logger.d("googleAdId",googleAdId);
                adid=googleAdId;
                // Rebuilding through LoadUrl loads url again, so the page starts over after adid
                // has been stored.
                LoadUrl();
            }
        });
    }
    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();//暫停WebView
        }
        Adjust.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();//恢復WebView
        }
        Adjust.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // Stops sensor callbacks, which would otherwise keep calling setRequestedOrientation.
        orientationEventListener.disable();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first, so Back moves through its page history; only unhandled
        // keys reach the default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
