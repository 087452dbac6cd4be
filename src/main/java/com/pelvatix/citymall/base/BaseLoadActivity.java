/*
 * Base activity implementing BaseView. It sets a white status bar at creation and shows or hides
 * one lazily created ProgressBar centred over the content frame. It reports errors as short toasts
 * of the exception's message. showProgress and onLoadComplete are aliases for showing and hiding
 * the indicator, and onFailure routes to showError.
 */
package com.pelvatix.citymall.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen: a loading indicator over the content, toasts and error display.
 */
public abstract class BaseLoadActivity extends AppCompatActivity implements BaseView {
    private ProgressBar loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    /**
     * Subclasses may override this to style the status bar differently; onCreate calls it right
     * after super.onCreate.
     */
    protected void initStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
    }

    @Override
    public void showLoading() {
        // The ProgressBar is made and added to android.R.id.content on the first call only; later
        // calls reuse it.
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Views added to the content frame after the indicator would cover it, so it is raised on
        // every show.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Hiding before any show finds no indicator and does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(ApiException e) {
        showToast(e.getMessage());
    }

    public void onFailure(ApiException e) {
        showError(e);
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }
}
