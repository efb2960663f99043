/*
 * Shows the SVIP plans from a PlacePageBean as a horizontal price list, a two-column privilege
 * grid and a countdown, and turns a tap on the open button into an open_vp EventMessage carrying
 * the chosen plan's price and type. onCreateView binds the views and then runs initView, which
 * creates both adapters before it fills them. The index currentPosition is shared by row binding,
 * the row click handler, getPrivilegeData and the open button. A Handler runnable reposts itself
 * every second to show the time left until noon tomorrow, and onDestroyView both unbinds the views
 * and removes that runnable.
 */
package x2415.xiaohongshu.books.vip;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.PlacePageBean;
import x2415.xiaohongshu.books.bean.VipInfoData;
import x2415.xiaohongshu.books.bean.VipPrivilegeBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * SVIP
 */
public class SVipFragment extends BaseFragment {
    /**
     * SVIP purchase page, built through getInstance. One the system recreates through the
     * no-argument constructor has no placePageBean and stays empty until PlacePageActivity, which
     * loads the plans again, replaces it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.head_time_tv)
    TextView head_time_tv;
    @BindView(R.id.pmt_notice_tv)
    TextView pmt_notice_tv ;
    @BindView(R.id.price_rlv)
    RecyclerView price_rlv;

    @BindView(R.id.privilege_rlv)
    RecyclerView privilege_rlv;

    /**
     * Both adapters stay null until initPriceRecyclerView and initPrivilegeRecyclerView run, which
     * is why initView calls those before any setNewData.
     */
    private BaseQuickAdapter<PlacePageBean.SvpListBean, BaseViewHolder> priceAdapter ;

    private BaseQuickAdapter<VipPrivilegeBean,BaseViewHolder> privilegeAdapter ;

    /**
     * -1 means no plan is selected; any other value indexes vipListBeanList. Being a field, it
     * keeps its value when the view is destroyed and rebuilt on the same instance.
     */
    private int currentPosition = -1 ;//记录选中的位置
    /**
     * Copy of svp_list that the open button and getPrivilegeData index by currentPosition; it
     * stays empty when the bean has no plans.
     */
    private List<PlacePageBean.SvpListBean> vipListBeanList = new ArrayList<>();
    private List<VipPrivilegeBean> vipPrivilegeBeans = new ArrayList<>();
    private String open_tip = "";
    private PlacePageBean placePageBean;

    public static SVipFragment getInstance(PlacePageBean placePageBean) {
        SVipFragment v = new SVipFragment();
        v.placePageBean = placePageBean ;
        return v;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, and initView runs only after bind, because it uses
        // the bound fields.
        View mainView = View.inflate(mContext, R.layout.fragment_svip_view, null);
        unbinder = ButterKnife.bind(this, mainView);
        initView();
        return mainView;
    }

    private void initView() {
        // Without a bean nothing is set up: the button has no text or listener, the lists get no
        // adapters and the countdown is not started.
        if (placePageBean == null) return;
        VipInfoData vipInfoData = placePageBean.getVp_info();
        long currentTimeMillis = System.currentTimeMillis();
        // svp_end is multiplied by 1000 before it is compared with the millisecond clock, so it is
        // read as seconds. An end still in the future gives the conti_fee label; a past or zero
        // end gives open.
        if (vipInfoData.getSvp_end() * 1000L > currentTimeMillis) {
            open_tip = getString(R.string.conti_fee);

        } else {
            open_tip = getString(R.string.open);
        }
        String tip = getString(R.string.soon) + open_tip;
        tv_open.setText(tip);
        //设置会员价格列表
        initPriceRecyclerView();
        //会员特权列表
        initPrivilegeRecyclerView();

        // Posts the selected plan's price and vp_type as an open_vp EventMessage on the default
        // EventBus, for its subscribers to handle.
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no plan selected (no row marked is_default and no tap yet), the tap does
                // nothing.
                if (currentPosition == -1) {
                    return;
                }
                VipOpenEv vipOpenEv = new VipOpenEv(vipListBeanList.get(currentPosition).getVp_pic(), vipListBeanList.get(currentPosition).getVp_type());
                EventMessage<VipOpenEv> eventMessage = new EventMessage<VipOpenEv>("open_vp", vipOpenEv);
                EventBus.getDefault().post(eventMessage);
            }
        });
        // This needs the adapters created above, or priceAdapter is null here. A missing or empty
        // svp_list leaves both lists empty and currentPosition at -1, so the open button then does
        // nothing.
        if (placePageBean.getSvp_list() != null && placePageBean.getSvp_list().size() != 0) {
            priceAdapter.setNewData(placePageBean.getSvp_list());
            // Cleared first because initView runs again on each new view of the same instance, and
            // addAll alone would double the plans.
            vipListBeanList.clear();
            vipListBeanList.addAll(placePageBean.getSvp_list());
            // The first is_default plan is selected before the rows bind, so the privileges show its coins.
            for (int i = 0; currentPosition == -1 && i < vipListBeanList.size(); i++) {
                // Example: with plans A (is_default 0), B (1) and C (1), currentPosition becomes 1
                // and the loop condition then ends the loop. A selection kept from an earlier view
                // stops it before the first pass.
                if (vipListBeanList.get(i).getIs_default() == 1) currentPosition = i;
            }
            //刷新权益列表
            getPrivilegeData();
        }


        // One post is enough to start the timer, because the runnable reposts itself on every
        // tick.
        if(!_isTimerRun){
            // 开启定时器，每隔1秒刷新一次
            handler.post(runnable);
        }

        //修改文字颜色
        SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(getString(R.string.tip14));    //创建SpannableStringBuilder
        // Colours characters 8 to 20 and 43 to 48 of tip14 (end exclusive). tip14 must be at least
        // 49 characters long, or setSpan throws IndexOutOfBoundsException. The offsets are fixed,
        // so different wording in another language colours different characters.
        textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2442")), 8, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2442")), 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pmt_notice_tv.setText(textSpanBuilder);
    }

    @SuppressLint("RestrictedApi")
    private void initPriceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        price_rlv.setLayoutManager(linearLayoutManager);
        // Runs for each row as it is bound. The row's layout position is the plan index, and it is
        // compared with currentPosition to choose the shape_vip_price_s (selected) or
        // shape_vip_price_n background.
        priceAdapter = new BaseQuickAdapter<PlacePageBean.SvpListBean, BaseViewHolder>(R.layout.item_vip_price_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PlacePageBean.SvpListBean price) {
                baseViewHolder.setText(R.id.item_vip_price_type_tv, price.getVp_type_name());
                baseViewHolder.setText(R.id.item_vip_price_tv, "" + price.getVp_pic());

                TextView raw_tv = baseViewHolder.getView(R.id.item_vip_price_raw_tv);
                // setFlags replaces every paint flag with strike-through alone, which drops
                // anti-aliasing; the next line turns it back on.
                raw_tv.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
                raw_tv.getPaint().setAntiAlias(true);//防止边缘锯齿
                baseViewHolder.setText(R.id.item_vip_price_raw_tv, "¥"+price.getVp_pic_raw());

                // The same give + vp_points_add + book_bi text is built by getPrivilegeData for
                // the coin privilege.
                baseViewHolder.setText(R.id.item_vip_price_date_tv, getString(R.string.give) + price.getVp_points_add() + getString(R.string.book_bi));
                int bindingAdapterPosition = baseViewHolder.getLayoutPosition();
                // Fallback while binding: if nothing is selected yet, a row marked is_default
                // becomes the selection as it binds.
                if (currentPosition == -1) {
                    if (price.getIs_default() == 1) {
                        currentPosition = bindingAdapterPosition;
                    }
                }
                LinearLayout llItem = baseViewHolder.getView(R.id.item_view);
                if (bindingAdapterPosition == currentPosition) {
                    llItem.setBackground(getResources().getDrawable(R.drawable.shape_vip_price_s));
                } else {
                    llItem.setBackground(getResources().getDrawable(R.drawable.shape_vip_price_n));
                }

                // The recommend badge's visibility follows is_recommend; 1 takes the first branch
                // and any other value the second.
                if (price.getIs_recommend() == 1) {
                    baseViewHolder.setGone(R.id.ic_recommend_iv, true);
                } else {
                    baseViewHolder.setGone(R.id.ic_recommend_iv, false);
                }
            }
        };
        // Tapping the selected row does nothing. Tapping another one moves the selection and calls
        // notifyDataSetChanged so that every row rebinds and the old one loses its selected
        // background; the privileges are then rebuilt with the new plan's coins. position indexes
        // vipListBeanList, which holds the same plans as the adapter.
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (currentPosition != position) {
                    currentPosition = position;
                    adapter.notifyDataSetChanged();
                    //刷新权益列表
                    getPrivilegeData();
                }
            }
        });
        price_rlv.setAdapter(priceAdapter);
    }

    private void initPrivilegeRecyclerView() {
        // The privileges are laid out in a grid of two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        privilege_rlv.setLayoutManager(gridLayoutManager);
        privilegeAdapter = new BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder>(R.layout.item_vip_privilege_view) {
            @Override
            protected void convert(BaseViewHolder helper, VipPrivilegeBean item) {
                helper.setImageResource(R.id.item_icon_iv, item.getIcon());
                helper.setText(R.id.item_icon_tv, item.getName());
            }
        };
        privilege_rlv.setAdapter(privilegeAdapter);
    }


    /**
     * Rebuilds four entries: three fixed privileges, then a coin entry from the selected plan's
     * vp_points_add, or from the first plan's when nothing is selected. vipListBeanList must not
     * be empty, or get(0) throws. initView calls this only after filling the list, and the click
     * handler only after a row exists.
     */
    private void getPrivilegeData() {
        vipPrivilegeBeans.clear();
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_identity, getString(R.string.vip_logo)));
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_nickname, getString(R.string.vip_color)));
        vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_custom, getString(R.string.vip_avatar)));
        if (currentPosition == -1) {
            String value = getString(R.string.give) + vipListBeanList.get(0).getVp_points_add() + getString(R.string.book_bi);
            vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_book, value));
        } else {
            String value = getString(R.string.give) + vipListBeanList.get(currentPosition).getVp_points_add() + getString(R.string.book_bi);
            vipPrivilegeBeans.add(new VipPrivilegeBean(R.drawable.ic_vip_privilege_book, value));
        }

        // The same list object is handed over each time; the adapter shows what it holds after the
        // clear and the four adds.
        privilegeAdapter.setNewData(vipPrivilegeBeans);
    }

    /**
     * new Handler() uses the looper of the thread that creates the fragment, so each tick's
     * setText runs on that thread.
     */
    private Handler handler = new Handler();
    private boolean _isTimerRun = false;

    private Runnable runnable = new Runnable() {//每秒刷新倒计时显示
        @Override
        public void run() {
            // Whole seconds until noon tomorrow. Example: at 15:30:20, TIME_DIFF = 73780, hour =
            // 20, minute = (73780 - 72000) / 60 = 29, second = 73780 % 60 = 40, giving 20:29:40.
            int TIME_DIFF = (int) (getDayAfter12() / 1000 - System.currentTimeMillis() / 1000);
            int hour = TIME_DIFF / 3600;
            int minute = (TIME_DIFF - hour * 3600) / 60;
            int second = TIME_DIFF % 60;
            String txtHour = "";
            // Values below 10 get a leading zero, so 5 becomes 05. The hour can run from about 12
            // (just before midnight) up to 36 (at midnight), because the target is noon of the
            // next day.
            txtHour = hour < 10 ? "0" + hour : hour + "";
            String txtMinute = "";
            txtMinute = minute < 10 ? "0" + minute : minute + "";
            String txtSecond = "";
            txtSecond = second < 10 ? "0" + second : second + "";
            String value = getString(R.string.tip16) + txtHour + ":" + txtMinute + ":" + txtSecond;
            head_time_tv.setText(value);
            // Schedules itself again one second later; the cycle only ends with
            // removeCallbacksAndMessages in onDestroyView.
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            // This must run on every destroy: unbind has just set head_time_tv to null, and a
            // later tick would throw on setText.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Epoch milliseconds of 12:00:00.000 tomorrow in the device's default time zone. Adding one
     * DAY_OF_YEAR rolls over month and year ends, so on 31 December it gives noon on 1 January.
     */
    public long getDayAfter12() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

}
