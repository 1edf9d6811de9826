/*
 * Empty subclass of the platform Fragment, adding no behaviour.
 */
package cn.fenritor.android.commonly.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
