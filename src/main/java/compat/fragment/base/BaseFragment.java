package compat.fragment.base;

import android.app.Fragment;

// The program's Fragment base, on the platform Fragment.
public abstract class BaseFragment extends Fragment {
}
