/*
 * Shows the regular VIP plans from PlacePageBean's vp_list on the layout the SVIP page also uses,
 * with the newcomer discount block and the privilege banner hidden and no countdown. onCreateView
 * only binds the views; onViewCreated fills them through initView, which creates the adapters
 * before loading them. currentPosition, the selected plan index, is shared by row binding, the row
 * click handler, getPrivilegeData and the open button. A tap on open posts an open_vp EventMessage
 * with that plan's price and type on the default EventBus, and onDestroyView clears the bindings.
 */
package x2415.xiaohongshu.books.vip;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.PlacePageBean;
import x2415.xiaohongshu.books.bean.VipInfoData;
import x2415.xiaohongshu.books.bean.VipPrivilegeBean;
import x2415.xiaohongshu.books.fragment.BaseFragment;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * 普VIP
 */
public class VipFragment extends BaseFragment {
    /**
     * Holds the VipFragment_ViewBinding returned by ButterKnife.bind. Its unbind in onDestroyView
     * nulls the six bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_open)
    TextView tv_open;

    @BindView(R.id.pmt_notice_tv)
    TextView pmt_notice_tv ;
    @BindView(R.id.newcomer_discount_ll)
    LinearLayout newcomer_discount_ll;
    @BindView(R.id.ic_vip_privilege_banner)
    ImageView ic_vip_privilege_banner ;

    @BindView(R.id.price_rlv)
    RecyclerView price_rlv;

    @BindView(R.id.privilege_rlv)
    RecyclerView privilege_rlv;

    private BaseQuickAdapter<PlacePageBean.VpListBean, BaseViewHolder> priceAdapter ;

    private BaseQuickAdapter<VipPrivilegeBean,BaseViewHolder> privilegeAdapter ;

    /**
     * -1 means no plan is selected; otherwise an index into vipListBeanList. It survives a rebuild
     * of the view on the same instance.
     */
    private int currentPosition = -1 ;//记录选中的位置
    /**
     * Copy of vp_list that the open button and getPrivilegeData index by currentPosition.
     */
    private List<PlacePageBean.VpListBean> vipListBeanList = new ArrayList<>();
    private List<VipPrivilegeBean> vipPrivilegeBeans = new ArrayList<>();
    private String open_tip = "";
    private PlacePageBean placePageBean;

    /**
     * The bean goes into a plain field, so only instances made here carry plans.
     */
    public static VipFragment getInstance(PlacePageBean placePageBean) {
        VipFragment v = new VipFragment();
        v.placePageBean = placePageBean ;
        return v;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only binding happens here; filling waits for onViewCreated, by which time every bound
        // field is set.
        View mainView = View.inflate(mContext, R.layout.fragment_svip_view, null);
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Hidden before the null check, so a page with no bean lacks them too.
        newcomer_discount_ll.setVisibility(View.GONE);
        ic_vip_privilege_banner.setVisibility(View.GONE);
        // None when the system recreated this page through the no-argument constructor; it stays
        // empty until PlacePageActivity, which loads the plans again, replaces it.
        if (placePageBean == null) return;

        VipInfoData vipInfoData = placePageBean.getVp_info();
        // vip_status 1 gives the conti_fee label and any other value gives open; no end time is
        // checked on this page.
        if (vipInfoData.getVip_status() == 1) {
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

        // Sends the selected plan's price and vp_type as an open_vp EventMessage; with
        // currentPosition at -1 (no default plan and no tap yet) nothing is sent.
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == -1) {
                    return;
                }
                VipOpenEv vipOpenEv = new VipOpenEv(vipListBeanList.get(currentPosition).getVp_pic(), vipListBeanList.get(currentPosition).getVp_type());
                EventMessage<VipOpenEv> eventMessage = new EventMessage<VipOpenEv>("open_vp", vipOpenEv);
                EventBus.getDefault().post(eventMessage);
            }
        });
        // Needs the adapters created above. A missing or empty vp_list leaves both lists empty and
        // the open button without effect.
        if (placePageBean.getVp_list() != null && placePageBean.getVp_list().size() != 0) {
            priceAdapter.setNewData(placePageBean.getVp_list());
            // initView runs for every new view of this instance, so the list is cleared before it
            // is refilled.
            vipListBeanList.clear();
            vipListBeanList.addAll(placePageBean.getVp_list());
            // The first is_default plan is selected before the rows bind, so the privileges show its coins.
            for (int i = 0; currentPosition == -1 && i < vipListBeanList.size(); i++) {
                // Example: if the plans are marked is_default 0, 1, 1, the selection becomes 1; a
                // selection kept from an earlier view skips the loop.
                if (vipListBeanList.get(i).getIs_default() == 1) currentPosition = i;
            }
            //刷新权益列表
            getPrivilegeData();
        }

        //修改文字颜色
        SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(getString(R.string.tip14));    //创建SpannableStringBuilder
        // Colours characters 8 to 20 and 43 to 48 of tip14 (end exclusive). The string must be at
        // least 49 characters long, or setSpan throws IndexOutOfBoundsException.
        textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2442")), 8, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2442")), 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pmt_notice_tv.setText(textSpanBuilder);

    }
    @SuppressLint("RestrictedApi")
    private void initPriceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        price_rlv.setLayoutManager(linearLayoutManager);
        // Each row's layout position is compared with currentPosition to give the selected or
        // normal background. The coin text matches the one getPrivilegeData builds.
        priceAdapter = new BaseQuickAdapter<PlacePageBean.VpListBean, BaseViewHolder>(R.layout.item_vip_price_view) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PlacePageBean.VpListBean price) {
                baseViewHolder.setText(R.id.item_vip_price_type_tv, price.getVp_type_name());
                baseViewHolder.setText(R.id.item_vip_price_tv, "" + price.getVp_pic());

                TextView raw_tv = baseViewHolder.getView(R.id.item_vip_price_raw_tv);
                // setFlags leaves strike-through as the only paint flag, so anti-aliasing is set
                // again on the next line.
                raw_tv.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
                raw_tv.getPaint().setAntiAlias(true);//防止边缘锯齿
                baseViewHolder.setText(R.id.item_vip_price_raw_tv, "¥"+price.getVp_pic_raw());

                baseViewHolder.setText(R.id.item_vip_price_date_tv, getString(R.string.give) + price.getVp_points_add() + getString(R.string.book_bi));
                int bindingAdapterPosition = baseViewHolder.getLayoutPosition();
                // Rows bound while nothing is selected can claim the selection if marked
                // is_default.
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

                if (price.getIs_recommend() == 1) {
                    baseViewHolder.setGone(R.id.ic_recommend_iv, true);
                } else {
                    baseViewHolder.setGone(R.id.ic_recommend_iv, false);
                }
            }
        };
        // A tap on another row selects it, rebinds all rows to move the highlight and refreshes
        // the coin privilege; tapping the selected row changes nothing.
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
     * Three fixed privileges plus one coin entry taken from the selected plan, or from the first
     * plan when none is selected; vipListBeanList must hold at least one plan.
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

        // The same list instance is passed every time, holding the four freshly added entries.
        privilegeAdapter.setNewData(vipPrivilegeBeans);
    }



    @Override
    public void onDestroyView() {
        // No timer runs on this page, so only the bindings are released.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
