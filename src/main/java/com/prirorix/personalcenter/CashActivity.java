/*
 * Shows the wallet balances and the bound bank cards, and routes to the withdraw, bind, edit,
 * delete, recharge, income-record and withdraw-record screens. Every server call goes through one
 * CashHttpUtils that this activity observes, and each reply reaches update as a Bundle whose
 * "type" selects the wallet, card-list or delete handler. The card list loads in onCreate and
 * reloads after a successful delete or a RESULT_OK return from BankBindActivity, while the wallet
 * is fetched on every onResume. The card-list reply decides what the bank button does, and the
 * wallet reply stores the balances that withdraw forwards.
 */
package com.prirorix.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;
import com.prirorix.http.CashHttpUtils;
import com.prirorix.model.BankCardBean;
import com.prirorix.model.CommonModel;
import com.prirorix.personalcenter.model.BalanceModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.BankCardUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogBankBind;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CashActivity extends BaseActivity implements Observer, View.OnClickListener, DialogBankBind.WarningSureListener {
    /**
     * One request code is shared by the bind and edit launches, so onActivityResult reloads the
     * card list after either.
     */
    public static final int REQUEST_BANKBIND = 11;
    private Button btn_pay;
    private TextView tv_balance;
    private TextView tv_balance_usable;
    private TextView tv_income;
    private NormalTitle normalTitle;
    private CashHttpUtils cashHttpUtils;
    /**
     * Both balances stay 0 until a wallet reply with code 0 arrives, so a withdraw started earlier
     * forwards zeros and takes the below-300 warning path.
     */
    private double totalBalance = 0;
    private double balance = 0;
    /**
     * Becomes true only after a card-list reply with at least one card, and picks between
     * withdrawing and binding when the bank button is tapped.
     */
    private boolean isWithDraw = false;
    private SlideAndDragListView slideAndDragListView;
    private List<BankCardBean.ValueBean> bankCardList;
    private CommonAdapter<BankCardBean.ValueBean> adapter;
    private BankCardBean bankCardBean;
    private Button btn_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        cashHttpUtils = new CashHttpUtils(this);
        // Registered before bankBindList is called below, so its reply is delivered to update.
        cashHttpUtils.addObserver(this);

        initView();
        setAllListener();

        cashHttpUtils.bankBindList();
        // The first reply that update receives dismisses the loading dialog, whatever type that
        // reply carries.
        dialogLoading.show();
    }

    private void setAllListener() {
        btn_bank.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        tv_income.setOnClickListener(this);
    }

    private void initView() {
        btn_bank = (Button) findViewById(R.id.btn_bank);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_balance_usable = (TextView) findViewById(R.id.tv_balance_usable);
        tv_income = (TextView) findViewById(R.id.tv_income);
        slideAndDragListView = (SlideAndDragListView) findViewById(R.id.slideListView);
        normalTitle = (NormalTitle) findViewById(R.id.title);
        normalTitle.setRight("提现记录", new NormalTitle.OnClickRightListener() {
            @Override
            public void onClickRight() {
                startActivity(new Intent(CashActivity.this, WithdrawListActivity.class));
            }
        });

        initMenu();
        initAdapter();
    }

    private void initAdapter() {
        bankCardList = new ArrayList<>();
        adapter = new CommonAdapter<BankCardBean.ValueBean>(this, bankCardList, R.layout.item_bankcard) {
            @Override
            public void convert(ViewHolder helper, BankCardBean.ValueBean item, int position) {
                helper.setText(R.id.tv_bankName, item.getBankName());
                // Only the last digits returned by BankCardUtils.getLastNo are shown, behind a
                // fixed masked prefix.
                helper.setText(R.id.tv_bankNo, "**** **** **** " + BankCardUtils.getLastNo(item.getCardNo()));
            }
        };
        slideAndDragListView.setAdapter(adapter);
    }

    private void initMenu() {
        // Two 200-wide white buttons are added, edit then delete, both on direction -1, so
        // buttonPosition 0 is edit and 1 is delete in the click listener.
        Menu menu = new Menu(false, false, 0);
        menu.addItem(new MenuItem.Builder()
                .setWidth(200)
                .setBackground(new ColorDrawable(Color.WHITE))
                .setDirection(-1)
                .setIcon(getResources().getDrawable(R.drawable.edit))
                .build());
        menu.addItem(new MenuItem.Builder()
                .setWidth(200)
                .setBackground(new ColorDrawable(Color.WHITE))
                .setDirection(-1)
                .setIcon(getResources().getDrawable(R.drawable.delete))
                .build());
        slideAndDragListView.setMenu(menu);
        slideAndDragListView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                // Edit and delete act on the card of the swiped row.
                switch (direction) {
                    case -1:
                        switch (buttonPosition) {
                            case 0:
                                Intent intent = new Intent(CashActivity.this, BankBindActivity.class);
                                intent.putExtra("type", BankBindActivity.UPDATE_BANK);
                                // The card object travels as an extra, and BankBindActivity reads
                                // it back with getSerializableExtra in update mode.
                                intent.putExtra("value", bankCardList.get(itemPosition));
                                startActivityForResult(intent, REQUEST_BANKBIND);
                                return 1;
                            case 1:
                                // The deleted row stays visible until the delete reply with code 0
                                // triggers a fresh card-list request.
                                cashHttpUtils.bankbindDelete(bankCardList.get(itemPosition).getID());
                                return 1;
                        }
                }
                return 0;
            }
        });
    }

    private void onPay() {
        startActivity(new Intent(this, PayActivity.class));
    }

    private void onChargeRecord() {
        startActivity(new Intent(this, IncomeDetails.class));
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        // Each reply carries its kind under "type" and its parsed body under "result", and a null
        // result is treated as a network failure.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("wallet")) {
                BalanceModel balanceModel = (BalanceModel) bundle.getSerializable("result");
                if (balanceModel != null) {
                    if (balanceModel.getCode() == 0) {
                        // Balances are shown as plain double text with no fixed decimals, e.g.
                        // 12.5 shows "12.5".
                        tv_balance.setText("" + balanceModel.getValue().getTotalBalance());
                        tv_balance_usable.setText("" + balanceModel.getValue().getBalance());

                        totalBalance = balanceModel.getValue().getTotalBalance();
                        balance = balanceModel.getValue().getBalance();
                    } else {
                        // When the code is not 0, the server message is shown only if it is
                        // non-empty; otherwise nothing is shown.
                        if (balanceModel.getMsg() != null && balanceModel.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, balanceModel.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
            }
            if (type.equals("bankbind_list")) {
                bankCardBean = (BankCardBean) bundle.getSerializable("result");
                if (bankCardBean != null) {
                    if (bankCardBean.getCode() == 0) {
                        if (bankCardBean.getValue() != null) {
                            // The list is cleared before it is refilled, so a reload replaces the
                            // rows instead of appending; a null value leaves both the list and the
                            // button unchanged.
                            bankCardList.clear();
                            if (bankCardBean.getValue().size() > 0)//已绑定银行卡
                            {
                                bankCardList.addAll(bankCardBean.getValue());
                                isWithDraw = true;
                                btn_bank.setText(R.string.withdraw);
                            } else if (bankCardBean.getValue().size() == 0)//未绑定银行卡
                            {
                                isWithDraw = false;
                                btn_bank.setText(R.string.bindbank);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (bankCardBean.getMsg() != null && bankCardBean.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, bankCardBean.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
            }
            if (type.equals("bankbind_delete")) {
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    if (commonModel.getCode() == 0) {
                        // A successful delete does not edit the local list; the card-list reply
                        // rebuilds the list and resets the button.
                        cashHttpUtils.bankBindList();
                    } else {
                        if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, commonModel.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again whenever the screen comes back, e.g. after WithdrawActivity
        // or PayActivity closes, so the balances are refreshed.
        cashHttpUtils.getWallet();
    }

    private void onWithdraw() {
        if (isWithDraw)//提现
        {
            // The usable balance, not the total, is compared: a balance of 250 opens the warning
            // dialog first, while 300 goes straight to withdraw.
            if (balance < 300) {
                DialogBankBind dialogBankBind = new DialogBankBind(this, this, DialogBankBind.WITHDRAW_WARN);
                dialogBankBind.show();
            } else {
                withdraw();
            }
        } else //绑定银行卡
        {
            // With no bound card the button opens binding instead, and a RESULT_OK return reloads
            // the list.
            startActivityForResult(new Intent(this, BankBindActivity.class).putExtra("type", BankBindActivity.BANKBIND), REQUEST_BANKBIND);
        }
    }

    private void withdraw() {
        Intent intent = new Intent(this, WithdrawActivity.class);
        // Both balances from the last wallet reply are passed as doubles along with the card.
        intent.putExtra("totalBalance", totalBalance);
        intent.putExtra("balance", balance);
        // Passes the first listed card; isWithDraw is true only while the list holds one, even
        // after a reload fails.
        intent.putExtra("value", bankCardList.get(0));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BANKBIND && resultCode == RESULT_OK) {
            cashHttpUtils.bankBindList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_income:
                onChargeRecord();
                break;
            case R.id.btn_pay:
                onPay();
                break;
            case R.id.btn_bank:
                onWithdraw();
                break;
        }
    }

    @Override
    public void warningSure() {
        // Confirming the low-balance warning still goes on to the withdraw screen.
        withdraw();
    }
}
