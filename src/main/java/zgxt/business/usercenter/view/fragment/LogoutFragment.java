/*
 * Shows a two-button confirm dialog. Only the positive button calls the listener; the negative one
 * just dismisses.
 */
package zgxt.business.usercenter.view.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks to confirm logging out; the listener logs out on confirm.
 */
public class LogoutFragment extends DialogFragment {

    public interface LogoutListener {
        void onLogout();
    }

    private LogoutListener logoutListener;

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出登录", (dialog, which) -> {
                    // The field starts null in an instance the system recreates, since it is kept
                    // in neither arguments nor saved state. Confirming then only closes the
                    // dialog.
                    if (logoutListener != null) {
                        logoutListener.onLogout();
                    }
                })
                .create();
    }
}
