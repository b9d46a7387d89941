/*
 * Plays a video ad inside a WebView. onCreate loads a fixed HTML host page that pulls in the
 * player scripts. When that page finishes loading, it calls the page's loadAdPlayer with the ad's
 * link. The page reports back through a JavaScript bridge whose post method receives event
 * strings: a load event triggers startAdPlayer, a started event swaps the progress bar for the
 * WebView, the first click notifies the listener, and a completed event closes the activity.
 * Windows the page asks to open are shown in a Dialog holding a second WebView.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public final class AdsVideoActivity extends AbsActivity {

  /**
   * Global name under which page scripts reach the bridge's post method.
   */
  private static final String BRIDGE = "AndroidBridge";
  /**
   * Host markup passed to loadData, with the player scripts in the head and an adContainer div in
   * the body; the ad link is not part of it and is injected later by onPageFinished.
   */
  private static final String DATA = new StringBuilder()
      .append(" <!DOCTYPE html>")
      .append("<head>")
      .append("<script src=\"http://static.adcdn.example/SMVast/SMVASTManager.js\"></script> ")
      .append("<script src=\"http://static.adcdn.example/SMVast/SMVastParser.js\"></script>")
      .append("<script src=\"http://static.adcdn.example/SMVast/SMWrapperManager.js\"></script>")
      .append("<script src=\"http://static.adcdn.example/SMVast/SMVPAIDManager.js\"></script>")
      .append("<script src=\"http://static.adcdn.example/SMVast/SMIMAManager.js\"></script>")
      .append("<script src=\"http://apps.adsvendor.example/testVast/controllerAndroid.js\"></script>")
      .append("</head>")
      .append("<body style=\"background-color: rgba(0,0,0,1)\" >")
      .append("<div style=\"width:100%; height:100%; background:#FFFFFF; display:block; margin:auto;\" id=\"adContainer\"></div>")
      .append("</div>")
      .append("</body>")
      .append("</html>")
      .toString();

  private ProgressBar progressBar;
  private WebView webView;
  /**
   * Set by the first click event, so later click events from the same activity instance never
   * reach the listener.
   */
  private boolean clickNotified = false;

  public static void start(@NonNull Context context, @NonNull AdInfo adInfo,
                           @NonNull AdsListener listener) {
    // Delegates to the shared launch helper, passing the orientation read from the given context.
    start(context, AdsVideoActivity.class, getOrientation(context), adInfo, listener);
  }

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_ads_video);
    progressBar = findViewById(R.id.progressBar);
    webView = findViewById(R.id.webView);
    // Clearing cache and history before setup makes each showing start from a fresh page load.
    webView.clearCache(true);
    webView.clearHistory();
    final WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // Together with multiple-window support, this lets page attempts to open a new window reach
    // onCreateWindow below instead of replacing the player page.
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setSupportMultipleWindows(true);
    // Registered before loadData so the bridge already exists when the page scripts first run.
    webView.addJavascriptInterface(new WebViewJavaScriptInterface(), BRIDGE);
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onCreateWindow(final WebView view, boolean isDialog,
                                    boolean isUserGesture, Message resultMsg) {

        // The popup WebView has scripts enabled and lives in its own Dialog; when its page closes
        // the window, onCloseWindow dismisses that Dialog.
        WebView newWebView = new WebView(AdsVideoActivity.this);
        WebSettings webSettings = newWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        final Dialog dialog = new Dialog(AdsVideoActivity.this);
        dialog.setContentView(newWebView);
        dialog.show();
        newWebView.setWebChromeClient(new WebChromeClient() {
          @Override
          public void onCloseWindow(WebView window) {
            dialog.dismiss();
          }
        });

        // Handing the new WebView back through the transport and sending the message lets the
        // WebView load the requested window into it; returning true reports that a window was
        // created.
        WebView.WebViewTransport transport =  (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
      }
    });
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Runs once the host page has loaded, which is the point where the page scripts defining
        // loadAdPlayer are in place; the ad's link is passed as a quoted string argument.
        String script = "javascript:loadAdPlayer(\"" + adInfo.getLink() + "\");";
        webView.loadUrl(script);
      }
    });
    webView.loadData(DATA, "text/html", "UTF-8");
    // Clears the ad's loaded flag as soon as the player page is set up; the factories check this
    // flag and return an empty view when it is false.
    adInfo.setLoaded(false);
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      // Turning scripts off first stops the page from calling the bridge while the view is being
      // destroyed.
      webView.getSettings().setJavaScriptEnabled(false);
      webView.destroy();
    }
    super.onDestroy();
  }

  // Receives player events posted from the page's JavaScript
  private class WebViewJavaScriptInterface {
    WebViewJavaScriptInterface() {
    }

    @JavascriptInterface
    public void post(@NonNull String message) {
      if (message.contains("load")) {
        webView.post(new Runnable() {
          @Override
          public void run() {
            // Starts playback only after the page reports that the player has loaded.
            webView.loadUrl("javascript:startAdPlayer();");
          }
        });
      } else if (message.contains("started")) {
        progressBar.post(new Runnable() {
          @Override
          public void run() {
            // The WebView is revealed and the progress bar removed only when playback reports
            // started.
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
          }
        });
      } else if (message.contains("click")) {
        if (!clickNotified) {
          clickNotified = true;
          AdsLogger.INSTANCE.d("Click:", adInfo.getId(), adInfo.getType());
          DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getId(), adInfo.getType());
        }
      } else if (message.contains("completed")) {
        // Ending the activity also runs onDestroy, which disables scripts and destroys the
        // WebView.
        finish();
      }
    }
  }
}
