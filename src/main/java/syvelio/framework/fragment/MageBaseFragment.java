package syvelio.framework.fragment;

import androidx.fragment.app.Fragment;

/** The root of the framework's fragments; {@link MageFragment} builds on it. */
public class MageBaseFragment extends Fragment {
}
