/*
 * Subclasses supply the view and two load hooks, and this base decides which hook runs. The first
 * onResume calls lazyLoad once. Any view created after that calls startLoad from onViewCreated.
 * Loading calls go to the host activity, and toasts and errors are shown by the fragment itself.
 */
package com.pelvatix.citymall.app.collect.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BaseView;

/**
 * A page of the collect screen. It loads lazily, the first time it is shown; a view created again
 * later loads again through startLoad. The search keyword comes from the "keyword" argument.
 * Loading is shown by the hosting screen when it is a BaseView.
 */
public abstract class BaseCollectFragment extends Fragment implements BaseView {
    public static final String KEYWORD = "keyword";

    protected View rootView;
    /**
     * Set on the first resume and never reset, so lazyLoad runs at most once per fragment
     * instance.
     */
    private boolean loaded;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void lazyLoad();

    protected abstract void startLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For the first view this is still false, so loading waits for onResume. A view rebuilt
        // later finds it true and reloads right away.
        if (loaded) {
            startLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public String getSearchKeyword() {
        // A missing arguments bundle or a missing keyword gives "" rather than null.
        return getArguments() == null ? "" : getArguments().getString(KEYWORD, "");
    }

    private BaseView host() {
        // Checked on every call, since the fragment may be detached or its host may not be a
        // BaseView. In either case the loading calls are ignored.
        return getActivity() instanceof BaseView ? (BaseView) getActivity() : null;
    }

    @Override
    public void showLoading() {
        if (host() != null) {
            host().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void showToast(String message) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(ApiException e) {
        showToast(e.getMessage());
    }

    @Override
    public boolean isActive() {
        // isAdded is tested first, so requireActivity is reached only while the fragment is
        // attached.
        return isAdded() && !requireActivity().isFinishing();
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }
}
