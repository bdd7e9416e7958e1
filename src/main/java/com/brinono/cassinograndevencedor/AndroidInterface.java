/*
 * Bridges JavaScript in the web page to native Android: the page calls the annotated methods to
 * send Adjust events, read the clipboard, write to the log and open links in another app. Event
 * names from the page become Adjust event tokens through the shared config table, which only
 * AdjustEventConfig fills, so it must be called with a known channel before any event is sent.
 * WebView calls these methods on its own JavaScript thread, so the event methods post their work
 * through the main-looper Handler and tracking runs on the UI thread in call order.
 */
package com.brinono.cassinograndevencedor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.just.agentweb.AgentWeb;

import java.util.Dictionary;
import java.util.Hashtable;

public class AndroidInterface {
    /**
     * Bound to the main looper; both sendAdjustEvent overloads post through it, so their Runnables
     * run on the UI thread in the order they were posted.
     */
    private Handler deliver;
    /**
     * Maps page event names, and the keys url, name and token, to strings; null until
     * AdjustEventConfig assigns a table, and replaced by each later call that matches a channel.
     */
    private Dictionary<String, String> config;
    private  AgentWeb agent;
    /**
     * Used to look up the clipboard service, to turn clip items into text and to start the view
     * activity.
     */
    private  Context context;

    public  AndroidInterface(AgentWeb agent, Context context) {
        deliver = new Handler(Looper.getMainLooper());
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface
    public void sendAdjustEvent(final String eventName) {

        deliver.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("sendAdjustEvent", eventName);
                // Map the event name from the page to its Adjust event token
                String eventToken = eventName == null ? null : config.get(eventName);
                Logger.d(eventToken);
                // A null eventName gives a null token, and so does a name missing from config,
                // since Hashtable.get returns null for absent keys; either null goes to
                // AdjustEvent unchanged. Example: after AdjustEventConfig("20000"), "Purchase"
                // maps to "EVENT_TOKEN_A1".
                AdjustEvent event = new AdjustEvent(eventToken);
                Adjust.trackEvent(event);
            }
        });
    }

    @JavascriptInterface
    public void sendAdjustEvent(final String eventName, final String amount,final  String currency) {

        deliver.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("sendAdjustEvent", eventName, amount,currency);
                String eventToken = eventName == null ? null : config.get(eventName);
                Logger.d(eventToken);
                AdjustEvent event = new AdjustEvent(eventToken);
                // The amount text is parsed here, so "9.99" becomes 9.99; a null amount throws
                // NullPointerException and non-numeric text throws NumberFormatException inside
                // the posted Runnable on the main thread, before trackEvent runs.
                event.setRevenue(Double.parseDouble(amount),currency);
                Adjust.trackEvent(event);
            }
        });
    }

    /**
     * Runs directly on the JavaScript thread and returns the value to the page: the first item of
     * the primary clip, converted by coerceToText so that non-text items such as URIs also come
     * back as strings, or null when there is no clip or it has no items.
     */
    @JavascriptInterface
    public String getClipboardText() {
        Logger.d("getClipboardText");

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            return primaryClip.getItemAt(0).coerceToText(context).toString();
        }
        return null;
    }

    @JavascriptInterface
    public void ShowLog(String data) {
        // The "WEB:" prefix marks messages that came from the page; they only reach the log after
        // Logger.setShowLog(true).
        Logger.d("WEB:"+data);
    }

    @JavascriptInterface
    public void JumpToUrl(final String url) {
        Logger.d("JumpToUrl", url);

        // Hands the URL to whichever installed app handles ACTION_VIEW for it; Uri.parse does not
        // validate the text, and startActivity throws ActivityNotFoundException when no app
        // matches.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    /**
     * Selects a channel's table by exact string match, stores it in config and returns it; each
     * table holds the page url, display name, Adjust app token and six event-name-to-token
     * entries. An unknown channel leaves config as it was and returns the earlier table, or null
     * if none was set yet. A null channel throws NullPointerException, as a switch on a String
     * does.
     */
    Dictionary<String, String> AdjustEventConfig(String channel) {
        Hashtable<String, String> table;
        switch (channel) {

            case "30000":
                table = new Hashtable<>();
                // The field is assigned before the puts, so config and the returned value are the
                // same table that the following lines fill.
                config = table;
                table.put("url", "https://games.example/web_30000sp/index.html");
                table.put("name", "Brand Gamma");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_3");
                table.put("Purchase", "EVENT_TOKEN_C1");
                table.put("DailyLogin", "EVENT_TOKEN_C2");
                table.put("Registration", "EVENT_TOKEN_C3");
                table.put("CompleteRegistration", "EVENT_TOKEN_C4");
                table.put("FirstRecharge", "EVENT_TOKEN_C5");
                table.put("JackpotShow", "EVENT_TOKEN_C6");
                break;

            case "20000":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_20000sp/index.html");
                table.put("name", "Brand Alpha");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_1");

                table.put("Purchase", "EVENT_TOKEN_A1");
                table.put("DailyLogin", "EVENT_TOKEN_A2");
                table.put("Registration", "EVENT_TOKEN_A3");
                table.put("CompleteRegistration", "EVENT_TOKEN_A4");
                table.put("FirstRecharge", "EVENT_TOKEN_A5");
                table.put("JackpotShow", "EVENT_TOKEN_A6");
                break;
            case "20001":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_20001sp/index.html");
                table.put("name", "Brand Beta");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_2");

                table.put("Purchase", "EVENT_TOKEN_B1");
                table.put("DailyLogin", "EVENT_TOKEN_B2");
                table.put("Registration", "EVENT_TOKEN_B3");
                table.put("CompleteRegistration", "EVENT_TOKEN_B4");
                table.put("FirstRecharge", "EVENT_TOKEN_B5");
                table.put("JackpotShow", "EVENT_TOKEN_B6");
                break;
            // Apart from url, this table repeats the one for "20000": same name, app token and
            // event tokens.
            case "20002":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_20002sp/index.html");
                table.put("name", "Brand Alpha");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_1");

                table.put("Purchase", "EVENT_TOKEN_A1");
                table.put("DailyLogin", "EVENT_TOKEN_A2");
                table.put("Registration", "EVENT_TOKEN_A3");
                table.put("CompleteRegistration", "EVENT_TOKEN_A4");
                table.put("FirstRecharge", "EVENT_TOKEN_A5");
                table.put("JackpotShow", "EVENT_TOKEN_A6");
                break;

            case "30001":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_30001sp/index.html");
                table.put("name", "Brand Delta");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_4");
                table.put("Purchase", "EVENT_TOKEN_D1");
                table.put("DailyLogin", "EVENT_TOKEN_D2");
                table.put("Registration", "EVENT_TOKEN_D3");
                table.put("CompleteRegistration", "EVENT_TOKEN_D4");
                table.put("FirstRecharge", "EVENT_TOKEN_D5");
                table.put("JackpotShow", "EVENT_TOKEN_D6");
                break;

            case "30002":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_30002sp/index.html");
                table.put("name", "Brand Epsilon");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_5");
                table.put("Purchase", "EVENT_TOKEN_E1");
                table.put("DailyLogin", "EVENT_TOKEN_E2");
                table.put("Registration", "EVENT_TOKEN_E3");
                table.put("CompleteRegistration", "EVENT_TOKEN_E4");
                table.put("FirstRecharge", "EVENT_TOKEN_E5");
                table.put("JackpotShow", "EVENT_TOKEN_E6");
                break;

            // Channels "50000", "50001" and "50002" share the app token and event tokens of
            // "30002" but have their own url and a different name.
            case "50000":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_50000sp/index.html");
                table.put("name", "BRAND BETA");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_5");
                table.put("Purchase", "EVENT_TOKEN_E1");
                table.put("DailyLogin", "EVENT_TOKEN_E2");
                table.put("Registration", "EVENT_TOKEN_E3");
                table.put("CompleteRegistration", "EVENT_TOKEN_E4");
                table.put("FirstRecharge", "EVENT_TOKEN_E5");
                table.put("JackpotShow", "EVENT_TOKEN_E6");
                break;

            case "50001":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_50001sp/index.html");
                table.put("name", "BRAND BETA");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_5");
                table.put("Purchase", "EVENT_TOKEN_E1");
                table.put("DailyLogin", "EVENT_TOKEN_E2");
                table.put("Registration", "EVENT_TOKEN_E3");
                table.put("CompleteRegistration", "EVENT_TOKEN_E4");
                table.put("FirstRecharge", "EVENT_TOKEN_E5");
                table.put("JackpotShow", "EVENT_TOKEN_E6");
                break;

            case "50002":
                table = new Hashtable<>();
                config = table;
                table.put("url", "https://games.example/web_50002sp/index.html");
                table.put("name", "BRAND BETA");
                table.put("token", "YOUR_ADJUST_APP_TOKEN_5");
                table.put("Purchase", "EVENT_TOKEN_E1");
                table.put("DailyLogin", "EVENT_TOKEN_E2");
                table.put("Registration", "EVENT_TOKEN_E3");
                table.put("CompleteRegistration", "EVENT_TOKEN_E4");
                table.put("FirstRecharge", "EVENT_TOKEN_E5");
                table.put("JackpotShow", "EVENT_TOKEN_E6");
                break;

        }

        return config;
    }
}
