/*
 * Keeps the host activity in mActivity from onAttach to onDetach. Subclasses then have it even
 * where getActivity() would already return null, but they must check it for null outside that
 * span.
 */
package uniform.custom.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that keeps the activity it is attached to (null once detached).
 */
public class AttachDialogFragment extends DialogFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set after super.onAttach, once the fragment is bound to its host.
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not hold the activity after they part.
        mActivity = null;
    }
}
