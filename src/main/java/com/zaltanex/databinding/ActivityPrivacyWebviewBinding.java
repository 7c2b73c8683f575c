/*
 * Turns the privacy activity layout into typed references to its root and ten required children:
 * two overlay frames, four text views, a progress bar, a retry button, a swipe-refresh container
 * and a web view. Control runs from either inflate overload into bind, which searches rootView's
 * subtree for each id and passes all ten views to the constructor. The same ids also appear in the
 * other bindings, but each lookup is limited to this root, so a view with that id in another
 * layout is never returned. A returned binding therefore has every field set; any missing view
 * aborts with an exception that names it.
 */
package com.zaltanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltanex.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ActivityPrivacyWebviewBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  @NonNull
  public final TextView autoRetryText;

  @NonNull
  public final FrameLayout connectionErrorOverlay;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webview;

  /**
   * Public, but bind is the only code here that checks the views exist, and it fills the ten child
   * arguments in the same order it looks them up.
   */
  public ActivityPrivacyWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoRetryText, @NonNull FrameLayout connectionErrorOverlay,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull FrameLayout loadingOverlay, @NonNull TextView loadingText,
      @NonNull ProgressBar progressBar, @NonNull Button retryButton,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webview) {
    this.rootView = rootView;
    this.autoRetryText = autoRetryText;
    this.connectionErrorOverlay = connectionErrorOverlay;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.loadingOverlay = loadingOverlay;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.swipeRefresh = swipeRefresh;
    this.webview = webview;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets the parent's layout params. Attaching is done
    // separately so that bind always starts from the inflated root; attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(ResourceIds.layout.activity_privacy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order and stop at the first null. When several views are missing,
    // only the earliest one in this sequence is reported: with both retry_button and webview
    // absent, id still holds retry_button at the break.
    missingId: {
      id = ResourceIds.id.auto_retry_text;
      TextView autoRetryText = ViewBindings.findChildViewById(rootView, id);
      if (autoRetryText == null) {
        break missingId;
      }

      id = ResourceIds.id.connection_error_overlay;
      FrameLayout connectionErrorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorOverlay == null) {
        break missingId;
      }

      id = ResourceIds.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.loading_overlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ResourceIds.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ResourceIds.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ResourceIds.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ResourceIds.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast without a check: if the layout's root is not a ConstraintLayout, this
      // throws ClassCastException instead of the missing-view error.
      return new ActivityPrivacyWebviewBinding((ConstraintLayout) rootView, autoRetryText,
          connectionErrorOverlay, errorMessage, errorTitle, loadingOverlay, loadingText, progressBar,
          retryButton, swipeRefresh, webview);
    }
    // Runs only after a break, with id set to the missing view. The thrown NullPointerException
    // carries that view's full resource name, so a layout edit that drops or renames one of these
    // ten ids fails at bind time rather than later when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
