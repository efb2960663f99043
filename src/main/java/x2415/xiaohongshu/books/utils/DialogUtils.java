package x2415.xiaohongshu.books.utils;

import android.content.Context;
import android.view.View;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.popupWindow.CustomAlertDialog;

/**
 * 解锁、粉丝团、会员提示对话框
 */
public class DialogUtils {

    /**
     * 需开通会员(如发私信):确定去开通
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
     * 粉丝团笔记:确定去加入粉丝团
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
     * 书币解锁:text 为书币按钮的文字(点它回调 cancelClick),coins 为当前余额;开通会员按钮回调 ensureClick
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
