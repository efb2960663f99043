package x2415.xiaohongshu.books.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.view.TitleBar;

/**
 * Reset password, step two: enter the new password twice and save it with update_password (the phone
 * number was verified by SMS in the previous step, and the server remembers it).
 */
public class SetPasswordActivity extends BaseSwipeActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.password_ed)
    EditText password_ed;
    @BindView(R.id.password_again_ed)
    EditText password_again_ed;

    public static void action(Context context) {
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_set_password);
    }

    @Override
    protected void init() {
        title_bar.setRightViewText("完成");
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = password_ed.getText().toString();
                if (isEmpty(password)) {
                    toast(getString(R.string.please_input_password));
                    return;
                }
                if (!password.equals(password_again_ed.getText().toString())) {
                    toast("兩次輸入的密碼不一致");
                    return;
                }
                updatePassword(password);
            }
        });
    }

    private void updatePassword(String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("password", password);
        requestFactory.update_password(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.isSuccess()) {
                    toast("密碼修改成功");
                    finish();
                } else {
                    toast(data.message);
                }
            }
        }, mContext, true));
    }
}
