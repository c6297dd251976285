/*
 * The base for SDK pages. onCreateView returns a single TextView holding the subclass's getTitle,
 * and replaceFragment swaps another fragment into a given container.
 */
package com.galtenix.sdk.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment {

    /** 页面标题 */
    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setText(getTitle());
        return title;
    }

    /**
     * Goes through the manager this fragment is attached to, so the fragment must be attached. The
     * commit runs later on the main looper, which is why tests idle it before looking.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
