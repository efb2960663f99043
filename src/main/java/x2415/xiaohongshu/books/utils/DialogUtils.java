package x2415.xiaohongshu.books.utils;

import android.content.Context;
import android.view.View;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;

/**
 * Unlock, fan group and membership prompt dialogs.
 */
public class DialogUtils {

    /**
     * Membership required (e.g. to send a private message): confirm goes to open it.
     */
    public static void showVipDialog(Context context, final ActionClickListener listener) {
        new CustomAlertDialog(context).builder()
                .setTitle(context.getString(R.string.dialog_tip))
                .setMsg(context.getString(R.string.dialog_vip_msg))
                .setNegativeButton(context.getString(R.string.dialog_cancel), null)
                .setPositiveButton(context.getString(R.string.dialog_vip_go), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ensureClick();
                    }
                })
                .show();
    }

    /**
     * Fan group note: confirm goes to join the fan group.
     */
    public static void showFanGroupDialog(Context context, final ActionClickListener listener) {
        new CustomAlertDialog(context).builder()
                .setTitle(context.getString(R.string.dialog_unlock_title))
                .setMsg(context.getString(R.string.dialog_fan_msg))
                .setNegativeButton(context.getString(R.string.dialog_cancel), null)
                .setPositiveButton(context.getString(R.string.dialog_fan_go), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ensureClick();
                    }
                })
                .show();
    }

    /**
     * Book coin unlock: text is the book coin button's text (tapping it calls cancelClick), coins is the
     * current balance; the open membership button calls ensureClick.
     */
    public static void showUnlockDialog(Context context, String text, String coins, final ActionDoubleClickListener listener) {
        new CustomAlertDialog(context).builder()
                .setTitle(context.getString(R.string.dialog_unlock_title))
                .setMsg(context.getString(R.string.dialog_unlock_balance, coins))
                .setNegativeButton(text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.cancelClick();
                    }
                })
                .setPositiveButton(context.getString(R.string.dialog_unlock_vip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.ensureClick();
                    }
                })
                .show();
    }

    public interface ActionClickListener {
        void ensureClick();
    }

    public interface ActionDoubleClickListener {
        void ensureClick();

        void cancelClick();
    }
}
