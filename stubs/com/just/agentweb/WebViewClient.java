// Stand-in for the AgentWeb library's WebViewClient, which no registry reached here serves:
// the platform's own WebViewClient under the library's name.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
