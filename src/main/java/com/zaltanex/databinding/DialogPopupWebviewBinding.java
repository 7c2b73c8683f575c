/*
 * Turns the popup dialog layout into typed references to its card root and five required children:
 * close button, progress bar, title bar, title text and web view. Both inflate overloads inflate
 * the layout and hand the root to bind. bind looks up each child by id beneath that root and
 * builds the binding only if all five are present. Otherwise it throws, naming the first missing
 * view by its resource name.
 */
package com.zaltanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zaltanex.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class DialogPopupWebviewBinding implements ViewBinding {

  public final CardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webview;

  /**
   * Takes the card root and the five children in the order bind finds them.
   */
  public DialogPopupWebviewBinding(@NonNull CardView rootView, @NonNull ImageButton closeButton,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout titleBar,
      @NonNull TextView titleText, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.webview = webview;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the inflated card, not the parent, comes back as root. If
    // attachToParent is true, it is then added to parent, which must be non-null.
    View root = inflater.inflate(ResourceIds.layout.dialog_popup_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves the missing view's id for the message
    // below. The order is close_button, progress_bar, title_bar, title_text, webview, and the
    // first null wins.
    missingId: {
      id = ResourceIds.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a CardView throws ClassCastException even when all five
      // children exist.
      return new DialogPopupWebviewBinding((CardView) rootView, closeButton, progressBar, titleBar,
          titleText, webview);
    }
    // Only a break reaches this line. For example, if title_bar is absent, id holds title_bar and
    // the message ends with its resource name; an id unknown to the resources makes
    // getResourceName throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
