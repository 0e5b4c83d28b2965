/*
 * Shows a centered, screen-wide dialog listing an order's phone contacts: the sender, the user
 * named on the first order item, and each consignee of that first item. Each number that gets
 * bound is made tappable and passes its displayed text to call, which opens the dialer. Consignee
 * rows come from a local list that starts empty, is filled from the first order item after the
 * adapter is attached, and is then announced with notifyDataSetChanged. The close text view uses
 * the dialog itself as its click listener, which cancels.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.model.OrderModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogLookTel extends Dialog implements View.OnClickListener {
    private Activity context;
    private OrderModel.ValueBean valueBean;
    ListView listViewConsignee;
    TextView tvUserName, tvUserTel, tvSenderName, tvSenderTel, tv_close;

    public DialogLookTel(Activity context, OrderModel.ValueBean valueBean) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.valueBean = valueBean;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_looktel);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The full screen width only takes effect once the changed attributes are written back
        // through setAttributes on the next line.
        attributes.width = AppUtils.getScreenWidth(context);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        listViewConsignee = (ListView) findViewById(R.id.listViewConsignee);
        tvUserName = (TextView) findViewById(R.id.tv_userName);
        tvUserTel = (TextView) findViewById(R.id.tv_userTel);
        tvSenderName = (TextView) findViewById(R.id.tv_senderName);
        tvSenderTel = (TextView) findViewById(R.id.tv_senderTel);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        // With a null valueBean no text is bound and no number is made tappable, so the close
        // button is the only wired control.
        if (valueBean != null) {
            tvSenderName.setText(valueBean.getSender().getRealName());
            tvSenderTel.setText(valueBean.getSender().getTel());
            tvSenderTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read back from the view when it is tapped, so whatever text
                    // the view shows at that moment is what gets dialed.
                    call(tvSenderTel.getText().toString());
                }
            });
            // Starts empty; it is filled from the first order item further down, and the adapter
            // is then told with notifyDataSetChanged.
            List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consigneesBeanList = new ArrayList<>();
            CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> baseAdapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(context, consigneesBeanList, R.layout.item_looktel) {
                @Override
                public void convert(ViewHolder viewHolder, OrderModel.ValueBean.OrderItemsBean.ConsigneesBean consigneesBean, int position) {
                    // A new click listener is set each time a row is bound, replacing any earlier
                    // one on that view, and it reads the tel text when tapped.
                    viewHolder.setText(R.id.tv_consigneeName, consigneesBean.getRealName());
                    viewHolder.setText(R.id.tv_consigneeTel, consigneesBean.getTel());
                    final TextView tv_consigneeTel = viewHolder.getView(R.id.tv_consigneeTel);
                    tv_consigneeTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            call(tv_consigneeTel.getText().toString());
                        }
                    });
                }
            };
            listViewConsignee.setAdapter(baseAdapter);

            // Only the first order item is used. Both the consignee list and the user name and tel
            // depend on it having at least one consignee, so an item with a user tel but no
            // consignees leaves the user fields at their layout text.
            if (valueBean.getOrderItems() != null && valueBean.getOrderItems().size() > 0 && valueBean.getOrderItems().get(0).getConsignees().size() > 0) {
                consigneesBeanList.addAll(valueBean.getOrderItems().get(0).getConsignees());
                baseAdapter.notifyDataSetChanged();
                // TextUtils.isEmpty is true for both null and "", so either one leaves the
                // existing text and, for the tel, leaves it without a click listener.
                if (!TextUtils.isEmpty(valueBean.getOrderItems().get(0).getUserName())) {
                    tvUserName.setText(valueBean.getOrderItems().get(0).getUserName());
                }
                if (!TextUtils.isEmpty(valueBean.getOrderItems().get(0).getUserTel())) {
                    tvUserTel.setText(valueBean.getOrderItems().get(0).getUserTel());
                    tvUserTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            call(tvUserTel.getText().toString());
                        }
                    });
                }
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. For example, "123" becomes the URI tel:123.
     */
    private void call(String tel) {
        Intent intentCall = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intentCall.setData(data);
        context.startActivity(intentCall);
    }

    /**
     * Only tv_close is registered with this listener, so any click that reaches it cancels the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        cancel();
    }
}
