/*
 * Holds typed references to the login screen's views so callers reach them without repeated
 * lookups. Both inflate methods end in bind, which finds five child views by ID in a fixed order
 * and builds the holder only when all of them are present; otherwise it throws, naming the first
 * absent ID. The holder never changes after construction, and getRoot returns the LinearLayout a
 * caller sets as content.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

/**
 * Binding for activity_login: the three login fields, the login button and the web-page row.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLoginAccount;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginUsername;

  @NonNull
  public final LinearLayout lyLoginWeb;

  @NonNull
  public final RelativeLayout rlLoginLogin;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has checked
   * for null; no field can therefore be null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etLoginAccount,
      @NonNull EditText etLoginPassword, @NonNull EditText etLoginUsername,
      @NonNull LinearLayout lyLoginWeb, @NonNull RelativeLayout rlLoginLogin) {
    this.rootView = rootView;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPassword = etLoginPassword;
    this.etLoginUsername = etLoginUsername;
    this.lyLoginWeb = lyLoginWeb;
    this.rlLoginLogin = rlLoginLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is inflated on its own, and layout params declared
    // on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only lets it build layout params for the
    // root, and attaching happens once, below. With attachToParent true, parent must not be null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.et_login_account;
      EditText etLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (etLoginAccount == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_login_username;
      EditText etLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (etLoginUsername == null) {
        break missingId;
      }

      id = R.id.ly_login_web;
      LinearLayout lyLoginWeb = ViewBindings.findChildViewById(rootView, id);
      if (lyLoginWeb == null) {
        break missingId;
      }

      id = R.id.rl_login_login;
      RelativeLayout rlLoginLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginLogin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, etLoginAccount, etLoginPassword,
          etLoginUsername, lyLoginWeb, rlLoginLogin);
    }
    // Reached only by a break. If et_login_password is absent, id still holds
    // R.id.et_login_password, the username, web and login views are never looked up, and the
    // message ends with id/et_login_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
